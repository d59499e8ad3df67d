/*
 * Stands in for the ML log event's builder, a message builder as MessageBuilder.
 */
package com.google.android.gms.internal.firebase_ml;

public final class MlLogEventBuilder extends MessageBuilder {
    public MlLogEventBuilder(Object message) {
        super(message);
    }
}
