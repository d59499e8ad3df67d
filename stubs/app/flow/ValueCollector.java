/*
 * Stands in for Kotlin's FlowCollector: emits one value, with the caller's continuation.
 */
package app.flow;

import app.async.Resumable;

public interface ValueCollector {
    Object accept2(Object value, Resumable continuation);
}
