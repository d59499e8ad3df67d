/*
 * Packs many unrelated deferred jobs into one Runnable. An integer kind chosen at construction
 * picks a branch of run(), and the two Object fields carry that branch's operands, cast to the
 * types the branch expects. The jobs cover future and task completion callbacks, serial execution,
 * analytics consent and session work, service connection and sign-in handling, camera listener
 * dispatch, item change animations, and capture processing for ID and face images. Instances share
 * no state; each branch reads and changes only the objects it was given. A caller must therefore
 * pair each kind with operands of the matching types, or run() fails with ClassCastException.
 */
package app.tasks;

import analytics.AnalyticsLogger;
import analytics.AnalyticsPreferences;
import analytics.AnalyticsScheduler;
import analytics.AnalyticsScope;
import analytics.AnalyticsUtils;
import analytics.AppInfo;
import analytics.AppInfoTask;
import analytics.BitmapStore;
import analytics.CallbackHolder;
import analytics.ConsentSources;
import analytics.ConsentUpdateTask;
import analytics.DmaConsent;
import analytics.EventRecorder;
import analytics.LongPreference;
import analytics.MeasurementService;
import analytics.MeasurementServiceClient;
import analytics.ReferrerConnection;
import analytics.ScreenInfo;
import analytics.ServiceConnectionHandler;
import analytics.SessionTracker;
import analytics.UploadQueue;

import api.ApiConnection;
import api.ApiKey;
import api.ApiManager;
import api.SignInHandler;

import async.ContinuationException;
import async.ContinuationTask;
import async.TaskCompletion;
import async.TaskImpl;

import binder.BinderProxyBase;

import app.core.CameraEvent;
import app.core.CameraCallback;
import app.core.CaptureState;
import app.core.MultiHandler;

import callbacks.BitmapResultCallback;

import client.RemoteClient;

import collect.WrappedList;

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;

import config.TimeoutConfig;

import connection.ClientConnection;

import core.MessengerHandle;
import app.bridge.ResultCallback;

import errors.ProcessingException;

import events.ListenerHub;
import events.StateListener;

import executors.BackgroundExecutor;

import app.media.codec.MultiCallback;

import vision.VisionFrame;

import futures.FutureResults;
import futures.ResultFuture;

import hms.ResolveRequest;

import ui.CameraActivity;

import ipc.ConnectionManager;
import ipc.ConnectionTask;

import launch.ActivityLauncher;

import location.LocationCallbackBase;
import location.LocationCallbackImpl;

import logging.LogEventTask;

import logging.DebugLog;

import measurement.ConsentType;

import model.EventBuilder;

import options.LoggingOptions;

import passport.PassportTask;

import recognition.PackageRemovalTask;

import recognize.OcrTask;

import result.ConnectionStatus;

import config.ScanConfig;

import scope.ScopedComponent;

import serial.SerialRunner;

import shared.AggregatedStats;
import shared.AppGlobals;
import shared.BackingMap;
import shared.EventType;
import shared.KeyView;
import shared.LatencyStats;
import shared.ModelType;
import shared.RandomAccessWrappedList;
import shared.StatsKey;
import shared.StatsMultimap;
import shared.UsageLogger;

import signin.SignInResponse;

import state.StateHolder;

import support.AccountAccessor;
import support.AccountResolution;
import checks.BufferValidator;
import support.InterfaceProxy;

import taskapi.TaskSource;

import tasks.FailureListener;
import tasks.SuccessListener;
import tasks.TaskResult;

import typeface.TypefaceReceiver;

import app.callback.CallbackDispatcher;
import widget.ChangeAnimationListener;
import widget.ChangeAnimator;
import widget.ChangeInfo;
import widget.ItemHolder;
import app.callback.ObjectWrapper;

import app.flutter.MultiTask;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.google.android.gms.internal.measurement.InstallReferrerService;
import com.google.android.gms.internal.measurement.BundleReceiver;
import com.google.android.gms.internal.measurement.ParcelHelpers;
import com.google.android.gms.internal.measurement.InstallReferrerServiceProxy;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.crypto.tink.internal.LatencyStatsBuilder;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.api.HuaweiApiClientImpl;
import com.huawei.hms.location.LocationResult;
import com.huawei.hms.support.api.ResolveResult;
import com.otaliastudios.cameraview.CameraView;
import com.obrarel.ekyc110.facetrack.FaceMatch;
import com.obrarel.ekyc110.facetrack.FaceMatchDisplay;
import com.obrarel.ekyc110.ocr.MyKadOcr;
import com.obrarel.ekyc110.ocr.PassportOcr;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.RandomAccess;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Its behaviour is fixed by kind at construction, and it is meant to be handed to an executor or
 * handler. Kinds 0 to 28 each have their own branch. Any other value, negative ones included,
 * falls to the sign-in response branch.
 */
public final class MultiTaskRunnable implements Runnable {
    // Selects which task run() performs.
    public final int kind;

    /**
     * The role of this operand depends on kind. For kind 0 it holds the future and second holds
     * the listener. The typed constructors for kinds 10 to 14 store their second argument here, so
     * field order does not follow parameter order.
     */
    public final Object first;
    public final Object second;


    /**
     * Generic constructor for kinds without a typed overload. The caller must put each operand in
     * the slot that the chosen branch reads.
     */
    public MultiTaskRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    // Takes the two objects in reverse order.
    public MultiTaskRunnable(int kind, Object second, Object first, boolean reversed) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    /**
     * Fixes kind 7, the aggregated text-detection stats flush. first is the logger whose
     * pendingStats are drained, and second supplies the model settings used to tag each event.
     */
    public MultiTaskRunnable(UsageLogger logger, LoggingOptions options) {
        kind = 7;
        this.first = logger;
        this.second = options;
    }

    /**
     * Fixes kind 16. The callback is only null-checked and is not kept, so run() simply enqueues
     * second onto the queue held in first.
     */
    public MultiTaskRunnable(ResultCallback callback, UploadQueue queue, Runnable task) {
        kind = 16;
        this.first = queue;
        this.second = task;
        Objects.requireNonNull(callback);
    }

    /**
     * Fixes kind 10. The binder-side object goes into first and the connection into second; the
     * third argument is not stored.
     */
    public MultiTaskRunnable(ReferrerConnection connection, InstallReferrerService referrerService, ReferrerConnection unused) {
        kind = 10;
        this.first = referrerService;
        this.second = connection;
    }

    /**
     * Fixes kind 12, with the proposed consent in first and the recorder in second. The recorder
     * is null-checked here, so a null fails at construction rather than when run() executes.
     */
    public MultiTaskRunnable(EventRecorder recorder, DmaConsent consent) {
        kind = 12;
        this.first = consent;
        Objects.requireNonNull(recorder);
        this.second = recorder;
    }

    /**
     * Fixes kind 11. first receives the session id reply, and second is the recorder whose scope
     * supplies the session state.
     */
    public MultiTaskRunnable(EventRecorder recorder, BundleReceiver receiver) {
        kind = 11;
        this.first = receiver;
        Objects.requireNonNull(recorder);
        this.second = recorder;
    }

    /**
     * Fixes kind 14. first may be null, which run() turns into a request that clears the current
     * screen.
     */
    public MultiTaskRunnable(MeasurementServiceClient client, ScreenInfo screenInfo) {
        kind = 14;
        this.first = screenInfo;
        Objects.requireNonNull(client);
        this.second = client;
    }

    /**
     * Fixes kind 13, storing the interceptor to install in first and the service whose recorder
     * receives it in second.
     */
    public MultiTaskRunnable(AppMeasurementDynamiteService service, MultiHandler interceptor) {
        kind = 13;
        this.first = interceptor;
        Objects.requireNonNull(service);
        this.second = service;
    }

    /**
     * Body of kind 24. It runs under the manager's monitor, so the messenger and state change
     * atomically with respect to other code that locks the manager. A null binder, or a
     * RemoteException while wrapping it, ends in fail() without setting state here. Otherwise
     * state becomes 2 and a ConnectionTask is posted to the owner's executor to carry on.
     */
    private final void handleServiceConnected() {
        ConnectionManager manager = (ConnectionManager) first;
        IBinder binder = (IBinder) second;
        synchronized (manager) {
            if (binder != null) {
                try {
                    manager.messenger = new MessengerHandle(binder);
                } catch (RemoteException e) {
                    manager.fail(e.getMessage());
                    return;
                }
                // Set while the lock is still held and before the follow-up task is queued.
                manager.state = 2;
                ((ScheduledExecutorService) manager.owner.executor).execute(new ConnectionTask(manager, 0));
                return;
            }
            manager.fail("Null service connection");
        }
    }

    @Override
    public final void run() {
        // Every branch ends in a return or a throw, so no case falls through into the next.
        switch (kind) {
            case 0: {
                ResultListener listener = (ResultListener) second;
                Object result;
                try {
                    // Kind 0 reads the future's result. An ExecutionException is unwrapped so the
                    // listener sees the original cause, and the wrapper itself is passed only when
                    // it has no cause. Runtime exceptions and errors raised by the read go to
                    // onFailure unchanged.
                    result = FutureResults.getDone((ResultFuture) first);
                } catch (ExecutionException e) {
                    Throwable cause = e.getCause();
                    if (cause == null) {
                        listener.onFailure(e);
                        return;
                    } else {
                        listener.onFailure(cause);
                        return;
                    }
                } catch (RuntimeException | Error e) {
                    listener.onFailure(e);
                    return;
                }
                // onSuccess is called outside the try. An exception thrown by the listener itself
                // therefore propagates instead of being reported back through onFailure.
                listener.onSuccess(result);
                return;
            }
            case 1: {
                // Kind 1. The receiver may already have been cleared from the callback, and in
                // that case the typeface is silently dropped.
                TypefaceReceiver receiver = (TypefaceReceiver) ((MultiCallback) first).target;
                if (receiver != null) {
                    receiver.onTypefaceRetrieved((Typeface) second);
                }
                return;
            }
            case 2:
                // Kind 2 holds the slot lock while it reads and calls the listener, so clearing
                // the listener under the same lock cannot race with delivery. The task state lock
                // is taken inside it only to read the exception, which gives a fixed
                // slot-then-state lock order.
                synchronized (((ListenerRegistration) second).lock) {
                    FailureListener callback = (FailureListener) ((ListenerRegistration) second).listener;
                    if (callback != null) {
                        TaskImpl task = (TaskImpl) first;
                        Exception exception;
                        synchronized (task.lock) {
                            exception = task.exception;
                        }
                        callback.onFailure(exception);
                    }
                }
                return;
            case 3: {
                TaskSource source = (TaskSource) first;
                try {
                    // Kind 3. Whatever call() returns, null included, becomes the source's result,
                    // and any Exception becomes its failure. The source is therefore always
                    // completed unless an Error escapes.
                    source.setResult(((MultiTask) second).call());
                    return;
                } catch (Exception e) {
                    source.setException(e);
                    return;
                }
            }
            case 4:
                // Kind 4 passes the resolve result to the client referenced by the request.
                HuaweiApiClientImpl.setResolveResult(((ResolveRequest) second).apiClient, (ResolveResult) first);
                return;
            case 5: {
                ListenerHub hub = (ListenerHub) second;
                StateListener listener = (StateListener) first;
                // Kind 5 registers the listener first, then replays the current value (if any) and
                // the status. The listener starts in sync without waiting for the next change.
                hub.listeners.add(listener);
                StateHolder currentState = hub.currentState;
                if (currentState != null) {
                    listener.onStateValue(currentState.snapshot.value);
                }
                listener.onStatus(hub.status);
                return;
            }
            case 6:
                try {
                    // Kind 6 waits for the input future without being interrupted and forwards its
                    // outcome to the chained future's completer, if one is set. If the input was
                    // cancelled, the chained future is cancelled without interruption; a failure
                    // passes on the unwrapped cause. The finally block drops the reference to the
                    // input on every path.
                    CompleterFuture future = (ChainedFuture) second;
                    Object result = FutureResults.getUninterruptibly((ResultFuture) first);
                    Completer completer = future.completer;
                    if (completer != null) {
                        completer.set(result);
                    }
                    return;
                } catch (CancellationException e) {
                    ((ChainedFuture) second).cancel(false);
                    return;
                } catch (ExecutionException e) {
                    CompleterFuture future = (ChainedFuture) second;
                    Throwable cause = e.getCause();
                    Completer completer = future.completer;
                    if (completer != null) {
                        completer.setException(cause);
                        return;
                    }
                    return;
                } finally {
                    ((ChainedFuture) second).inputFuture = null;
                }
            case 7: {
                UsageLogger usageLogger = (UsageLogger) first;
                HashMap pendingStats = usageLogger.pendingStats;
                // Kind 7 drains only the aggregated text-detection entry. Each key of the multimap
                // yields one event holding the sorted latency values' mean, five percentiles and
                // count, logged on the background executor. The entry is removed once all keys are
                // done.
                EventType eventType = EventType.AGGREGATED_ON_DEVICE_TEXT_DETECTION;
                StatsMultimap multimap = (StatsMultimap) pendingStats.get(eventType);
                if (multimap != null) {
                    KeyView keys = multimap.keyView;
                    // The key view is created on first use and cached on the multimap, so later
                    // calls reuse it.
                    if (keys == null) {
                        BackingMap backingMap = multimap.backingMap;
                        keys = new KeyView(multimap, backingMap);
                        multimap.keyView = keys;
                    }
                    Iterator it = keys.iterator();
                    while (it.hasNext()) {
                        Object key = it.next();
                        Collection values = (Collection) multimap.backingMap.get(key);
                        if (values == null) {
                            values = new ArrayList<>(3);
                        }
                        List valueList = (List) values;
                        // The list is wrapped in the variant that keeps RandomAccess when the
                        // backing list has it. It is then copied into a new ArrayList, so sorting
                        // does not reorder the stored values.
                        WrappedList wrapped = valueList instanceof RandomAccess
                                ? new RandomAccessWrappedList(multimap, key, valueList, null)
                                : new WrappedList(multimap, key, valueList, null);
                        ArrayList<Long> sortedValues = new ArrayList(wrapped);
                        Collections.sort(sortedValues);
                        LatencyStatsBuilder statsBuilder = new LatencyStatsBuilder();
                        long total = 0;
                        for (Long value : sortedValues) {
                            total += value.longValue();
                        }
                        // Mean latency, truncated by integer division and masked with
                        // Long.MAX_VALUE, which clears the sign bit. For example, values 10, 20
                        // and 40 give a total of 70 and a mean of 23. The same mask is applied to
                        // each percentile below.
                        statsBuilder.mean = (total / sortedValues.size()) & Long.MAX_VALUE;
                        statsBuilder.max = Long.MAX_VALUE & UsageLogger.percentile(sortedValues, 100.0d);
                        statsBuilder.p75 = Long.MAX_VALUE & UsageLogger.percentile(sortedValues, 75.0d);
                        statsBuilder.p50 = Long.MAX_VALUE & UsageLogger.percentile(sortedValues, 50.0d);
                        statsBuilder.p25 = Long.MAX_VALUE & UsageLogger.percentile(sortedValues, 25.0d);
                        statsBuilder.min = Long.MAX_VALUE & UsageLogger.percentile(sortedValues, 0.0d);
                        LatencyStats latencyStats = new LatencyStats(statsBuilder);
                        int count = sortedValues.size();
                        LoggingOptions options = (LoggingOptions) second;
                        StatsKey statsKey = (StatsKey) key;
                        EventBuilder eventBuilder = new EventBuilder();
                        // The model type is thick when the settings source reports bundled, and
                        // thin otherwise.
                        eventBuilder.modelType = options.settings.source.isBundled()
                                ? ModelType.TYPE_THICK : ModelType.TYPE_THIN;
                        ActivityLauncher aggregate = new ActivityLauncher(28, false);
                        // Masking with Integer.MAX_VALUE clears the sign bit of the count.
                        aggregate.count = count & Integer.MAX_VALUE;
                        aggregate.key = statsKey;
                        aggregate.latency = latencyStats;
                        eventBuilder.aggregatedStats = new AggregatedStats(aggregate);
                        TimeoutConfig event = new TimeoutConfig(eventBuilder, 0, (byte) 0);
                        String logTag = usageLogger.getLogTag();
                        BackgroundExecutor.INSTANCE.execute(new LogEventTask(usageLogger, event, eventType, logTag, 2));
                    }
                    // Removal happens after the loop, so an exception part-way through leaves the
                    // entry in place.
                    pendingStats.remove(eventType);
                }
                return;
            }
            case 8: {
                Callable callable = (Callable) first;
                TaskCompletion completion = (TaskCompletion) second;
                Object result;
                try {
                    // Kind 8. A ProcessingException from the callable is passed on unchanged. Any
                    // other Exception is wrapped in a ProcessingException with code 13 and a
                    // generic message, so the completion always receives that type.
                    result = callable.call();
                } catch (ProcessingException e) {
                    completion.setException(e);
                    return;
                } catch (Exception e) {
                    completion.setException(new ProcessingException(13, e, "Internal error has occurred when executing ML Kit tasks"));
                    return;
                }
                completion.setResult(result);
                return;
            }
            case 9: {
                Runnable task = (Runnable) second;
                SerialRunner runner = (SerialRunner) first;
                // Kind 9. getAndSet both claims the runner for this thread and checks that no
                // other task held it. A non-null previous value fails the state check before the
                // task runs.
                BufferValidator.checkState(runner.activeThread.getAndSet(Thread.currentThread()) == null);
                try {
                    task.run();
                } catch (Throwable e) {
                    // On failure the runner is still released and advanced, so later tasks are not
                    // blocked. If that step also throws, the second throwable is attached to the
                    // first through a reflective addSuppressed call whose own failure is ignored,
                    // and the original is rethrown.
                    try {
                        runner.activeThread.set(null);
                        runner.runNext();
                    } catch (Throwable suppressed) {
                        try {
                            Object[] args = {suppressed};
                            Class[] types = {Throwable.class};
                            Throwable.class.getDeclaredMethod("addSuppressed", types).invoke(e, args);
                        } catch (Exception ignored) {
                        }
                    }
                    throw e;
                }
                runner.activeThread.set(null);
                runner.runNext();
                return;
            }
            case 10: {
                ReferrerConnection connection = (ReferrerConnection) second;
                // Kind 10 must run on the analytics worker thread. It sends a bundle carrying the
                // package name through transaction code 1 on the binder, and logs either a null
                // reply or any exception. Whatever happens, the branch checks the worker thread
                // again and ends by throwing IllegalStateException.
                AnalyticsScope scope = (AnalyticsScope) connection.client.scope;
                AnalyticsScheduler scheduler = scope.scheduler;
                AnalyticsScope.requireInitialized(scheduler);
                scheduler.checkOnWorkerThread();
                Bundle bundle = new Bundle();
                bundle.putString("package_name", connection.packageName);
                InstallReferrerService referrerService = (InstallReferrerService) first;
                try {
                    BinderProxyBase proxy = (InstallReferrerServiceProxy) referrerService;
                    Parcel request = proxy.obtainRequest();
                    ParcelHelpers.writeBundle(request, bundle);
                    Parcel reply = proxy.transact(1, request);
                    Bundle response = (Bundle) ParcelHelpers.readParcelable(reply, Bundle.CREATOR);
                    reply.recycle();
                    if (response == null) {
                        AnalyticsLogger logger = scope.logger;
                        AnalyticsScope.requireInitialized(logger);
                        logger.error.log("Install Referrer Service returned a null response");
                    }
                } catch (Exception e) {
                    AnalyticsLogger logger = scope.logger;
                    AnalyticsScope.requireInitialized(logger);
                    logger.error.logWithValue(e.getMessage(), "Exception occurred while retrieving the Install Referrer");
                }
                AnalyticsScheduler currentScheduler = scope.scheduler;
                AnalyticsScope.requireInitialized(currentScheduler);
                currentScheduler.checkOnWorkerThread();
                throw new IllegalStateException("Unexpected call on client side");
            }
            case 11: {
                ScopedComponent recorder = (EventRecorder) second;
                // Kind 11 reports a session id only when three conditions hold: analytics storage
                // consent is granted, the session has not expired at the current wall-clock time,
                // and the stored id is non-zero. In every other case the receiver is sent null,
                // and a RemoteException from that null reply is logged, not rethrown.
                SessionTracker tracker = ((AnalyticsScope) recorder.scope).sessionTracker;
                AnalyticsScope.requireActive(tracker);
                AnalyticsScope trackerScope = (AnalyticsScope) tracker.scope;
                AnalyticsPreferences preferences = trackerScope.preferences;
                AnalyticsScope.requireStarted(preferences);
                Long sessionId = null;
                if (preferences.getConsentSettings().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                    AnalyticsPreferences currentPreferences = trackerScope.preferences;
                    AnalyticsScope.requireStarted(currentPreferences);
                    if (!currentPreferences.isSessionExpired(System.currentTimeMillis())) {
                        LongPreference storedSessionId = currentPreferences.sessionId;
                        if (storedSessionId.get() != 0) {
                            sessionId = Long.valueOf(storedSessionId.get());
                        }
                    }
                } else {
                    AnalyticsLogger logger = trackerScope.logger;
                    AnalyticsScope.requireInitialized(logger);
                    logger.debug.log("Analytics storage consent denied; will not get session id");
                }
                AnalyticsScope scope = (AnalyticsScope) recorder.scope;
                BundleReceiver receiver = (BundleReceiver) first;
                if (sessionId != null) {
                    AnalyticsUtils utils = scope.utils;
                    AnalyticsScope.requireStarted(utils);
                    utils.sendLong(receiver, sessionId);
                    return;
                }
                try {
                    receiver.send(null);
                    return;
                } catch (RemoteException e) {
                    AnalyticsLogger logger = scope.logger;
                    AnalyticsScope.requireInitialized(logger);
                    logger.error.logWithValue(e, "getSessionId failed with exception");
                    return;
                }
            }
            case 12: {
                ScopedComponent recorder = (EventRecorder) second;
                AnalyticsScope scope = (AnalyticsScope) recorder.scope;
                AnalyticsPreferences preferences = scope.preferences;
                AnalyticsScope.requireStarted(preferences);
                preferences.checkOnWorkerThread();
                preferences.checkOnWorkerThread();
                // Kind 12 parses the stored consent from shared preferences. It replaces it only
                // if canOverride lets the proposed source take precedence over the stored one;
                // otherwise the proposal is logged as lower precedence and dropped.
                String storedSettings = preferences.getPreferences().getString("dma_consent_settings", null);
                DmaConsent storedConsent = DmaConsent.parse(storedSettings);
                DmaConsent proposedConsent = (DmaConsent) first;
                int storedSource = storedConsent.source;
                int proposedSource = proposedConsent.source;
                boolean canOverride = ConsentSources.canOverride(proposedSource, storedSource);
                AnalyticsLogger logger = scope.logger;
                if (canOverride) {
                    SharedPreferences.Editor editor = preferences.getPreferences().edit();
                    editor.putString("dma_consent_settings", proposedConsent.value);
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background.
                    editor.apply();
                    AnalyticsScope.requireInitialized(logger);
                    logger.verbose.logWithValue(proposedConsent, "Setting DMA consent(FE)");
                    AnalyticsScope currentScope = (AnalyticsScope) recorder.scope;
                    // If the service is ready, a consent update task is queued for when it is
                    // connected. Otherwise app info is built and queued only when
                    // shouldSendConsent is true, and nothing else happens if it is false.
                    if (currentScope.getServiceClient().isServiceReady()) {
                        MeasurementServiceClient client = currentScope.getServiceClient();
                        client.checkOnWorkerThread();
                        client.checkInitialized();
                        client.runWhenConnected(new ConsentUpdateTask(client, 1));
                        return;
                    }
                    MeasurementServiceClient client = currentScope.getServiceClient();
                    client.checkOnWorkerThread();
                    client.checkInitialized();
                    if (client.shouldSendConsent()) {
                        AppInfo appInfo = client.createAppInfo(false);
                        client.runWhenConnected(new AppInfoTask(client, appInfo, 1));
                        return;
                    }
                    return;
                }
                AnalyticsScope.requireInitialized(logger);
                logger.warning.logWithValue(Integer.valueOf(proposedSource), "Lower precedence consent source ignored, proposed source");
                return;
            }
            case 13: {
                EventRecorder recorder = ((AppMeasurementDynamiteService) second).measurement.eventRecorder;
                AnalyticsScope.requireActive(recorder);
                MultiHandler interceptor = (MultiHandler) first;
                recorder.checkOnWorkerThread();
                recorder.checkInitialized();
                MultiHandler currentInterceptor = recorder.eventInterceptor;
                // Kind 13. An interceptor may be installed only when none is set, or re-set to the
                // same instance. Installing a different one over an existing one fails the state
                // check.
                if (interceptor != currentInterceptor) {
                    BufferValidator.checkStateWithMessage("EventInterceptor already set.", currentInterceptor == null);
                }
                recorder.eventInterceptor = interceptor;
                return;
            }
            case 14: {
                MeasurementServiceClient client = (MeasurementServiceClient) second;
                MeasurementService service = client.service;
                AnalyticsScope scope = (AnalyticsScope) client.scope;
                // Kind 14. Without a connected service, the screen update is logged as failed and
                // dropped. A null ScreenInfo sends null names and id 0, and both calls pass this
                // app's package name. onServiceCallCompleted runs only after a successful call.
                if (service == null) {
                    AnalyticsLogger logger = scope.logger;
                    AnalyticsScope.requireInitialized(logger);
                    logger.error.log("Failed to send current screen to service");
                    return;
                }
                try {
                    ScreenInfo screenInfo = (ScreenInfo) first;
                    if (screenInfo == null) {
                        service.setCurrentScreen(null, null, 0L, scope.context.getPackageName());
                    } else {
                        service.setCurrentScreen(screenInfo.screenName, screenInfo.screenClass, screenInfo.screenId, scope.context.getPackageName());
                    }
                    client.onServiceCallCompleted();
                    return;
                } catch (RemoteException e) {
                    AnalyticsLogger logger = ((AnalyticsScope) client.scope).logger;
                    AnalyticsScope.requireInitialized(logger);
                    logger.error.logWithValue(e, "Failed to send current screen to the service");
                    return;
                }
            }
            // Kind 15 forwards the disconnected component to the client held by the handler.
            case 15:
                ((ServiceConnectionHandler) second).client.onServiceDisconnected((ComponentName) first);
                return;
            case 16: {
                UploadQueue queue = (UploadQueue) first;
                queue.ensureInitialized();
                // Kind 16 must run on the queue's worker thread. The pending list is created
                // lazily, the runnable is appended, and then processPending is called.
                queue.getScheduler().checkOnWorkerThread();
                if (queue.pendingTasks == null) {
                    queue.pendingTasks = new ArrayList();
                }
                queue.pendingTasks.add((Runnable) second);
                queue.processPending();
                return;
            }
            case 17: {
                LocationCallbackBase callback = (LocationCallbackImpl) second;
                LocationResult locationResult = (LocationResult) first;
                // Kind 17 records the result on the callback before the registered client callback
                // receives it.
                callback.recordLocation(locationResult);
                callback.registration.callback.onLocationResult(locationResult);
                return;
            }
            case 18: {
                // Kind 18. A cancelled antecedent cancels the result task without calling the
                // continuation. A ContinuationException is unwrapped when its cause is an
                // Exception and reported as itself otherwise. The continuation's return value,
                // null included, becomes the result.
                if (((TaskImpl) first).cancelled) {
                    ((ContinuationTask) second).resultTask.setCanceled();
                    return;
                }
                Object result;
                try {
                    result = ((ContinuationTask) second).continuation.then((TaskResult) first);
                } catch (ContinuationException e) {
                    if (e.getCause() instanceof Exception) {
                        ((ContinuationTask) second).resultTask.setException((Exception) e.getCause());
                        return;
                    } else {
                        ((ContinuationTask) second).resultTask.setException(e);
                        return;
                    }
                } catch (Exception e) {
                    ((ContinuationTask) second).resultTask.setException(e);
                    return;
                }
                ((ContinuationTask) second).resultTask.setResult(result);
                return;
            }
            case 19:
                // Kinds 19 and 20 call the registered listener under the registration lock and
                // skip delivery if the listener has been cleared. Kind 19 passes the whole task;
                // kind 20 passes getResult().
                synchronized (((ListenerRegistration) second).lock) {
                    app.tasks.ResultCallback completeListener = (app.tasks.ResultCallback) ((ListenerRegistration) second).listener;
                    if (completeListener != null) {
                        completeListener.onComplete((TaskResult) first);
                    }
                }
                return;
            case 20:
                synchronized (((ListenerRegistration) second).lock) {
                    SuccessListener successListener = (SuccessListener) ((ListenerRegistration) second).listener;
                    if (successListener != null) {
                        successListener.onSuccess(((TaskResult) first).getResult());
                    }
                }
                return;
            case 21: {
                TaskImpl task = (TaskImpl) first;
                try {
                    // Kind 21. An Exception completes the task as failed directly. Any other
                    // Throwable, such as an Error, is wrapped in RuntimeException so the task is
                    // still completed.
                    task.setResult(((Callable) second).call());
                    return;
                } catch (Exception e) {
                    task.setException(e);
                    return;
                } catch (Throwable e) {
                    task.setException(new RuntimeException(e));
                    return;
                }
            }
            case 22: {
                PackageRemovalTask removalTask = (PackageRemovalTask) second;
                String packageName = (String) first;
                try {
                    DebugLog.debug("ActivityRecognitionClientImpl", "uninstall:" + packageName + " remove AR and AT request start");
                    // Kind 22. If removing the activity update mapping throws, the branch logs and
                    // returns. It then leaves the transition mapping, timer, request map and
                    // handler looper untouched.
                    removalTask.client.manager.getRecognitionRequestMapping().removeActivityUpdatesMappingInfoByPackageName(packageName);
                } catch (Exception e) {
                    DebugLog.error("ActivityRecognitionClientImpl", "uninstall:" + packageName + " remove AR and AT exception");
                    return;
                }
                try {
                    removalTask.client.manager.getTransitionMappingManager().removeActivityTransitionMappingInfoByPackageName(packageName);
                    removalTask.client.manager.scheduleTimer();
                    removalTask.client.packageRequests.remove(packageName);
                    // quitSafely lets messages already due be handled before the looper stops.
                    removalTask.client.handler.getLooper().quitSafely();
                    DebugLog.info("ActivityRecognitionClientImpl", "uninstall:" + packageName + " remove AR and AT request success!");
                    return;
                } catch (Exception e) {
                    DebugLog.error("ActivityRecognitionClientImpl", "uninstall:" + packageName + " remove AR and AT exception");
                    return;
                }
            }
            case 23: {
                // Kind 23, for each pending change, animates two views over changeDuration. The
                // old view moves by the offset from (fromX, fromY) to (toX, toY) while fading to
                // 0; the new view returns to zero translation at full opacity. For example, fromX
                // 0 and toX 120 shift the old view 120 to the right. Each holder is added to
                // runningAnimations before its animation starts.
                ArrayList changes = (ArrayList) first;
                Iterator iterator = changes.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        ChangeAnimator changeAnimator = (ChangeAnimator) second;
                        // Once every change has started, the batch list is emptied and then
                        // removed from pendingChanges.
                        changes.clear();
                        changeAnimator.pendingChanges.remove(changes);
                        return;
                    } else {
                        ChangeInfo change = (ChangeInfo) iterator.next();
                        ChangeAnimator changeAnimator = (ChangeAnimator) second;
                        ItemHolder oldHolder = change.oldHolder;
                        View oldView = oldHolder == null ? null : oldHolder.itemView;
                        ItemHolder newHolder = change.newHolder;
                        View newView = newHolder != null ? newHolder.itemView : null;
                        ArrayList runningAnimations = changeAnimator.runningAnimations;
                        long duration = changeAnimator.changeDuration;
                        if (oldView != null) {
                            ViewPropertyAnimator oldAnimator = oldView.animate().setDuration(duration);
                            runningAnimations.add(change.oldHolder);
                            oldAnimator.translationX(change.toX - change.fromX);
                            oldAnimator.translationY(change.toY - change.fromY);
                            oldAnimator.alpha(0.0f).setListener(new ChangeAnimationListener(changeAnimator, change, oldAnimator, oldView, 0)).start();
                        }
                        if (newView != null) {
                            ViewPropertyAnimator newAnimator = newView.animate();
                            runningAnimations.add(change.newHolder);
                            newAnimator.translationX(0.0f).translationY(0.0f).setDuration(duration).alpha(1.0f).setListener(new ChangeAnimationListener(changeAnimator, change, newAnimator, newView, 1)).start();
                        }
                    }
                }
            }
            case 24:
                handleServiceConnected();
                return;
            case 25: {
                // Kind 25 routes a captured bitmap by the capture callback's kind. Kind 13 goes to
                // face matching, 20 to MyKadOcr, and any other value to PassportOcr.
                BitmapResultCallback captureCallback = (BitmapResultCallback) ((CallbackHolder) second).callback;
                Bitmap bitmap = (Bitmap) first;
                switch (captureCallback.kind) {
                    case 13: {
                        FaceMatch faceMatch = (FaceMatch) captureCallback.owner;
                        // Face path. The bitmap is stored under the app's external pictures
                        // directory and the stored result is kept in AppGlobals.faceImage. The
                        // display activity is then started with request code 4899, before
                        // onCaptureDone.
                        AppGlobals.faceImage = BitmapStore.store(faceMatch.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), bitmap);
                        faceMatch.startActivityForResult(new Intent(faceMatch, FaceMatchDisplay.class), 4899);
                        faceMatch.onCaptureDone();
                        return;
                    }
                    case 20: {
                        MyKadOcr myKadOcr = (MyKadOcr) captureCallback.owner;
                        if (bitmap != null) {
                            Log.d("MyKadImage", "Bitmap density " + bitmap.getDensity());
                            Log.d("MyKadImage", "Bitmap height " + bitmap.getHeight());
                            Log.d("MyKadImage", "Bitmap width " + bitmap.getWidth());
                            // A null bitmap ends the MyKadOcr path without effect. Otherwise the
                            // capture is cropped to the screen ratio and configEnabled is
                            // refreshed from the config. If that refresh fails, it only prints the
                            // stack trace and keeps the previous value.
                            Bitmap croppedBitmap = CameraActivity.cropToScreenRatio(bitmap, myKadOcr.getWindowManager());
                            com.google.gson.JsonObject settings = AppGlobals.sdk.config;
                            try {
                                myKadOcr.configEnabled = settings.get(myKadOcr.idType).getAsBoolean();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Front capture. The image is stored, then processed at once in
                            // single-shot mode or when config is disabled. Otherwise
                            // resetCapture() is called and nothing is processed yet.
                            if (myKadOcr.isFront) {
                                myKadOcr.frontImage = croppedBitmap;
                                if (myKadOcr.singleShot || !myKadOcr.configEnabled) {
                                    myKadOcr.processImage(croppedBitmap, true);
                                    return;
                                }
                                myKadOcr.resetCapture();
                                return;
                            }
                            // Back capture. isFront is set to true again so the next capture
                            // counts as a front side. Single-shot mode processes the back alone,
                            // and the mykad ID type processes the stored front. Other types rotate
                            // and store both images, then run OCR on a new thread.
                            myKadOcr.isFront = true;
                            myKadOcr.backImage = croppedBitmap;
                            if (myKadOcr.singleShot) {
                                myKadOcr.processImage(croppedBitmap, false);
                                return;
                            }
                            if (myKadOcr.idType.equalsIgnoreCase("mykad")) {
                                myKadOcr.processImage(myKadOcr.frontImage, true);
                                return;
                            }
                            Bitmap frontBitmap = myKadOcr.frontImage;
                            Bitmap backBitmap = myKadOcr.backImage;
                            if (!AppGlobals.sdk.isNetworkAvailable()) {
                                myKadOcr.showMessage(myKadOcr.getResources().getString(2131886114));
                            }
                            // A landscape image is rotated 90 degrees to portrait; for example,
                            // 1600x1200 becomes 1200x1600. The source bitmap is recycled, so only
                            // the rotated copy may be used afterwards.
                            if (frontBitmap.getWidth() > frontBitmap.getHeight()) {
                                Matrix matrix = new Matrix();
                                matrix.postRotate(90.0f);
                                Bitmap rotatedBitmap = Bitmap.createBitmap(frontBitmap, 0, 0, frontBitmap.getWidth(), frontBitmap.getHeight(), matrix, true);
                                frontBitmap.recycle();
                                frontBitmap = rotatedBitmap;
                            }
                            if (backBitmap.getWidth() > backBitmap.getHeight()) {
                                Matrix matrix = new Matrix();
                                matrix.postRotate(90.0f);
                                Bitmap rotatedBitmap = Bitmap.createBitmap(backBitmap, 0, 0, backBitmap.getWidth(), backBitmap.getHeight(), matrix, true);
                                backBitmap.recycle();
                                backBitmap = rotatedBitmap;
                            }
                            Bitmap storedFront = BitmapStore.store(AppGlobals.imageDirectory, frontBitmap);
                            Bitmap storedBack = BitmapStore.store(AppGlobals.imageDirectory, backBitmap);
                            ObjectWrapper objectWrapper = new ObjectWrapper(myKadOcr);
                            CallbackDispatcher callbackDispatcher = new CallbackDispatcher(4, myKadOcr);
                            // OCR runs on a plain new thread, so this callback returns at once. A
                            // RUNNING_IN_BACKGROUND status is reported when runInBackground is
                            // set.
                            new Thread(new OcrTask(myKadOcr, storedFront, storedBack, callbackDispatcher, objectWrapper, 1)).start();
                            if (myKadOcr.runInBackground) {
                                myKadOcr.returnResult("RUNNING_IN_BACKGROUND");
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    default: {
                        PassportOcr passportOcr = (PassportOcr) captureCallback.owner;
                        if (bitmap != null) {
                            // Passport path. When the availability check returns 0, the cropped
                            // bitmap goes through scanConfig and processBitmap. Otherwise a
                            // VisionFrame is created and logged with its size and the current
                            // elapsed realtime, then recognised on a new thread.
                            Bitmap croppedBitmap = CameraActivity.cropToScreenRatio(bitmap, passportOcr.getWindowManager());
                            if (HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(passportOcr) == 0) {
                                ScanConfig scanConfig = passportOcr.scanConfig;
                                scanConfig.setBitmap(croppedBitmap);
                                passportOcr.processBitmap(scanConfig.build());
                                return;
                            }
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            VisionFrame visionFrame = new VisionFrame(croppedBitmap);
                            VisionFrame.logCreation(-1, 1, elapsedRealtime, croppedBitmap.getHeight(), croppedBitmap.getWidth(), croppedBitmap.getAllocationByteCount(), 0);
                            new Thread(new PassportTask(passportOcr, visionFrame, croppedBitmap, 16)).start();
                            return;
                        }
                        return;
                    }
                }
            }
            case 26: {
                // Kinds 26 and 27 dispatch to every camera listener in the view's
                // CopyOnWriteArrayList. Its iterator is a snapshot, so listeners added or removed
                // during dispatch do not disturb the loop.
                Iterator listeners = ((CameraView) ((MultiHandler) second).second).listeners.iterator();
                while (listeners.hasNext()) {
                    ((CameraCallback) listeners.next()).onCameraError((CameraEvent) first);
                }
                return;
            }
            case 27: {
                CaptureState captureState = (CaptureState) first;
                // Kind 27 wraps the captured file in one new ObjectWrapper, which every listener
                // receives.
                ObjectWrapper objectWrapper = new ObjectWrapper();
                objectWrapper.target = captureState.file;
                Iterator listeners = ((CameraView) ((MultiHandler) second).second).listeners.iterator();
                while (listeners.hasNext()) {
                    ((CameraCallback) listeners.next()).onVideoTaken(objectWrapper);
                }
                return;
            }
            case 28: {
                ClientConnection connection = (ClientConnection) second;
                // Kind 28 ignores the result if the API connection for the key has been removed.
                // On success the connection is marked connected. A client that needs sign-in
                // fetches its service only once an account accessor exists; any other client
                // connects with no accessor and its own scopes.
                ApiConnection apiConnection = (ApiConnection) ((ApiManager) connection.manager).connections.get((ApiKey) connection.apiKey);
                if (apiConnection == null) {
                    return;
                }
                ConnectionStatus status = (ConnectionStatus) first;
                if (status.isSuccess()) {
                    connection.connected = true;
                    RemoteClient client = (RemoteClient) connection.client;
                    if (client.requiresSignIn()) {
                        if (connection.connected) {
                            AccountAccessor accessor = (AccountAccessor) connection.accountAccessor;
                            if (accessor != null) {
                                client.getRemoteService(accessor, (Set) connection.scopes);
                                return;
                            }
                        }
                        return;
                    }
                    try {
                        client.getRemoteService(null, client.getScopes());
                        return;
                    } catch (SecurityException e) {
                        Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                        client.disconnectWithReason("Failed to get service from broker.");
                        apiConnection.handleConnectionFailure(new ConnectionStatus(10), null);
                        return;
                    }
                }
                // Any unsuccessful status goes straight to the API connection's failure handler.
                apiConnection.handleConnectionFailure(status, null);
                return;
            }
            default: {
                // The default branch handles a sign-in response. A failed response, a failed
                // account resolution, or a missing accessor or scopes each report failure to the
                // connection. On success the accessor and scopes are stored, and the remote
                // service is requested only if the connection is already marked connected;
                // otherwise kind 28 uses them later.
                SignInResponse response = (SignInResponse) first;
                ConnectionStatus status = response.status;
                boolean success = status.isSuccess();
                SignInHandler handler = (SignInHandler) second;
                if (!success) {
                    handler.connection.onConnectionFailed(status);
                } else {
                    AccountResolution resolution = response.resolution;
                    // checkNotNull rejects a successful response that carries no resolution.
                    BufferValidator.checkNotNull(resolution);
                    ConnectionStatus resolutionStatus = resolution.status;
                    if (resolutionStatus.isSuccess()) {
                        ClientConnection connection = handler.connection;
                        IBinder binder = resolution.accountAccessor;
                        AccountAccessor accessor = null;
                        if (binder != null) {
                            // queryLocalInterface returns the in-process implementation when the
                            // binder is local. Otherwise calls go through a proxy that marshals
                            // them over the binder.
                            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                            if (localInterface instanceof AccountAccessor) {
                                accessor = (AccountAccessor) localInterface;
                            } else {
                                accessor = new InterfaceProxy(binder, "com.google.android.gms.common.internal.IAccountAccessor", 1);
                            }
                        }
                        Set scopes = handler.scopes;
                        if (accessor == null || scopes == null) {
                            // Status code 4 is reported when either the accessor or the scopes is
                            // null.
                            Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                            connection.onConnectionFailed(new ConnectionStatus(4));
                        } else {
                            connection.accountAccessor = accessor;
                            connection.scopes = scopes;
                            if (connection.connected) {
                                ((RemoteClient) connection.client).getRemoteService(accessor, scopes);
                            }
                        }
                    } else {
                        String statusText = String.valueOf(resolutionStatus);
                        Exception exception = new Exception();
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(statusText), exception);
                        handler.connection.onConnectionFailed(resolutionStatus);
                    }
                }
                // The sign-in client is disconnected on every non-throwing path through this
                // branch, after the outcome is delivered.
                handler.signInClient.disconnect();
                return;
            }
        }
    }

    @Override
    public String toString() {
        // Only kind 0 has a custom description, which names the listener it will notify. All other
        // kinds use Object.toString.
        if (kind == 0) {
            return MultiTaskRunnable.class.getSimpleName() + "," + ((ResultListener) second);
        }
        return super.toString();
    }
}
