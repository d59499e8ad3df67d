/*
 * Stands in for kotlin-stdlib's outlined string and hash helpers that reflect/ calls.
 */
package util;

public final class ErrorStrings {
    private ErrorStrings() {
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static int combineHash(int base, int multiplier, String text) {
        return (base + text.hashCode()) * multiplier;
    }
}
