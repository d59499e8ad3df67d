/*
 * Resolves the face-module Context only from the remote module. A remote version of zero or less
 * returns null without loading, and a load failure is logged and also gives null, so the caller's
 * context is never returned.
 */
package app.mlkit.dynamic;

import android.content.Context;

import com.huawei.hms.feature.dynamic.DynamicModule;

import app.mlkit.DynamicContextBase;

import app.mlkit.log.DynamicLogger;

public final class RemoteContextLoader extends DynamicContextBase {
    @Override
    public final Context resolveContext(Context context) {
        if (DynamicContextBase.getRemoteVersion(context) <= 0) {
            return null;
        }
        try {
            DynamicModule.enable3rdPhone("huawei_module_mlkit_face", true);
            DynamicModule.enableLowEMUI("huawei_module_mlkit_face", true);
            return DynamicModule.load(context, DynamicModule.PREFER_REMOTE, "huawei_module_mlkit_face").getModuleContext();
        } catch (Exception e) {
            DynamicLogger.error("d", "getDynamicContext Exception e: " + e);
            return null;
        }
    }
}
