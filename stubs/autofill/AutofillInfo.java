/*
 * Stands in for Flutter's TextInputChannel.Configuration.Autofill: the field's autofill id (a
 * String) and its editing state.
 */
package autofill;

public final class AutofillInfo {
    public Object id;
    public Object editState;
}
