/*
 * Stands in for CameraX's AsyncFunction: turns a value into a future.
 */
package futures;

import listenable.ListenableResult;

public interface AsyncFunction {
    ListenableResult apply(Object input);
}
