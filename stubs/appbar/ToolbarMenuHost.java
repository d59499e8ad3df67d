/*
 * Stands in for appcompat's ToolbarActionBar: its decor (the wrapper of the toolbar) and the
 * window callback its menu panel reports to.
 */
package appbar;

import android.view.Window;

import androidx.appcompat.widget.Toolbar;

public class ToolbarMenuHost {
    /** Stands in for appcompat's DecorToolbar: the toolbar it wraps. */
    public static final class Decor {
        public Toolbar toolbar;
    }

    public Decor decor;
    public Window.Callback windowCallback;
}
