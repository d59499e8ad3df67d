/*
 * Stands in for Flutter's TextInputPlugin with the fields its client callbacks use: the view, the
 * input method manager, the autofill manager, the input target, the client's configuration, the
 * autofill fields by id hash (autofillConfigurations), the editing state (editable), whether input
 * must restart, the client's rectangle, the last state, and whether a platform view's input
 * connection is locked. notifyViewExited ends autofill for the current client.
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

public final class TextInputPlugin {
    public final View view;
    public final InputMethodManager inputMethodManager;
    public final AutofillManager autofillManager;
    public InputTarget inputTarget = new InputTarget(0, 0, 0);
    public InputConfiguration configuration;
    public SparseArray autofillConfigurations;
    public ListenableEditingState editable;
    public boolean restartInputPending;
    public Rect lastClientRect;
    public EditingState lastKnownState;
    public boolean inputConnectionLocked;

    public TextInputPlugin(View view) {
        this.view = view;
        inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        autofillManager = view.getContext().getSystemService(AutofillManager.class);
        editable = new ListenableEditingState(null, view);
    }

    public void notifyViewExited() {
        if (autofillManager != null && configuration != null && configuration.autofill != null) {
            autofillManager.notifyViewExited(view, ((String) configuration.autofill.id).hashCode());
        }
    }
}
