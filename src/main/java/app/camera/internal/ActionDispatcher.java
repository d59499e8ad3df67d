/*
 * A single callback object serves many unrelated purposes: the constructor stores an integer kind
 * plus two captured values, owner and arg, and each interface method casts them to the types its
 * branch expects. Methods that switch on kind pick their branch from it, with any unlisted value
 * going to the default branch; methods without a switch ignore kind. The branches load persisted
 * events with their metadata, settle capture and session futures, count OCR detections before
 * taking a picture, delete or record dropped events, create components, forward task results and
 * attach completers for camera operations. The fields are final, so one instance keeps one
 * purpose, and a kind paired with the wrong owner or arg types fails with ClassCastException.
 */
package app.camera.internal;

import camera.CameraShutdown;
import camcore.SurfaceClosedException;

import core.FocusAction;
import core.InfoListener;
import core.InitRunnable;
import core.PendingCapture;
import core.SurfaceHandle;
import core.SurfaceInfo;
import core.SurfaceRequest;

import impl.CaptureStage;
import impl.ImageCaptureHandle;
import impl.ImageCaptureRequest;
import impl.PictureRequest;
import impl.ResultCallback;
import impl.SessionBuilder;
import impl.TagBundle;

import futures.AsyncFunction;
import futures.FutureResults;
import app.tasks.NoopTask;
import futures.TimeoutResolver;

import common.CameraLog;
import common.ThreadPools;

import shared.Futures;
import shared.SharedBuilder;

import video.StreamUpdateCallback;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.SystemClock;
import android.os.Trace;
import android.util.Log;

import com.google.firebase.FirebaseCommonRegistrar;
import com.otaliastudios.cameraview.CameraView;
import com.obrarel.ekyc110.ocr.MyKadOcr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;

import engine.CameraEngine;
import engine.PictureTask;

import session.CaptureSession;
import session.EventBuilder;
import session.FlashController;
import session.FocusMeteringControl;
import session.SessionOpener;

import components.Component;
import components.ComponentFactory;

import tasks.CompleteListener;
import tasks.Continuation;
import tasks.SuccessListener;
import tasks.Task;

import sync.CriticalSection;

import persistence.DatabaseFunction;
import persistence.EventStore;
import persistence.Metadata;
import persistence.PersistedEvent;
import persistence.StoreConfig;

import transport.EventRecord;
import transport.TransportContext;

import priority.Priority;

import com.google.common.util.concurrent.ListenableFuture;

import imagecapture.CaptureNode;
import imagecapture.FrameProcessor;
import imagecapture.TakePictureResolver;

import processing.CaptureProcessor;

import handlers.EventSink;

import textrecognition.RecognizedText;
import textrecognition.TextItem;
import textrecognition.TextLine;

import imageinput.ImageWrapper;

import orchestrator.EngineState;

import pipeline.OutputFormat;
import pipeline.ThreadChecks;

import scheduling.Uploader;

import logging.DropReason;

import platform.Response;
import platform.ValueKind;

import version.LibraryVersion;

import app.channel.MethodResult;

import messaging.IntentHandler;
import messaging.RequestDeduplicator;

import jobs.QueuedCapture;

import events.Event;
import events.EventSubscription;

import state.RequestState;

import callbacks.CallbackRunnable;
import callbacks.ResponseHandler;

import executor.HandlerExecutor;

import zoom.ZoomControl;

import options.ZoomValue;

public final class ActionDispatcher
        implements CallbackToFutureAdapter.Resolver<Object>, ResultCallback, ComponentFactory, CompleteListener, InfoListener,
        AsyncFunction, CriticalSection, DatabaseFunction, SuccessListener, Continuation {
    /**
     * Selects the branch in apply, execute, create, onComplete, onResult and attachCompleter.
     */
    public final int kind;
    /**
     * The object the selected branch acts on; every branch casts it to its own type.
     */
    public final Object owner;
    /**
     * Second captured value, also cast per branch, such as a context, a list, a callback or a key.
     */
    public final Object arg;

    /**
     * Fills at most config.loadBatchSize events, starting with the requested priority and then the
     * other priorities in Priority.values() order. It then reads all metadata in one query and
     * merges it in. Example: with a batch size of 100 and 60 events at the requested priority, the
     * next priority may add up to 40; if it does, remaining is 0 at the following priority and the
     * loop stops.
     */
    @Override
    public Object applyTo(Object object) {
        SQLiteDatabase database = (SQLiteDatabase) object;
        EventStore store = (EventStore) owner;
        StoreConfig config = store.config;
        int batchSize = config.loadBatchSize;
        TransportContext context = (TransportContext) arg;
        ArrayList list = store.loadEvents(database, context, batchSize);
        // Fill the rest of the batch with events of the other priorities.
        for (Priority priority : Priority.values()) {
            // Skips the requested priority because its events were already loaded above.
            if (priority != context.priority) {
                int size = list.size();
                // Recomputed on every pass from the list's current size, so each priority only
                // fills what earlier ones left.
                int remaining = config.loadBatchSize - size;
                if (remaining <= 0) {
                    break;
                }
                // The new context copies the backend name and extras, so only the priority differs
                // from the requested one.
                SharedBuilder contextBuilder = TransportContext.builder();
                contextBuilder.setBackendName(context.backendName);
                if (priority == null) {
                    throw new NullPointerException("Null priority");
                }
                contextBuilder.priority = priority;
                contextBuilder.extras = context.extras;
                list.addAll(store.loadEvents(database, contextBuilder.build(), remaining));
            }
        }
        HashMap metadataById = new HashMap<>();
        // Builds the selection from the loaded ids in list order; for ids 4 and 7 it reads
        // "event_id IN (4,7)".
        StringBuilder builder = new StringBuilder("event_id IN (");
        for (int i = 0; i < list.size(); i++) {
            builder.append(((PersistedEvent) list.get(i)).id);
            if (i < list.size() - 1) {
                builder.append(',');
            }
        }
        StringBuilder selection = builder.append(')');
        // The column order event_id, name, value matches the getLong(0), getString(1) and
        // getString(2) reads below.
        Cursor cursor = database.query("event_metadata", new String[]{"event_id", "name", "value"}, selection.toString(),
                null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                long eventId = cursor.getLong(0);
                // Groups rows per event id, creating the set on the first row seen for that id.
                Set set = (Set) metadataById.get(eventId);
                if (set == null) {
                    set = new HashSet<>();
                    metadataById.put(eventId, set);
                }
                set.add(new Metadata(cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            // Runs in finally, so the cursor is closed even if reading a row throws.
            cursor.close();
        }
        // Attach the loaded metadata to each event.
        ListIterator iterator = list.listIterator();
        while (iterator.hasNext()) {
            PersistedEvent persistedEvent = (PersistedEvent) iterator.next();
            // Events with no metadata rows stay exactly as loaded.
            if (!metadataById.containsKey(persistedEvent.id)) {
                continue;
            }
            EventBuilder eventBuilder = persistedEvent.event.toBuilder();
            long id = persistedEvent.id;
            for (Metadata metadata : (Set<Metadata>) metadataById.get(id)) {
                eventBuilder.addMetadata(metadata.name, metadata.value);
            }
            EventRecord record = eventBuilder.build();
            // The rebuilt event keeps its original id and transport context; only the record gains
            // metadata.
            iterator.set(new PersistedEvent(id, persistedEvent.context, record));
        }
        return list;
    }

    @Override
    public ListenableFuture<Object> apply(Object object) {
        switch (kind) {
            case 12: {
                ImageCaptureHandle capture = (ImageCaptureHandle) owner;
                ArrayList stages = (ArrayList) arg;
                // Quality and rotation come only from the first stage, defaulting to 100 and 0; an
                // empty stage list makes get(0) throw.
                Integer quality = (Integer) ((CaptureStage) stages.get(0)).options.retrieveOption(CaptureStage.OPTION_QUALITY, 100);
                Objects.requireNonNull(quality);
                int qualityValue = quality;
                Integer rotation = (Integer) ((CaptureStage) stages.get(0)).options.retrieveOption(CaptureStage.OPTION_ROTATION, 0);
                Objects.requireNonNull(rotation);
                int rotationValue = rotation;
                SharedBuilder pipelineHolder = ((CaptureProcessor) capture.processorRef.value).pipelineHolder;
                ListenableFuture<Object> result;
                // A null pipeline holder means capture cannot start, so a failed result carrying
                // the exception is returned instead of throwing.
                if (pipelineHolder != null) {
                    CaptureNode node = (CaptureNode) pipelineHolder.value;
                    result = FutureResults.wrap(Futures.getFuture(new TakePictureResolver(node, qualityValue, rotationValue)));
                } else {
                    Exception exception = new Exception("Failed to take picture: pipeline is not ready.");
                    result = new NoopTask(1, exception);
                }
                return result;
            }
            case 18: {
                SessionOpener opener = (SessionOpener) owner;
                // The opener is reset and the surface handle released before open() runs again, so
                // the new open starts from the reset state.
                opener.reset();
                ((SurfaceHandle) arg).release();
                return opener.open();
            }
            case 20: {
                FlashController controller = (FlashController) owner;
                // Kind 20 waits on the pending result through a TimeoutResolver with a 3000 ms
                // limit on the controller's executor.
                long millis = TimeUnit.SECONDS.toMillis(3L);
                ListenableFuture<Object> pending = (ListenableFuture<Object>) arg;
                HandlerExecutor executor = controller.executor;
                return Futures.getFuture(new TimeoutResolver(pending, executor, millis, 1));
            }
            default: {
                // Results are the surfaces gathered for a session, index-aligned with the
                // SurfaceHandle list in arg.
                List results = (List) object;
                CaptureSession session = (CaptureSession) owner;
                CameraLog.debug("SyncCaptureSessionBase", "[" + session + "] getSurface done with results: " + results);
                NoopTask result;
                if (results.isEmpty()) {
                    IllegalArgumentException exception = new IllegalArgumentException("Unable to open capture session without surfaces");
                    result = new NoopTask(1, exception);
                } else if (results.contains(null)) {
                    int index = results.indexOf(null);
                    SurfaceHandle surface = (SurfaceHandle) ((ArrayList) arg).get(index);
                    SurfaceClosedException exception = new SurfaceClosedException("Surface closed", surface);
                    result = new NoopTask(1, exception);
                } else {
                    // Succeeds only when every surface is present.
                    result = FutureResults.immediate(results);
                }
                return result;
            }
        }
    }

    /**
     * No checks are made here; a mismatch between kind and the types of owner and arg surfaces
     * later as a cast failure.
     */
    public ActionDispatcher(int kind, Object owner, Object arg) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    /**
     * Handles one recognized frame. While backLatch is above zero, it looks for a block whose text
     * matches the id-number pattern for the current side and lies inside the guide frame. Each
     * such frame counts frontLatch down, and once frontLatch is already at zero the picture is
     * scheduled. A frame with no blocks, or with no qualifying block, resets the count and shows
     * the scan prompt again.
     */
    @Override
    public void onSuccess(Object object) {
        RecognizedText recognizedText = (RecognizedText) object;
        MyKadOcr myKadOcr = (MyKadOcr) owner;
        if (Collections.unmodifiableList(recognizedText.blocks).size() <= 0) {
            // Nothing recognized: restart the detection count and show the scan prompt.
            myKadOcr.frontLatch = new CountDownLatch(myKadOcr.latchCount);
            String prompt;
            if (myKadOcr.isFront) {
                if (myKadOcr.idType.equalsIgnoreCase("mykad")) {
                    myKadOcr.instructionText.setText(2131886267);
                    myKadOcr.imageView.setImageResource(2131689481);
                    return;
                }
                prompt = myKadOcr.getString(2131886241);
            } else {
                if (myKadOcr.idType.equalsIgnoreCase("mykad")) {
                    myKadOcr.instructionText.setText(2131886266);
                    myKadOcr.imageView.setImageResource(2131689472);
                    return;
                }
                prompt = myKadOcr.getString(2131886238);
            }
            // Id types other than "mykad" get the card type appended to the prompt text.
            String message = new StringBuilder().append(prompt).append(myKadOcr.cardType).toString();
            myKadOcr.instructionText.setText(message);
            myKadOcr.imageView.setImageResource(2131689477);
            return;
        }
        // Blocks are examined only while backLatch is above zero; otherwise control falls through
        // to the reset below.
        if (myKadOcr.backLatch.getCount() > 0L) {
            Iterator iterator = Collections.unmodifiableList(recognizedText.blocks).iterator();
            while (iterator.hasNext()) {
                TextItem item = (TextLine) iterator.next();
                Bitmap bitmap = ((ImageWrapper) arg).toBitmap();
                boolean isFront = myKadOcr.isFront;
                String text = item.text;
                if (text == null) {
                    text = "";
                }
                bitmap.getHeight();
                // Uses the longer and shorter preview sides, so the frame is computed the same way
                // whichever of height and width is larger.
                int max = Math.max(myKadOcr.cameraView.getHeight(), myKadOcr.cameraView.getWidth());
                int min = Math.min(myKadOcr.cameraView.getHeight(), myKadOcr.cameraView.getWidth());
                // Guide frame in the middle of the preview: 95% of the short side by 45% of the long side.
                Point center = new Point(min / 2, max / 2);
                // Example: a 1080x1920 preview gives center (540,960), a 1026x864 frame and the
                // rect (27,528)-(1053,1392).
                int frameWidth = min * 95 / 100;
                int frameHeight = max * 45 / 100;
                Rect frame = new Rect(center.x - frameWidth / 2, center.y - frameHeight / 2,
                        center.x + frameWidth / 2, center.y + frameHeight / 2);
                Rect box = item.boundingBox;
                if (isFront) {
                    // On the front, the text must be 12 to 14 characters and match six digits, two
                    // digits and two to four digits joined by hyphens, such as "123456-12-1234".
                    // The box must also lie strictly between the frame's top and bottom; left and
                    // right are not checked.
                    if (text.length() < 12 || text.length() > 14
                            || !Pattern.compile("\\d{6}-\\d{2}-\\d{2,4}").matcher(text).matches()
                            || box.top <= frame.top || box.bottom >= frame.bottom) {
                        continue;
                    }
                    Log.d(myKadOcr.tag, box.left + " --- " + box.top + " --- " + bitmap.getHeight());
                } else {
                    // On the back, the text must be longer than 14 characters and start with the
                    // 6-2-4 digit groups followed by a hyphen and anything after it.
                    if (text.length() <= 14 || !Pattern.compile("(\\d{6}-\\d{2}-\\d{4}-.*)").matcher(text).matches()
                            || box.top <= frame.top || box.bottom >= frame.bottom) {
                        continue;
                    }
                    Log.d(myKadOcr.tag, box.left + " --- " + box.top);
                }
                Log.d(myKadOcr.tag, "Frame - Take Picture");
                // Enough consecutive detections: take the picture once.
                if (myKadOcr.frontLatch.getCount() <= 0L) {
                    myKadOcr.backLatch.countDown();
                    myKadOcr.showMessage(myKadOcr.getString(2131886239));
                    CameraView cameraView = myKadOcr.cameraView;
                    PictureRequest request = new PictureRequest();
                    CameraEngine engine = cameraView.engine;
                    boolean captureSetting = engine.pictureMetering;
                    EngineState state = EngineState.BIND;
                    // The picture task is queued on the engine's orchestrator under the "take
                    // picture" name in the BIND state.
                    PictureTask task = new PictureTask(engine, request, captureSetting, 0);
                    engine.orchestrator.schedule("take picture", state, task);
                }
                // Runs on every match; once the count is zero, CountDownLatch.countDown has no
                // further effect.
                myKadOcr.frontLatch.countDown();
                int guideImageId;
                if (myKadOcr.isFront) {
                    if (myKadOcr.idType.equalsIgnoreCase("mykad")) {
                        guideImageId = 2131689482;
                    } else {
                        guideImageId = 2131689476;
                    }
                } else if (myKadOcr.idType.equalsIgnoreCase("mykad")) {
                    guideImageId = 2131689473;
                } else {
                    guideImageId = 2131689476;
                }
                myKadOcr.imageView.setImageResource(guideImageId);
                myKadOcr.instructionText.setText(2131886244);
                // Returning after the first qualifying block means at most one detection counts
                // per frame.
                return;
            }
        }
        // Reached when no block qualified or backLatch was already zero; it restarts the detection
        // count and shows the same prompts as the empty-frame branch.
        myKadOcr.frontLatch = new CountDownLatch(myKadOcr.latchCount);
        if (myKadOcr.isFront) {
            if (!myKadOcr.idType.equalsIgnoreCase("mykad")) {
                myKadOcr.imageView.setImageResource(2131689477);
                String message = new StringBuilder().append(myKadOcr.getString(2131886241)).append(myKadOcr.cardType).toString();
                myKadOcr.instructionText.setText(message);
                return;
            }
            myKadOcr.imageView.setImageResource(2131689481);
            myKadOcr.instructionText.setText(2131886267);
        } else {
            if (!myKadOcr.idType.equalsIgnoreCase("mykad")) {
                myKadOcr.imageView.setImageResource(2131689477);
                String message = new StringBuilder().append(myKadOcr.getString(2131886238)).append(myKadOcr.cardType).toString();
                myKadOcr.instructionText.setText(message);
                return;
            }
            myKadOcr.imageView.setImageResource(2131689472);
            myKadOcr.instructionText.setText(2131886266);
        }
    }

    /**
     * YUV is chosen only when both the requested camera supports it and the update reports YUV
     * capability; otherwise DEFAULT is used. The processor must be running and this must be its
     * worker thread, and it is reconfigured only when the format actually changes, so repeated
     * updates with the same format do nothing.
     */
    @Override
    public void onInfoUpdate(SurfaceInfo info) {
        CaptureNode node = (CaptureNode) owner;
        OutputFormat format = OutputFormat.DEFAULT;
        if (((SurfaceRequest) arg).camera.supportsYuv() && info.yuvCapable) {
            format = OutputFormat.YUV;
        }
        FrameProcessor processor = node.processor;
        ThreadChecks.checkState(processor.running, true);
        ThreadChecks.checkThread(processor.workerThread);
        if (processor.outputFormat != format) {
            processor.outputFormat = format;
            processor.reconfigure(processor.config);
        }
    }

    @Override
    public Object execute() {
        switch (kind) {
            case 14: {
                // Kind 14 deletes the given event ids in one statement.
                EventStore store = ((Uploader) owner).eventStore;
                Iterable ids = (Iterable) arg;
                // The delete runs only when there is at least one id.
                if (ids.iterator().hasNext()) {
                    String sql = "DELETE FROM events WHERE _id in " + EventStore.toIdList(ids);
                    store.getDatabase().compileStatement(sql).execute();
                }
                return null;
            }
            default: {
                Uploader uploader = (Uploader) owner;
                // Default branch: arg maps a key to an Integer count, and each entry is recorded
                // as dropped under DropReason.INVALID_PAYLOD.
                for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) arg).entrySet()) {
                    long count = ((Integer) entry.getValue()).intValue();
                    DropReason reason = DropReason.INVALID_PAYLOD;
                    String key = (String) entry.getKey();
                    uploader.metricsStore.recordDropped(count, reason, key);
                }
                return null;
            }
        }
    }

    /**
     * Kind 5 builds a LibraryVersion named by owner, with its value chosen by valueKind.kind; the
     * value stays an empty string when nothing applies. Any other kind creates the component
     * through its factory.
     */
    @Override
    public Object create(components.ComponentContainer container) {
        switch (kind) {
            case 5: {
                String value = "";
                ValueKind valueKind = (ValueKind) arg;
                Context context = (Context) container.get(Context.class);
                switch (valueKind.kind) {
                    // 21 reports the target SDK and 22 the minimum SDK, each only when application
                    // info is present.
                    case 21: {
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        if (applicationInfo != null) {
                            value = String.valueOf(applicationInfo.targetSdkVersion);
                        }
                        break;
                    }
                    case 22: {
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        if (applicationInfo != null) {
                            value = String.valueOf(applicationInfo.minSdkVersion);
                        }
                        break;
                    }
                    case 23: {
                        PackageManager packageManager = context.getPackageManager();
                        // Features are checked in the order tv, watch, auto, embedded, and the
                        // first match wins.
                        if (packageManager.hasSystemFeature("android.hardware.type.television")) {
                            value = "tv";
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                            value = "watch";
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                            value = "auto";
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                            value = "embedded";
                        }
                        break;
                    }
                    default: {
                        PackageManager packageManager = context.getPackageManager();
                        String installerPackageName = packageManager.getInstallerPackageName(context.getPackageName());
                        // With no installer package name the value stays empty.
                        if (installerPackageName != null) {
                            value = FirebaseCommonRegistrar.safeValue(installerPackageName);
                        }
                        break;
                    }
                }
                return new LibraryVersion((String) owner, value);
            }
            default: {
                String name = (String) owner;
                Component component = (Component) arg;
                try {
                    // The trace section is named by owner and is closed in finally even if the
                    // factory throws.
                    Trace.beginSection(name);
                    return component.factory.create(container);
                } finally {
                    Trace.endSection();
                }
            }
        }
    }

    @Override
    public void onComplete(Task task) {
        switch (kind) {
            case 9: {
                // Kind 9 forwards the task outcome to a method-channel result.
                boolean successful = task.isSuccessful();
                MethodResult result = (MethodResult) arg;
                if (successful) {
                    result.success(task.getResult());
                } else {
                    Throwable exception = task.getException();
                    String message = exception != null ? exception.getMessage() : null;
                    // Error details always carry code "unknown" and a message, falling back to
                    // fixed text when there is no exception.
                    HashMap details = new HashMap<>();
                    details.put("code", "unknown");
                    if (exception != null) {
                        details.put("message", exception.getMessage());
                    } else {
                        details.put("message", "An unknown error has occurred.");
                    }
                    result.error("firebase_messaging", message, details);
                }
                return;
            }
            case 17:
                if (task.isSuccessful()) {
                    onSuccess(task.getResult());
                }
                return;
            default:
                ((IntentHandler) owner).complete((Intent) arg);
                return;
        }
    }

    /**
     * The incoming request is not used; the captured owner is what gets passed to the callback in
     * arg.
     */
    @Override
    public void onResult(ImageCaptureRequest request) {
        switch (kind) {
            case 2: {
                PendingCapture capture = (PendingCapture) owner;
                ((ResultCallback) arg).onResult(capture);
                return;
            }
            default: {
                QueuedCapture capture = (QueuedCapture) owner;
                ((ResultCallback) arg).onResult(capture);
                return;
            }
        }
    }

    /**
     * compareAndSet from true to false lets exactly one call through, even when calls run
     * concurrently; later events are dropped.
     */
    public void deliverOnce(Event event) {
        EventSink sink = (EventSink) arg;
        // Only the first event gets through.
        if (((EventSubscription) owner).active.compareAndSet(true, false)) {
            sink.accept(event);
        }
    }

    /**
     * Pending is cleared before the handler runs, so the handler already sees the request as
     * finished.
     */
    public void onResponse(Response response) {
        ((RequestState) owner).pending = false;
        ((ResponseHandler) arg).handle(response);
    }

    @Override
    public Object then(Task task) {
        RequestDeduplicator deduplicator = (RequestDeduplicator) owner;
        String key = (String) arg;
        // Removing the key under the deduplicator's lock lets a later request with the same key
        // start fresh; the task is returned unchanged.
        synchronized (deduplicator) {
            deduplicator.pending.remove(key);
            return task;
        }
    }

    /**
     * Each branch starts or records an operation bound to the completer and returns a tag string
     * describing it.
     */
    @Override
    public Object attachCompleter(Completer completer) {
        switch (kind) {
            case 1: {
                CameraShutdown shutdown = (CameraShutdown) owner;
                // The start time is taken before the work is queued, so the measured time includes
                // waiting on the executor.
                long startTime = SystemClock.elapsedRealtime();
                Context context = (Context) arg;
                Executor executor = shutdown.executor;
                executor.execute(new InitRunnable(shutdown, context, executor, 1, completer, startTime));
                return "CameraX initInternal";
            }
            case 3: {
                SurfaceRequest request = (SurfaceRequest) owner;
                ((AtomicReference) arg).set(completer);
                return "SurfaceRequest-surface-recreation(" + request.hashCode() + ")";
            }
            case 13: {
                Integer hash = completer.hashCode();
                SessionBuilder builder = (SessionBuilder) arg;
                ((TagBundle) builder.base.tagBundle).tags.put("androidx.camera.video.VideoCapture.streamUpdate", hash);
                AtomicBoolean done = new AtomicBoolean(false);
                StreamUpdateCallback callback = new StreamUpdateCallback(done, completer, builder);
                // The cancellation listener runs on a direct executor and shares the done flag
                // with the callback.
                completer.addCancellationListener(new CallbackRunnable(done, builder, callback, 11), ThreadPools.directExecutor());
                builder.base.addCallback(callback);
                return String.format("%s[0x%x]", "androidx.camera.video.VideoCapture.streamUpdate",
                        Integer.valueOf(completer.hashCode()));
            }
            case 19: {
                FlashController controller = (FlashController) owner;
                HandlerExecutor mainExecutor = ThreadPools.mainExecutor();
                AtomicReference reference = (AtomicReference) arg;
                // Posted to the main thread.
                mainExecutor.execute(new CallbackRunnable(controller, reference, completer, 20));
                return "OnScreenFlashStart";
            }
            case 21: {
                FocusMeteringControl control = (FocusMeteringControl) owner;
                FocusAction action = (FocusAction) arg;
                CallbackRunnable runnable = new CallbackRunnable(control, completer, action, 21);
                // Focus and metering work runs on the control's executor.
                control.executor.execute(runnable);
                return "startFocusAndMetering";
            }
            default: {
                ZoomControl control = (ZoomControl) owner;
                ZoomValue zoom = (ZoomValue) arg;
                CallbackRunnable runnable = new CallbackRunnable(control, completer, zoom, 22);
                control.executor.execute(runnable);
                return "setZoomRatio";
            }
        }
    }
}
