/*
 * Stands in for HMS ML's shared application-context holder.
 */
package appcontext;

import holder.ContextHolder;

public final class AppContext {
    public static final ContextHolder holder = new ContextHolder();

    private AppContext() {
    }
}
