/*
 * A Callable whose kind picks one job; first and second carry that job's inputs, and the
 * constructors fix their types per kind. Kind 0 loads the Flutter native library and resolves
 * storage directories. Kind 1 times a detector run on a frame, and kinds 2 to 4 query a
 * measurement service. Kind 5 checks face-module availability and runs remote face detection, and
 * any other kind sizes a surface to a preview. The kinds share nothing but static holders such as
 * the throttle, the availability object and the timer map.
 */
package app.flutter;

import availability.ModuleAvailability;

import common.NoOpSectionTimer;
import common.ProfilingFlags;
import common.SectionTimer;

import parcel.ParcelConverter;

import measurement.ActivityConfig;
import measurement.AppMetadata;
import measurement.BundleResult;
import measurement.ConsentState;
import measurement.ConsentType;
import measurement.DataStore;
import measurement.MeasurementService;
import measurement.ServiceBinder;

import detector.DetectionTask;

import detectorbase.BaseDetectionTask;

import vision.VisionFrame;

import errors.ProcessingException;

import runners.MultiRunnable;

import face.FaceAnalyzer;
import face.FaceDetectorOptions;

import faceremote.RemoteDetectorHolder;

import remote.RemoteFaceDetector;

import facemodule.AvailabilityChecker;
import facemodule.FaceModule;

import moduleloader.ModuleLoader;
import moduleloader.ModuleLoaderHolder;

import throttle.ThrottleHolder;
import throttle.UnlockThrottle;

import facelog.FaceLog;

import frame.Frame;
import frame.FrameMetadata;

import mlapp.FaceDetector;

import faceparcel.FaceParcel;
import faceparcel.FrameParcel;
import faceparcel.OptionsParcel;

import logging.LogFormat;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Trace;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;

import com.huawei.hms.adapter.AvailableAdapter;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.feature.dynamic.DynamicModule;

import io.flutter.embedding.engine.FlutterJNI;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

import preview.SurfacePreview;

import sizes.Dimensions;

import checks.BufferValidator;

// Runs one of several unrelated tasks, chosen by kind.
public final class MultiTask implements Callable {
    /**
     * Primary input: loader, frame, binder, service, analyzer or preview, depending on kind.
     * call() casts it back without checks, so a mismatched constructor call fails there with
     * ClassCastException.
     */
    public final Object first;
    /**
     * Secondary input, by kind: context, detection task, app id, metadata, face frame or surface
     * holder.
     */
    public final Object second;

    /**
     * Selects the branch in call(). Kinds 0 and 5 come only from the general constructor, and any
     * value outside 0 to 5 reaches the surface-sizing default branch.
     */
    public final int kind;

    /**
     * General constructor, used for kinds 0, 5 and the default branch. The objects are stored as
     * given, with no type or null check.
     */
    public MultiTask(int taskType, Object one, Object two) {
        kind = taskType;
        first = one;
        second = two;
    }

    /**
     * The frame goes into first and the task into second, which is the order case 1 reads them
     * back in.
     */
    public MultiTask(DetectionTask task, VisionFrame visionFrame) {
        this.kind = 1;
        this.second = task;
        this.first = visionFrame;
    }

    /**
     * Kind 3. A null binder fails here with NullPointerException instead of later inside call().
     */
    public MultiTask(ServiceBinder binder, AppMetadata metadata) {
        this.kind = 3;
        this.second = metadata;
        Objects.requireNonNull(binder);
        this.first = binder;
    }

    /**
     * Kind 2, with the same null check; appId is passed unchecked to the store lookup.
     */
    public MultiTask(ServiceBinder binder, String appId) {
        this.kind = 2;
        this.second = appId;
        Objects.requireNonNull(binder);
        this.first = binder;
    }

    /**
     * Kind 4. The service must be non-null; the metadata supplies the app id and the consent
     * settings.
     */
    public MultiTask(MeasurementService service, AppMetadata metadata) {
        this.kind = 4;
        this.second = metadata;
        Objects.requireNonNull(service);
        this.first = service;
    }

    /**
     * Returns, by kind: an InitResult, detector output, stored app data, a BundleResult, an app
     * instance id or null, a face list, or null for the default. Only ProcessingException is
     * declared, but unchecked failures also escape.
     */
    @Override
    public final Object call() throws ProcessingException {
        switch (kind) {
            case 0:
                {
                    FlutterLibraryLoader loader = (FlutterLibraryLoader) first;
                    Context context = (Context) second;
                    // Trace.endSection closes the section opened here on both the success path and
                    // the failure path below.
                    Trace.beginSection("FlutterLoader initTask");
                    InitResult result;
                    try {
                        FlutterJNI jni = (FlutterJNI) loader.flutterJni;
                        try {
                            // The native library is loaded first, and nothing else in this branch
                            // runs if that fails.
                            jni.loadLibrary(context);
                        } catch (UnsatisfiedLinkError e) {
                            // Only the two messages meaning libflutter.so was absent become a
                            // detailed report; any other link error is rethrown unchanged.
                            if (e.toString()
                                    .contains(
                                            "couldn't find \"libflutter.so\"")
                                    || e.toString()
                                    .contains(
                                            "dlopen failed: library \"libflutter.so\" not found")) {
                                String arch;

                                arch = System.getProperty("os.arch");
                                String nativeLibDirPath =
                                    (String) ((FlutterAppInfo) loader.appInfo).nativeLibraryDir;
                                File nativeLibDir = new File(nativeLibDirPath);
                                // list() returns null when the directory is missing or unreadable,
                                // and Arrays.toString prints that as null in the message.
                                String[] files = nativeLibDir.list();

                                ArrayList<String> archAndSplitQualifiedDirNames =
                                    new ArrayList();

                                String[] abis = Build.SUPPORTED_ABIS;
                                int abiCount = abis.length;

                                int abiIndex;
                                // For every supported ABI, a candidate is added for each split APK
                                // and then one for the base APK, each being the APK path plus a
                                // suffix like !/lib/<abi>. With ABIs arm64-v8a and armeabi-v7a,
                                // one split s.apk and base b.apk, the list is
                                // s.apk!/lib/arm64-v8a, b.apk!/lib/arm64-v8a,
                                // s.apk!/lib/armeabi-v7a, b.apk!/lib/armeabi-v7a.
                                for (abiIndex = 0; abiIndex < abiCount; ++abiIndex) {
                                    String abi = abis[abiIndex];
                                    String archSuffix =
                                        "!" + File.separator + "lib"
                                            + File.separator + abi;
                                    String[] splitDirPaths =
                                        context.getApplicationInfo().splitSourceDirs;
                                    ArrayList<String> splitLibDirPaths =
                                        new ArrayList();
                                    if (splitDirPaths != null) {
                                        String[] splitDirs = splitDirPaths;
                                        int splitCount = splitDirPaths.length;

                                        for (int splitIndex = 0; splitIndex < splitCount;
                                                ++splitIndex) {
                                            String dir =
                                                splitDirs[splitIndex] + archSuffix;
                                            splitLibDirPaths.add(dir);
                                        }

                                        archAndSplitQualifiedDirNames.addAll(
                                            splitLibDirPaths);
                                    }

                                    String baseSourcePath =
                                        context.getApplicationInfo().sourceDir;
                                    // A null or empty base source path is skipped, so no entry is
                                    // just the bare suffix.
                                    if (baseSourcePath != null
                                        && !baseSourcePath.isEmpty()) {
                                        archAndSplitQualifiedDirNames.add(
                                            baseSourcePath + archSuffix);
                                    }
                                }

                                // Reports the directory's absolute path together with either its
                                // file listing or the fact that it does not exist.
                                String directoryContents =
                                    "" + (nativeLibDir.exists()
                                        ? ", and the native libraries directory (with path "
                                            + nativeLibDir.getAbsolutePath()
                                            + ") contains the following files: "
                                            + Arrays.toString(files)
                                        : ", and the native libraries directory (with path "
                                            + nativeLibDir.getAbsolutePath()
                                            + ") does not exist");
                                // The split clause is left out entirely when no candidate path was
                                // collected.
                                String split =
                                    archAndSplitQualifiedDirNames.isEmpty()
                                        ? ""
                                        : ", and the split and source libraries directory (with path(s) "
                                            + archAndSplitQualifiedDirNames
                                            + ")";
                                String entireMessage =
                                    "Could not load libflutter.so this is possibly because the application is running on an architecture that Flutter Android does not support (e.g. x86) see https://docs.flutter.dev/deployment/android#what-are-the-supported-target-architectures for more detail.\nApp is using cpu architecture: "
                                        + arch
                                        + directoryContents
                                        + split
                                        + ".";

                                // The original link error is kept as the cause so its stack trace
                                // survives.
                                throw new UnsupportedOperationException(entireMessage, e);
                            } else {
                                throw e;
                            }
                        }
                        // After the refresh rate update, more work is queued on the loader's
                        // executor and not awaited; the directory lookup continues at once.
                        jni.updateRefreshRate();
                        ((ExecutorService) loader.executor).execute(new MultiRunnable(4, this));
                        // Each directory falls back step by step: the files dir, then <data
                        // dir>/files; the code cache, then the cache, then <data dir>/cache; the
                        // flutter dir, then <data dir>/app_flutter.
                        File filesDir = context.getFilesDir();
                        if (filesDir == null) {
                            filesDir =
                                new File(context.getDataDir().getPath(), "files");
                        }
                        String path = filesDir.getPath();
                        File codeCacheDir = context.getCodeCacheDir();
                        if (codeCacheDir == null) {
                            codeCacheDir = context.getCacheDir();
                        }

                        if (codeCacheDir == null) {
                            codeCacheDir =
                                new File(context.getDataDir().getPath(), "cache");
                        }
                        String codeCachePath = codeCacheDir.getPath();
                        // getDir with MODE_PRIVATE gives a directory private to the app and
                        // creates it if absent.
                        File file = context.getDir("flutter", Context.MODE_PRIVATE);

                        if (file == null) {
                            file = new File(context.getDataDir().getPath(),
                                "app_flutter");
                        }
                        file.getPath();
                        // The result carries only the files path and the code cache path.
                        result = new InitResult(path, codeCachePath);
                    } catch (Throwable e) {
                        // Any failure, errors included, still ends the trace section. A failure
                        // from endSection itself is attached as suppressed, so the original
                        // failure is what propagates.
                        try {
                            Trace.endSection();
                        } catch (Throwable suppressed) {
                            e.addSuppressed(suppressed);
                        }
                        throw e;
                    }
                    Trace.endSection();
                    return result;
                }
            case 1:
                {
                    // The frame and task are read in the order the kind 1 constructor stored them.
                    VisionFrame frame = (VisionFrame) first;
                    BaseDetectionTask task = (DetectionTask) second;
                    ProfilingFlags.check();
                    ProfilingFlags.check();
                    SectionTimer timer;
                    if (!Boolean.parseBoolean("")) {
                        timer = NoOpSectionTimer.INSTANCE;
                    } else {
                        // Timers live in a shared static map by name and are created on first use,
                        // so later runs reuse the same SectionTimer.
                        HashMap allTimers = SectionTimer.timers;
                        if (allTimers.get("detectorTaskWithResource#run") == null) {
                            allTimers.put("detectorTaskWithResource#run", new SectionTimer("detectorTaskWithResource#run"));
                        }
                        timer = (SectionTimer) allTimers.get("detectorTaskWithResource#run");
                    }
                    // The timer starts just before processing and is closed on both paths, so a
                    // run is timed even when the detector throws.
                    timer.start();
                    Object result;
                    try {
                        // The detector's result is returned unchanged.
                        result = task.detector.process(frame);
                    } catch (Throwable e) {
                        try {
                            timer.close();
                        } catch (Throwable closeError) {
                            // A failure while closing the timer is attached to the detector's
                            // exception through a reflective addSuppressed call. If that
                            // reflection fails it is ignored; the detector's exception is rethrown
                            // either way.
                            Object[] args = {closeError};
                            try {
                                Class[] types = {Throwable.class};
                                Throwable.class.getDeclaredMethod("addSuppressed", types).invoke(e, args);
                            } catch (Exception ignored) {}
                        }
                        throw e;
                    }
                    timer.close();
                    return result;
                }
            case 2:
                {
                    ServiceBinder binder = (ServiceBinder) first;
                    // The service must be started before its store is read, and checkInitialized
                    // guards the store before the lookup.
                    binder.service.ensureStarted();
                    DataStore store = binder.service.store;
                    MeasurementService.checkInitialized(store);
                    // Returns whatever the store holds for this app id.
                    return store.loadForApp((String) second);
                }
            case 3:
                {
                    ServiceBinder binder = (ServiceBinder) first;
                    // Starts the service first, then reads the consent bundle for the metadata's
                    // app id and wraps it.
                    binder.service.ensureStarted();
                    String appId = ((AppMetadata) second).appId;
                    Bundle bundle = binder.service.getConsentBundle(appId);
                    return new BundleResult(bundle);
                }
            case 4:
                {
                    String appInstanceId = null;
                    AppMetadata metadata = (AppMetadata) second;
                    String appId = metadata.appId;
                    // The app id is validated before any service lookup.
                    BufferValidator.validate(appId);
                    MeasurementService service = (MeasurementService) first;
                    ConsentState consent = service.getConsent(appId);
                    ConsentType storage = ConsentType.ANALYTICS_STORAGE;
                    // Both the consent stored for the app and the consent settings carried by the
                    // metadata must grant analytics storage. If either refuses, the id stays null
                    // and only a verbose log records it.
                    if (consent.isGranted(storage) && ConsentState.parse(100, metadata.consentSettings).isGranted(storage)) {
                        appInstanceId = service.getAppData(metadata).getAppInstanceId();
                    } else {
                        service.logger().verbose.log("Analytics storage consent denied. Returning null app instance id");
                    }
                    return appInstanceId;
                }
            case 5:
                {
                    FaceAnalyzer analyzer = (FaceAnalyzer) first;
                    Context context = analyzer.detector.context;
                    // Availability is a shared static object whose available and reported flags
                    // persist across tasks.
                    ModuleAvailability availability = FaceModule.availability;
                    ModuleLoader moduleLoader = ModuleLoaderHolder.instance;
                    boolean available;
                    check: {
                        // The throttle applies only when the last check found the module
                        // unavailable. A module found available before is rechecked with no delay.
                        if (!availability.available) {
                            UnlockThrottle throttle = ThrottleHolder.instance;
                            // Locking the shared throttle keeps the read and the update of
                            // lastUnlockTime together across concurrent tasks.
                            synchronized (throttle) {
                                // A retry within 3000 ms of the last attempt gives up without
                                // loading. Example: an attempt at 10000 ms records 10000; one at
                                // 11500 ms sees 1500 < 3000 and reports unavailable; one at 13500
                                // ms sees 3500, tries again and records 13500.
                                if (SystemClock.elapsedRealtime() - throttle.lastUnlockTime < 3000L) {
                                    available = false;
                                    break check;
                                }
                                throttle.lastUnlockTime = SystemClock.elapsedRealtime();
                                FaceLog.info("b", "unlock time = " + throttle.lastUnlockTime);
                            }
                        }
                        // A module present locally (version above 0) is loaded directly. Otherwise
                        // loading is tried only when the services availability check returns
                        // SUCCESS. Either way the module counts as available only if loadModule
                        // returns non-null.
                        if (DynamicModule.getLocalVersion(moduleLoader.getContext(), "huawei_module_mlkit_face") > 0) {
                            availability.available = moduleLoader.loadModule() != null;
                        } else {
                            if (new AvailableAdapter(40002300).isHuaweiMobileServicesAvailable(context) == ConnectionResult.SUCCESS) {
                                availability.available = moduleLoader.loadModule() != null;
                            } else {
                                availability.available = false;
                            }
                        }
                        // If still unavailable with the checker enabled, reported is set only once
                        // ActivityConfig accepts the loader's bundle, so later calls keep retrying
                        // until then.
                        if (!availability.available && ((AvailabilityChecker) availability.checker).enabled && !availability.reported) {
                            Bundle bundle = moduleLoader.getBundle();
                            if (ActivityConfig.isSupported(bundle)) {
                                availability.reported = true;
                            }
                        }
                        available = availability.available;
                    }
                    ArrayList list;
                    if (available) {
                        RemoteFaceDetector detector = RemoteDetectorHolder.instance;
                        Frame frame = (Frame) second;
                        FaceAnalyzer owner = (FaceAnalyzer) first;
                        FaceDetectorOptions settings = owner.options;
                        FaceDetector ownerContext = owner.detector;
                        FaceLog.info("RemoteFaceDetector", "enter detect2DFromRemote");
                        list = new ArrayList<>();
                        FrameParcel parcel = new FrameParcel();
                        try {
                            ByteBuffer buffer = frame.byteBuffer;
                            int format;
                            // A buffer with bytes left is copied out whole, which moves its
                            // position to the limit, so reading the same buffer again yields
                            // nothing. A null or empty buffer falls back to the bitmap, and each
                            // source gets its own format code.
                            if (buffer != null && buffer.remaining() != 0) {
                                int remaining = buffer.remaining();
                                byte[] bytes = new byte[remaining];
                                buffer.get(bytes, 0, remaining);
                                parcel.bytes = bytes;
                                format = 17;
                            } else {
                                parcel.bitmap = frame.bitmap;
                                format = 117;
                            }
                            FrameMetadata metadata = frame.metadata;
                            // The timestamp is sent as 0; size, mode and rotation come from the
                            // frame metadata.
                            parcel.timestamp = 0L;
                            parcel.mode = metadata.mode;
                            parcel.height = metadata.height;
                            parcel.width = metadata.width;
                            parcel.format = format;
                            parcel.rotation = metadata.rotation;
                            OptionsParcel options = ParcelConverter.toOptionsParcel(RemoteFaceDetector.convertSettings(settings));
                            Bundle bundle = ownerContext.toBundle();
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            // The following log line reports the time elapsed around this remote
                            // call.
                            List faces = detector.detect(bundle, parcel, options);
                            Log.e("RemoteFaceDetector",
                                    "Total duration 06===" + (SystemClock.elapsedRealtime() - elapsedRealtime));
                            // A null reply from the detector is logged and leaves the list empty.
                            if (faces == null) {
                                FaceLog.error("RemoteFaceDetector", "detect fail, :  faceParcelList is null");
                            } else {
                                for (FaceParcel face : (List<FaceParcel>) faces) {
                                    FrameMetadata frameMetadata = frame.metadata;
                                    int mode = frameMetadata.mode;
                                    int keep;
                                    // In modes other than 0 and 2, small faces are dropped: a face
                                    // is kept only when both widths are non-zero and face width
                                    // divided by frame width exceeds 0.1. For a frame 1000 wide, a
                                    // face 100 wide gives 0.1 and is dropped; one 150 wide gives
                                    // 0.15 and is kept.
                                    if (mode != 0 && mode != 2) {
                                        float frameWidth = frameMetadata.width;
                                        float faceWidth = face.width;
                                        if (faceWidth == 0.0F || frameWidth == 0.0F || faceWidth / frameWidth <= 0.1F) {
                                            keep = 0;
                                        } else {
                                            keep = 1;
                                        }
                                    } else {
                                        keep = 1;
                                    }
                                    if (keep != 0) {
                                        list.add(ParcelConverter.toFace(face));
                                    }
                                }
                            }
                        } catch (RuntimeException e) {
                            // Exceptions are logged and swallowed, and faces converted before the
                            // failure stay in the list.
                            FaceLog.error("RemoteFaceDetector", "detect exception e: " + e.getMessage());
                        } catch (Exception e) {
                            FaceLog.error("RemoteFaceDetector", "detect exception e:  " + e.getMessage());
                        }
                    } else {
                        // When the module is unavailable, no detection is attempted.
                        list = new ArrayList<>();
                    }
                    // An empty result is only logged, and the caller always receives a non-null
                    // list.
                    if (list.isEmpty()) {
                        if (!TextUtils.isEmpty("asyncAnalyseFrame faceParcelList is empty!")) {
                            Log.e("b", LogFormat.format("asyncAnalyseFrame faceParcelList is empty!"));
                        }
                    }
                    return list;
                }
            default:
                {
                    // Any kind other than 0 to 5 lands here. The surface is fixed to the preview's
                    // width and height, and null is returned.
                    SurfaceHolder holder = (SurfaceHolder) second;
                    Dimensions size = ((SurfacePreview) first).previewSize;
                    holder.setFixedSize(size.width, size.height);
                    return null;
                }
        }
    }
}
