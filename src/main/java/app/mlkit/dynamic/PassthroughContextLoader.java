/*
 * Returns the caller's Context unchanged, so no module version is read and nothing is loaded.
 */
package app.mlkit.dynamic;

import android.content.Context;

import app.mlkit.DynamicContextBase;

public final class PassthroughContextLoader extends DynamicContextBase {
    @Override
    public final Context resolveContext(Context context) {
        return context;
    }
}
