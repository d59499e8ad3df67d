/*
 * Stands in for a protobuf-lite message builder: message is the message being built and built
 * whether it was built; build() builds it. The stand-in's messages are never shared, so
 * copyOnWrite() (copy before writing) has nothing to copy.
 */
package com.google.android.gms.internal.firebase_ml;

public class MessageBuilder {
    public Object message;
    public boolean built;

    public MessageBuilder(Object message) {
        this.message = message;
    }

    public void copyOnWrite() {
    }

    public Object build() {
        built = true;
        return message;
    }
}
