/*
 * Stands in for Play Services' Preconditions (named checks.BufferValidator in the code): argument
 * and null checks that throw IllegalArgumentException or NullPointerException with the message
 * given.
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

    public static void checkNotNull(Object reference) {
        checkNotNull(reference, "null reference");
    }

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
}
