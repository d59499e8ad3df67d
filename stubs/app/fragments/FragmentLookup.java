/*
 * Stands in for androidx's FragmentStore: the active fragments by their who key.
 */
package app.fragments;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

public final class FragmentLookup {
    public final HashMap<String, Fragment> active = new HashMap<>();

    public Fragment findByWho(String who) {
        return active.get(who);
    }
}
