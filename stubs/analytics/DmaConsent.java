/*
 * Stands in for Firebase Analytics' DMA consent setting: its stored text and the source that set
 * it, the number before the first ':' of the text (100, the lowest precedence, without one).
 */
package analytics;

public final class DmaConsent {
    public final int source;
    public final String value;

    public DmaConsent(int source, String value) {
        this.source = source;
        this.value = value;
    }

    public static DmaConsent parse(String value) {
        int source = 100;
        if (value != null && value.indexOf(':') > 0) {
            try {
                source = Integer.parseInt(value.substring(0, value.indexOf(':')));
            } catch (NumberFormatException e) {
                source = 100;
            }
        }
        return new DmaConsent(source, value);
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
