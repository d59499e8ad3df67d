/*
 * Stands in for an outlined string helper: the parts joined in order.
 */
package cameraimpl;

public final class BitFlags {
    private BitFlags() {
    }

    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
