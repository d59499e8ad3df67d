/*
 * Stands in for the ML Kit job (named taskwork.ScanCallable in the code) that the passport screen
 * keeps as a finished task's result (scanTask); nothing runs it.
 */
package taskwork;

public final class ScanCallable {
    public final int kind;

    public ScanCallable(int kind) {
        this.kind = kind;
    }
}
