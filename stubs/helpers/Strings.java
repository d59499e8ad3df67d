/*
 * Stands in for kotlin-stdlib's outlined string concatenation that reflect/ calls.
 */
package helpers;

public final class Strings {
    private Strings() {
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
