/*
 * Stands in for Flutter's TextInputPlugin (the code names it h_2) with the fields its client
 * callbacks use: a the view, b the input method manager, c the autofill manager, e the input
 * target, f the client's configuration, g the autofill fields by id hash, h the editing state,
 * i whether input must restart, m the client's rectangle, o the last state, p whether a platform
 * view's input connection is locked. d ends autofill for the current client.
 */
package io.flutter.plugin.editing;

import android.content.Context;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;
import android.view.autofill.AutofillManager;
import android.view.inputmethod.InputMethodManager;

import inputtarget.InputTarget;

import textinput.EditingState;
import textinput.InputConfiguration;

public final class h_2 {
    public final View a;
    public final InputMethodManager b;
    public final AutofillManager c;
    public InputTarget e = new InputTarget(0, 0, 0);
    public InputConfiguration f;
    public SparseArray g;
    public e_2 h;
    public boolean i;
    public Rect m;
    public EditingState o;
    public boolean p;

    public h_2(View view) {
        a = view;
        b = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        c = view.getContext().getSystemService(AutofillManager.class);
        h = new e_2(null, view);
    }

    public void d() {
        if (c != null && f != null && f.autofill != null) {
            c.notifyViewExited(a, ((String) f.autofill.id).hashCode());
        }
    }
}
