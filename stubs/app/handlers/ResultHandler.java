/*
 * Receives the reply text of a failed server call.
 */
package app.handlers;

public interface ResultHandler {
    void onException(String response);
}
