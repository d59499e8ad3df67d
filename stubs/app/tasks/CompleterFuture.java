/*
 * Stands in for CameraX's future that a completer completes.
 */
package app.tasks;

import completion.Completer;

public class CompleterFuture {
    public Completer completer;
}
