/*
 * Stands in for protobuf's outlined message building: the prefix followed by the number.
 */
package app.support;

public final class TextFormat {
    private TextFormat() {
    }

    public static String join(int capacity, int number, String prefix) {
        return new StringBuilder(capacity).append(prefix).append(number).toString();
    }
}
