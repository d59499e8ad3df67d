/*
 * Stands in for Flutter's TextInputChannel.Configuration: the field's autofill details and the
 * configurations of the fields autofilled with it.
 */
package textinput;

import autofill.AutofillInfo;

public final class InputConfiguration {
    public AutofillInfo autofill;
    public InputConfiguration[] fields;
}
