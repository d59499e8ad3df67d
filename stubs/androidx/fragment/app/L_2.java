/*
 * Stands in for androidx's LaunchedFragmentInfo: the launching fragment's who key (a) and request
 * code (b).
 */
package androidx.fragment.app;

public final class L_2 {
    public final String a;
    public final int b;

    public L_2(String a, int b) {
        this.a = a;
        this.b = b;
    }
}
