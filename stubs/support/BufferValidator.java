/*
 * Stands in for Play Services' precondition checks.
 */
package support;

public final class BufferValidator {
    private BufferValidator() {
    }

    public static void checkState(boolean state) {
        if (!state) throw new IllegalStateException();
    }

    public static void checkStateWithMessage(String message, boolean state) {
        if (!state) throw new IllegalStateException(message);
    }

    public static Object checkNotNull(Object reference) {
        if (reference == null) throw new NullPointerException("null reference");
        return reference;
    }
}
