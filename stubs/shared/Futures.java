/*
 * Stands in for CameraX's CallbackToFutureAdapter.getFuture: the served androidx.concurrent.futures
 * adapter makes the future and hands the resolver its completer.
 */
package shared;

import adapter.ResultListener;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import futures.FutureResults;

import listenable.ListenableResult;

public final class Futures {
    private Futures() {
    }

    public static ListenableResult getFuture(ResultListener resolver) {
        return FutureResults.wrap(CallbackToFutureAdapter.getFuture(resolver));
    }
}
