/*
 * Stands in for CameraX's CallbackToFutureAdapter.getFuture: the served androidx.concurrent.futures
 * adapter makes the future and hands the resolver its completer.
 */
package shared;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import futureadapter.FutureResolver;

import futures.FutureResult;
import futures.FutureResults;

public final class Futures {
    private Futures() {
    }

    public static ListenableFuture<Object> getFuture(CallbackToFutureAdapter.Resolver<Object> resolver) {
        return FutureResults.wrap(CallbackToFutureAdapter.getFuture(resolver));
    }

    public static FutureResult getFuture(FutureResolver resolver) {
        ListenableFuture<Object> future = CallbackToFutureAdapter.getFuture(completer -> resolver.startTask(completer));
        return future::addListener;
    }
}
