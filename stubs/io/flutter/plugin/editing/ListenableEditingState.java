/*
 * Stands in for Flutter's ListenableEditingState: the editing state of the field being edited and
 * the plugins listening to it.
 */
package io.flutter.plugin.editing;

import android.view.View;

import java.util.ArrayList;

import textinput.EditingState;

public final class ListenableEditingState {
    public final View view;
    public EditingState state;
    private final ArrayList<TextInputPlugin> listeners = new ArrayList<>();

    public ListenableEditingState(EditingState state, View view) {
        this.state = state;
        this.view = view;
    }

    public void addEditingStateListener(TextInputPlugin listener) {
        listeners.add(listener);
    }

    public void removeEditingStateListener(TextInputPlugin listener) {
        listeners.remove(listener);
    }

    public void setEditingState(EditingState state) {
        this.state = state;
    }
}
