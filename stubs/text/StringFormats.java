/*
 * Stands in for an outlined string helper: the prefix followed by the value.
 */
package text;

public final class StringFormats {
    private StringFormats() {
    }

    public static String join(long value, String prefix) {
        return prefix + value;
    }
}
