/*
 * Stands in for androidx's LaunchedFragmentInfo: the launching fragment's who key and request
 * code.
 */
package androidx.fragment.app;

public final class LaunchedFragmentInfo {
    public final String who;
    public final int requestCode;

    public LaunchedFragmentInfo(String who, int requestCode) {
        this.who = who;
        this.requestCode = requestCode;
    }
}
