/*
 * Stands in for Play Services' Preconditions (named checks.BufferValidator in the code): argument,
 * state, null and empty-string checks that throw IllegalArgumentException, IllegalStateException
 * or NullPointerException with the message given.
 */
package checks;

public final class BufferValidator {
    private BufferValidator() {
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgument(String message, boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkState(boolean state) {
        if (!state) throw new IllegalStateException();
    }

    public static void checkStateWithMessage(String message, boolean state) {
        if (!state) throw new IllegalStateException(message);
    }

    public static Object checkNotNull(Object reference) {
        checkNotNull(reference, "null reference");
        return reference;
    }

    /**
     * Unlike Play Services' Preconditions.checkNotNull(reference, message), which hands the
     * reference back, this returns nothing; only the one-argument form returns it.
     */
    public static void checkNotNull(Object reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
    }

    public static void requireNonNull(Object reference, String message) {
        checkNotNull(reference, message);
    }

    public static void validate(Object reference) {
        checkNotNull(reference);
    }

    public static String validate(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }
}
