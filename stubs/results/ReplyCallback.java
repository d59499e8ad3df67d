/*
 * Stands in for a Pigeon-generated Result: a value or a failure for the Dart side.
 */
package results;

public interface ReplyCallback {
    void success(Object result);

    void onFailure(Exception error);
}
