/*
 * Stands in for the compiler's string-concatenation helper: the parts joined in order.
 */
package app.text;

public final class StringConcat {
    private StringConcat() {
    }

    public static String concat(String... parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            text.append(part);
        }
        return text.toString();
    }
}
