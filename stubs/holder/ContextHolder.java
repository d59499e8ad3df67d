/*
 * Stands in for HMS ML's holder of the application context.
 */
package holder;

import android.content.Context;

public final class ContextHolder {
    public Context context;
}
