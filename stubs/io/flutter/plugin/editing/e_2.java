/*
 * Stands in for Flutter's ListenableEditingState (the code names it e_2): the editing state of the
 * field being edited and the plugins listening to it. a adds a listener, e removes one, f sets
 * the state.
 */
package io.flutter.plugin.editing;

import android.view.View;

import java.util.ArrayList;

import textinput.EditingState;

public final class e_2 {
    public final View view;
    public EditingState state;
    private final ArrayList<h_2> listeners = new ArrayList<>();

    public e_2(EditingState state, View view) {
        this.state = state;
        this.view = view;
    }

    public void a(h_2 listener) {
        listeners.add(listener);
    }

    public void e(h_2 listener) {
        listeners.remove(listener);
    }

    public void f(EditingState state) {
        this.state = state;
    }
}
