/*
 * Stands in for androidx WindowInsetsCompat.Impl: whether the insets were consumed.
 */
package viewcore;

public class InsetsImpl {
    public boolean consumed;

    public boolean isConsumed() {
        return consumed;
    }
}
