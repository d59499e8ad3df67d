/*
 * A request the eKYC server refused: a status other than 200, or a body too large for it.
 */
package errors;

public final class RequestException extends Exception {
    public RequestException() {
        super("Request failed");
    }
}
