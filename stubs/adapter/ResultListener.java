/*
 * Stands in for CameraX's use of CallbackToFutureAdapter.Resolver (the served
 * androidx.concurrent.futures one): given the completer of a future being made.
 */
package adapter;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public interface ResultListener extends CallbackToFutureAdapter.Resolver<Object> {
}
