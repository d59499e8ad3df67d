/*
 * Stands in for CameraX's resolver lambda that hands a future's completer out to its caller: it
 * stores the completer in the given reference before getFuture returns.
 */
package app.media.codec;

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;
import androidx.concurrent.futures.CallbackToFutureAdapter.Resolver;

import java.util.concurrent.atomic.AtomicReference;

public final class CompleterCapture implements Resolver {
    public final AtomicReference reference;
    public final int kind;

    public CompleterCapture(AtomicReference reference, int kind) {
        this.reference = reference;
        this.kind = kind;
    }

    @Override
    public Object attachCompleter(Completer completer) {
        reference.set(completer);
        return "CodecInputBuffer";
    }
}
