/*
 * Stands in for Play Services' Preconditions.checkNotEmpty: a null or empty string throws.
 */
package validation;

public final class BufferValidator {
    private BufferValidator() {
    }

    public static String validate(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }
}
