/*
 * Stands in for one datatransport event metadata row: a name and a value.
 */
package persistence;

public final class Metadata {
    public final String name;
    public final String value;

    public Metadata(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
