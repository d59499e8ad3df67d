/*
 * A short message about a view's screen, shown as a toast.
 */
package message;

import android.view.View;
import android.widget.Toast;

public final class MessageBar {
    public final View view;
    public final CharSequence text;

    private MessageBar(View view, CharSequence text) {
        this.view = view;
        this.text = text;
    }

    public static MessageBar make(View view, CharSequence text) {
        return new MessageBar(view, text);
    }

    public void show() {
        Toast.makeText(view.getContext(), text, Toast.LENGTH_LONG).show();
    }
}
