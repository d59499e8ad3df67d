/*
 * Stands in for Flutter's accessibility message handler, bound to its bridge (a).
 */
package io.flutter.view;

public final class a_2 {
    public final k a;

    public a_2(k a) {
        this.a = a;
    }
}
