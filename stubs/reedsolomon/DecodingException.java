/*
 * Stands in for ZXing's ReedSolomonException under the name the code uses.
 */
package reedsolomon;

public final class DecodingException extends Exception {
    public DecodingException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
