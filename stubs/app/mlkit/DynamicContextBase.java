/*
 * Stands in for HMS ML's base of the face module's context strategies; the remote version is the
 * one HMS Core offers.
 */
package app.mlkit;

import android.content.Context;

import com.huawei.hms.feature.dynamic.DynamicModule;

public abstract class DynamicContextBase {
    public abstract Context resolveContext(Context context);

    public static int getRemoteVersion(Context context) {
        return DynamicModule.getRemoteVersion(context, "huawei_module_mlkit_face");
    }
}
