/*
 * Stands in for a protobuf-lite message builder (R8 name n2_2 in the code): b is the message
 * being built and c whether it was built; e() builds it. The stand-in's messages are never shared,
 * so b() (copy before writing) has nothing to copy.
 */
package com.google.android.gms.internal.firebase_ml;

public class n2_2 {
    public Object b;
    public boolean c;

    public n2_2(Object message) {
        this.b = message;
    }

    public void b() {
    }

    public Object e() {
        c = true;
        return b;
    }
}
