/*
 * Stands in for HMS location's ExecutorUtil singleton: a MultiHandler whose first is its pool.
 */
package support;

import app.core.MultiHandler;

public final class ExecutorHolder {
    public static final MultiHandler instance = new MultiHandler(17);

    private ExecutorHolder() {
    }
}
