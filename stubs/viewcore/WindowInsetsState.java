/*
 * Stands in for androidx WindowInsetsCompat: the insets' top edge and their implementation, which
 * knows whether they were consumed. Equal when both match.
 */
package viewcore;

import java.util.Objects;

public final class WindowInsetsState {
    public final InsetsImpl impl;
    private final int topInset;

    public WindowInsetsState(int topInset, InsetsImpl impl) {
        this.topInset = topInset;
        this.impl = impl;
    }

    public int getTopInset() {
        return topInset;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof WindowInsetsState && ((WindowInsetsState) other).topInset == topInset
                && Objects.equals(((WindowInsetsState) other).impl, impl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(topInset, impl);
    }
}
