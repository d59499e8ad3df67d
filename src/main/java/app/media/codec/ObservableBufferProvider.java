/*
 * Hands out codec input buffers only while active, and tells registered observers when that
 * changes. acquire and the listener calls schedule work on the owner's executor. setActive updates
 * the state, cancels acquisitions still in flight on deactivation, and posts the new state to each
 * observer through its own executor.
 */
package app.media.codec;

import common.CameraLog;

import common.QueuedTask;

import com.google.common.util.concurrent.ListenableFuture;

import encoder.ProviderState;

import observable.ObservableSource;
import observable.StateObserver;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class ObservableBufferProvider implements InputBufferProvider, ObservableSource {
    /**
     * Acquisition futures not yet completed: BufferSubmitTask adds them and BufferCancelTask
     * removes them.
     */
    public final ArrayList pendingBuffers;
    public final CodecOwner owner;
    public ProviderState state;
    /**
     * Entries pair an observer with the executor used to notify it; insertion order sets
     * notification order.
     */
    public final LinkedHashMap callbacks;

    public ObservableBufferProvider(CodecOwner owner) {
        this.owner = owner;
        callbacks = new LinkedHashMap();
        state = ProviderState.INACTIVE;
        this.pendingBuffers = new ArrayList();
    }

    @Override
    public final ListenableFuture acquire() {
        return CallbackToFutureAdapter.getFuture(new BufferCompleterAttacher(this, 1));
    }

    @Override
    public final void removeListener(StateObserver listener) {
        owner.executor.execute(new DispatchRunnable(2, this, listener));
    }

    @Override
    public final void addListener(Executor executor, StateObserver listener) {
        owner.executor.execute(new QueuedTask(this, listener, executor, 17));
    }

    public final void setActive(boolean active) {
        ProviderState state = active ? ProviderState.ACTIVE : ProviderState.INACTIVE;
        // Repeating the current state does nothing, so observers hear each change only once.
        if (this.state != state) {
            this.state = state;
            if (state == ProviderState.INACTIVE) {
                for (ListenableFuture future : (ArrayList<ListenableFuture>) pendingBuffers) {
                    future.cancel(true);
                }
                pendingBuffers.clear();
            }
            for (Map.Entry entry : (Set<Map.Entry>) callbacks.entrySet()) {
                // A rejected post is logged, and the remaining observers are still notified.
                try {
                    ((Executor) entry.getValue()).execute(new DispatchRunnable(1, entry, state));
                } catch (RejectedExecutionException e) {
                    CameraLog.warn(owner.tag, "Unable to post to the supplied executor.", e);
                }
            }
        }
    }
}
