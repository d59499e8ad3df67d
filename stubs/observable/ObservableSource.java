/*
 * Stands in for CameraX's Observable: observers added with the executor that tells them of changes.
 */
package observable;

import java.util.concurrent.Executor;

public interface ObservableSource {
    void addListener(Executor executor, StateObserver listener);

    void removeListener(StateObserver listener);
}
