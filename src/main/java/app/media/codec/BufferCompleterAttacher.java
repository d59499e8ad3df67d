/*
 * Links a future's completer to work on the owner's executor. Kind 0 schedules a task that reports
 * the provider's state, any other kind schedules a buffer acquisition, and the returned string
 * labels that work.
 */
package app.media.codec;

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;
import androidx.concurrent.futures.CallbackToFutureAdapter.Resolver;

public final class BufferCompleterAttacher implements Resolver {

    /**
     * Any value other than 0 selects the acquisition branch.
     */
    public final int kind;
    public final ObservableBufferProvider provider;

    public BufferCompleterAttacher(ObservableBufferProvider provider, int kind) {
        this.kind = kind;
        this.provider = provider;
    }

    @Override
    public final Object attachCompleter(Completer completer) {
        switch (kind) {
            case 0: {
                provider.owner.executor.execute(new BufferSubmitTask(provider, completer, 0));
                return "fetchData";
            }
            default: {
                provider.owner.executor.execute(new BufferSubmitTask(provider, completer, 1));
                return "acquireBuffer";
            }
        }
    }
}
