/*
 * Resolves the face-module Context and prefers the remote module unless the local version is
 * positive and strictly newer. Both versions are logged first. When local does not win, a remote
 * load is tried even if the remote version is zero or less. Any exception falls back to the
 * caller's context when a local version exists, and to null otherwise.
 */
package app.mlkit.dynamic;

import android.content.Context;

import com.huawei.hms.feature.dynamic.DynamicModule;

import app.mlkit.DynamicContextBase;

import app.mlkit.log.DynamicLogger;

public final class PreferLocalContextLoader extends DynamicContextBase {
    @Override
    public final Context resolveContext(Context context) {
        int localVersion = DynamicModule.getLocalVersion(context, "huawei_module_mlkit_face");
        int remoteVersion = DynamicContextBase.getRemoteVersion(context);
        DynamicLogger.info("c", "localVersion is: " + localVersion);
        DynamicLogger.info("c", "remoteVersion is: " + remoteVersion);
        // Ties go to the remote module: local 4 and remote 4 skips this branch and loads remotely.
        if (localVersion > 0 && localVersion > remoteVersion) {
            DynamicLogger.info("c", "use local ML ability, the localVersion is: " + localVersion);
            return context;
        }
        try {
            DynamicModule.enable3rdPhone("huawei_module_mlkit_face", true);
            DynamicModule.enableLowEMUI("huawei_module_mlkit_face", true);
            Context moduleContext = DynamicModule.load(context, DynamicModule.PREFER_REMOTE, "huawei_module_mlkit_face").getModuleContext();
            DynamicLogger.info("c", "use remote ML ability, the remoteVersion is: " + remoteVersion);
            return moduleContext;
        } catch (Exception e) {
            DynamicLogger.error("c", "getDynamicContext Exception e: " + e);
            if (localVersion <= 0) {
                return null;
            }
            return context;
        }
    }
}
