/*
 * Stands in for FlutterView: the view whose pointer icon the mouse-cursor plugin sets.
 */
package app.common;

import android.content.Context;
import android.view.View;

import app.input.CursorTarget;

public class HostView extends View implements CursorTarget {
    public HostView(Context context) {
        super(context);
    }
}
