/*
 * Stands in for androidx's FragmentStore: the active fragments by their who key.
 */
package app.fragments;

import androidx.fragment.app.v_2;

import java.util.HashMap;

public final class FragmentLookup {
    public final HashMap<String, v_2> active = new HashMap<>();

    public v_2 findByWho(String who) {
        return active.get(who);
    }
}
