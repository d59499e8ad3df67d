/*
 * Stands in for androidx's FragmentManager: the records of launches awaiting a result
 * (launchedFragments) and the fragment store (fragmentStore).
 */
package androidx.fragment.app;

import app.fragments.FragmentLookup;

import java.util.ArrayDeque;

public class FragmentManager {
    public final ArrayDeque launchedFragments = new ArrayDeque();
    public final FragmentLookup fragmentStore = new FragmentLookup();
}
