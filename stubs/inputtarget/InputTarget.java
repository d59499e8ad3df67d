/*
 * Stands in for Flutter's TextInputPlugin.InputTarget: the kind of client text input goes to (0
 * none, 2 a framework client, 3 a platform view on a physical display) and its id; the third
 * argument is not kept.
 */
package inputtarget;

public final class InputTarget {
    public final int type;
    public final int id;

    public InputTarget(int type, int id, int flags) {
        this.type = type;
        this.id = id;
    }
}
