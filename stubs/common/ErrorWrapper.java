/*
 * Stands in for a Pigeon-generated wrapError: an exception as the list [message, class name,
 * details] that the Dart side reads as an error.
 */
package common;

import android.util.Log;

import java.util.ArrayList;

public final class ErrorWrapper {
    private ErrorWrapper() {
    }

    public static ArrayList wrap(Exception error) {
        ArrayList list = new ArrayList(3);
        list.add(error.toString());
        list.add(error.getClass().getSimpleName());
        list.add("Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error));
        return list;
    }
}
