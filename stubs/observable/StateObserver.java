/*
 * Stands in for CameraX's Observable.Observer: told each new value.
 */
package observable;

public interface StateObserver {
    void onNewData(Object value);
}
