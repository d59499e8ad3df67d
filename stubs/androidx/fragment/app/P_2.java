/*
 * Stands in for androidx's FragmentManager: the records of launches awaiting a result (F) and the
 * fragment store (c).
 */
package androidx.fragment.app;

import app.fragments.FragmentLookup;

import java.util.ArrayDeque;

public class P_2 {
    public final ArrayDeque F = new ArrayDeque();
    public final FragmentLookup c = new FragmentLookup();
}
