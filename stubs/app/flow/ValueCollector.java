/*
 * Stands in for Kotlin's FlowCollector: emits one value, with the caller's continuation.
 */
package app.flow;

import kotlin.coroutines.Continuation;

public interface ValueCollector {
    Object accept2(Object value, Continuation continuation);
}
