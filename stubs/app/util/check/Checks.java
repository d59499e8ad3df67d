/*
 * Stands in for androidx's Preconditions: a false state throws IllegalStateException.
 */
package app.util.check;

public final class Checks {
    private Checks() {
    }

    public static void checkState(String message, boolean state) {
        if (!state) {
            throw new IllegalStateException(message);
        }
    }
}
