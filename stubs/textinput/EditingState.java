/*
 * Stands in for Flutter's TextInputChannel.TextEditState: the text and the range being edited.
 */
package textinput;

public final class EditingState {
    public String text;
    public int rangeStart;
    public int rangeEnd;
}
