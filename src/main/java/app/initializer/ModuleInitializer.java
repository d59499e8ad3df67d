/*
 * Picks which context supplies the face creator, either the full sdk's own context or a separately
 * loaded dynamic module's context, and builds the creator delegate from it. getDynamicDelegate
 * asks getModuleContext, which on first use resolves a context through the shared contextResolver
 * and passes it through switchModuleContext; that method may swap in the full sdk context before
 * storing it. initialContext must be set before any of these calls. If building the creator fails,
 * a forced switch is made and the delegate stays null, so the next call retries.
 * getLoadExceptionBundle only reports why a remote load fails.
 */
package app.initializer;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

import app.mlkit.log.DynamicLogger;
import app.mlkit.dynamic.PassthroughContextLoader;
import app.mlkit.dynamic.PreferLocalContextLoader;

import com.huawei.hms.feature.dynamic.DynamicModule;

import parcel.CreatorDelegate;
import parcel.RemoteCreatorProxy;
import parcel.RemoteFaceCreator;

/**
 * The abstract class that defines the template for the common processes of the runtime module lifecycle.
 */
public abstract class ModuleInitializer {
    /**
     * Compared by identity with contextResolver in getLoadExceptionBundle; when both refer to the
     * same object, no load error bundle is produced.
     */
    public static final PassthroughContextLoader sentinel = new PassthroughContextLoader();
    /**
     * Shared by every instance and used only while moduleContext is still null.
     */
    public static final PreferLocalContextLoader contextResolver = new PreferLocalContextLoader();

    // The context of full sdk.
    public Context initialContext;

    // The context of dynamic module.
    public volatile Context moduleContext;

    // The delegate object of the remote FaceCreator class.
    public volatile CreatorDelegate dynamicDelegate;

    /**
     * Gets the context of full sdk.
     */
    public final Context getInitialContext() {
        // Precondition for every other method, since each one reaches getInitialContext.
        if (initialContext == null) {
            throw new IllegalStateException("initial must be called first");
        }
        return initialContext;
    }

    /**
     * Gets the context of the dynamic module, resolving it on first use.
     *
     * @return the resolved context, which may be NULL.
     */
    public final Context getModuleContext() {
        // switchModuleContext stores the resolved value even when it is null, so a null result
        // leaves the next call to resolve again.
        if (moduleContext == null) {
            switchModuleContext(contextResolver.resolveContext(getInitialContext()), false);
        }
        return moduleContext;
    }

    /**
     * Returns the cached delegate or builds one from the class loader of the module context;
     * returns null when no module context resolves.
     */
    public IInterface getDynamicDelegate() {
        if (dynamicDelegate != null) {
            return dynamicDelegate;
        }

        Context context = getModuleContext();
        if (context == null) {
            return null;
        }

        ClassLoader classLoader = context.getClassLoader();
        try {
            // Loaded by name and built with its no-argument constructor, so the class must exist
            // in that loader and implement IBinder, or the catch below runs.
            IBinder binder = (IBinder)classLoader.loadClass("com.huawei.hms.mlkit.face.FaceCreator").newInstance();
            RemoteFaceCreator creator = null;
            if (binder != null) {
                // A non-null local interface means the binder's implementation is in this process
                // and can be used directly without a proxy.
                IInterface localInterface = binder.queryLocalInterface(
                    "com.huawei.hms.ml.common.face.IRemoteFaceCreator");
                if (localInterface != null && localInterface instanceof RemoteFaceCreator) {
                    creator = (RemoteFaceCreator)localInterface;
                }
                else {
                    // Wrap the binder in a proxy when no local implementation is available
                    RemoteCreatorProxy proxy = new RemoteCreatorProxy();
                    creator = proxy;
                    proxy.remote = binder;
                }
            }
            dynamicDelegate = creator.createDelegate();
        }
        catch (Exception e) {
            DynamicLogger.log(
                "AbstractInitializer", "getDynamicDelegate Exception e: " + e);
            // Forcing the switch falls back to the full sdk context when a local module version
            // exists; dynamicDelegate stays null, so the next call retries against the context now
            // stored.
            switchModuleContext(context, true);
        }
        return dynamicDelegate;
    }

    /**
     * Returns null whenever a module context already exists or can be resolved; otherwise it tries
     * a remote-preferred load only to capture its failure bundle, and discards the loaded context.
     */
    public final synchronized Bundle getLoadExceptionBundle() {
        if (moduleContext != null || (Object) contextResolver == sentinel) {
            return null;
        }

        if (getModuleContext() != null) {
            return null;
        }

        try {
            DynamicModule.enable3rdPhone("huawei_module_mlkit_face", true);
            DynamicModule.enableLowEMUI("huawei_module_mlkit_face", true);
            DynamicModule.load(getInitialContext(),
                DynamicModule.PREFER_REMOTE, "huawei_module_mlkit_face").getModuleContext();
        }
        catch (DynamicModule.LoadingException e) {
            DynamicLogger.log("AbstractInitializer", "getLoadExceptionBundle DynamicModule.LoadingException e: " + e);
            return e.getBundle();
        }
        return null;
    }

    /**
     * Stores the chosen context in moduleContext, replacing a remote candidate with the full sdk
     * context when appropriate.
     */
    public final void switchModuleContext(Context candidateContext, boolean forced) {
        if (candidateContext == null || candidateContext == getInitialContext()) {
            DynamicLogger.log("AbstractInitializer", "huawei_module_mlkit_face" + " -> No need to switch because the context of" +
                " the dynamic module is null or the context of full sdk");
        }
        else {
            boolean isCreatorRemote = false;
            try {
                Class<?> remoteClass = candidateContext.getClassLoader().loadClass(
                    "com.huawei.hms.mlkit.face.FaceCreator");
                final ClassLoader classLoader = remoteClass.getClassLoader();
                if (classLoader != null) {
                    // Counts the creator as remote when its defining loader's class name contains
                    // "com.huawei.hms".
                    isCreatorRemote = classLoader.getClass().getName().contains("com.huawei.hms");
                }
            }
            catch (ClassNotFoundException e) {
                DynamicLogger.log("AbstractInitializer", "isCreatorClassRemote ClassNotFoundException e: " + e);
            }

            // A version above zero means the module is bundled with the full sdk.
            boolean isLocalExisted = DynamicModule.getLocalVersion(
                getInitialContext(), "huawei_module_mlkit_face") > 0;
            DynamicLogger.log("AbstractInitializer", "huawei_module_mlkit_face" + " -> isForce = " + forced
                + ", isCreatorClassRemote = " + isCreatorRemote + ", isLocalExisted = " + isLocalExisted);
            // With forced false, creator not remote and a local version present, the full sdk
            // context is used; if no local version exists, the candidate is kept even when forced
            // is true.
            if ((forced || !isCreatorRemote) && isLocalExisted) {
                candidateContext = getInitialContext();
                DynamicLogger.log("AbstractInitializer", "huawei_module_mlkit_face" + " -> Force to switch the" +
                    " context of the dynamic module to the context of full sdk");
            }
        }
        String from;
        if (candidateContext == null) {
            from = "NULL";
        }
        else {
            // Identity comparison labels the stored context for the log only.
            from = candidateContext == getInitialContext() ? "LOCAL" : "REMOTE";
        }

        DynamicLogger.log("AbstractInitializer", "huawei_module_mlkit_face" + " -> The context of the dynamic module belongs to "
            + from);

        moduleContext = candidateContext;
    }
}
