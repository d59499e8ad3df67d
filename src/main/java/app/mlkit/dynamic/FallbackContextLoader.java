/*
 * Picks the Context for the face module by comparing the locally installed version with the remote
 * version from the base class. A positive local version that is at least the remote one wins
 * outright. A strictly newer positive remote version is loaded instead. After a failed or skipped
 * load, the caller's context is kept only when some local version exists.
 */
package app.mlkit.dynamic;

import android.content.Context;

import com.huawei.hms.feature.dynamic.DynamicModule;

import app.mlkit.DynamicContextBase;

import app.mlkit.log.DynamicLogger;

public final class FallbackContextLoader extends DynamicContextBase {
    @Override
    public final Context resolveContext(Context context) {
        int localVersion = DynamicModule.getLocalVersion(context, "huawei_module_mlkit_face");
        int remoteVersion = DynamicContextBase.getRemoteVersion(context);
        if (localVersion > 0 && localVersion >= remoteVersion) {
            return context;
        }
        if (remoteVersion > 0 && remoteVersion > localVersion) {
            try {
                DynamicModule.enable3rdPhone("huawei_module_mlkit_face", true);
                DynamicModule.enableLowEMUI("huawei_module_mlkit_face", true);
                return DynamicModule.load(context, DynamicModule.PREFER_REMOTE, "huawei_module_mlkit_face").getModuleContext();
            } catch (Exception e) {
                DynamicLogger.error("b", "getDynamicContext Exception e: " + e);
            }
        }
        // Reaching this point without a load means both versions are zero or less, so that case
        // always returns null. After a failed load, local 3 and remote 5 returns the caller's
        // context.
        if (localVersion <= 0) {
            return null;
        }
        return context;
    }
}
