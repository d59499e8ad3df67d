/*
 * Stands in for the selector of a Firebase library-version value: 21 target SDK, 22 minimum SDK,
 * 23 device type, others the installer.
 */
package platform;

public final class ValueKind {
    public final int kind;

    public ValueKind(int kind) {
        this.kind = kind;
    }
}
