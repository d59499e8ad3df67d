/*
 * Stands in for a renamed JMRTD failure: the chip refused the access key. PassportReader raises it
 * when JMRTD's BAC fails.
 */
package mrtd;

public final class AuthenticationException extends Exception {
    public AuthenticationException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
