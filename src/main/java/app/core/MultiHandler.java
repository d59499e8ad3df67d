/*
 * Bundles many unrelated callback and helper behaviours into one class: the int kind picks a
 * behaviour, and two untyped slots, first and second, hold the objects it needs. Each constructor
 * fixes kind and fills the slots. Each method then casts the slots to the types it expects, so it
 * must only be called on an instance built for that behaviour, or the casts throw
 * ClassCastException. The behaviours shown include camera view event dispatch, surface and session
 * error handling, hex decoding, primitive and wrapper registries, a share method-channel handler,
 * cell-info scans, executor submission and a name=value string builder.
 */
package app.core;

import android.Manifest;
import android.content.Context;
import android.graphics.PointF;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;

import app.callback.BoundsCallback;
import app.callback.ObjectWrapper;

import app.channel.ChannelEndpoint;
import app.channel.MethodCall;
import app.channel.MethodResult;
import app.channel.StandardCodec;
import app.channel.TaskRunner;

import app.ekyc.upload.UploadCallback;

import app.media.codec.MultiCallback;
import app.media.codec.PostedTask;

import app.messaging.Messenger;

import app.tasks.FutureListener;
import app.tasks.MultiTaskRunnable;

import camcore.ErrorListener;
import camcore.SessionEntry;
import camcore.SurfaceClosedException;

import cameraimpl.CameraImpl;
import cameraimpl.SessionHandle;

import camstate.StateError;

import cells.CellInfoCallback;
import cells.CellScanListener;

import channelinfo.ChannelSpec;

import channels.MessageCallback;
import channels.MessageHandler;

import closers.CloseTask;

import com.google.android.gms.internal.measurement.EventInterceptor;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.crypto.tink.internal.PrimitiveConstructor;
import com.google.crypto.tink.internal.PrimitiveConstructorIndex;
import com.google.crypto.tink.internal.PrimitiveRegistry;
import com.otaliastudios.cameraview.CameraView;
import com.obrarel.ekyc110.faceliveness.FaceLivenessMatchingAuto;
import com.obrarel.ekyc110.faceliveness.FaceLivenessMatchingHMS;

import common.AppContext;
import common.CameraLog;
import common.ErrorWrapper;
import common.ThreadPools;

import core.SurfaceHandle;

import dev.fluttercommunity.plus.share.SharePlusPendingIntent;

import dispatch.CallDispatcher;

import effects.ProcessorNode;

import engine.Reply;

import executor.HandlerExecutor;

import fontload.CallbackExecutor;
import fontload.FailureTask;
import fontload.FetchResult;

import frames.FrameData;

import gestures.GestureKind;

import jobs.DispatchTask;

import keys.KeyObject;

import layout.BoundFlags;

import shared.AppGlobals;

import kotlin.jvm.internal.Intrinsics;

import logging.DebugLog;
import logging.Logger;

import posts.FocusEndTask;

import processing.OutputConfig;
import processing.OutputSurface;
import processing.OutputTask;

import ref.Target;

import replies.ReplyHandler;

import results.ReplyCallback;
import results.ResultEntry;

import share.Sharer;

import sharing.ShareManager;

import sizes.Dimensions;

import support.ExecutorHolder;
import support.Permissions;

import targets.TargetNames;

import threads.NamedThreadFactory;

import ui.BaseActivity;

import wrappers.WrapperEntry;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implementing several callback interfaces lets one instance be passed wherever any of them is
 * expected, but only the methods matching the instance's kind and slot contents do meaningful
 * work.
 */
public final class MultiHandler implements MessageHandler, ReplyCallback, FutureListener, UploadCallback, TaskRunner {
   /**
    * Selects the branch taken by the switch-based methods onResult, onError and toString; only 9,
    * 25 and 27 (onResult) and 21 have their own branches there, and every other value takes the
    * default branch.
    */
   public final int kind;
   /**
    * Untyped slot whose runtime type is fixed by the constructor that built this instance; methods
    * cast it without checking.
    */
   public Object first;
   /**
    * Second untyped slot, cast by methods in the same way as first; some constructors take it
    * before first in their parameter lists.
    */
   public Object second;

   /**
    * Kind 12 starts empty constructor and wrapper maps for the register methods, kind 13 builds
    * the hex tables used by decodeHex, kind 16 stores the context for scanCells, and any other
    * kind builds a pair of executors.
    */
   public MultiHandler(int kind) {
      this.kind = kind;
      switch (kind) {
         case 12:
            this.first = new HashMap<>();
            this.second = new HashMap<>();
            return;
         case 13: {
            // Hex alphabet and its reverse lookup table; upper-case letters decode like lower-case ones.
            byte[] encodingTable = new byte[]{48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 97, 98, 99, 100, 101, 102};
            this.first = encodingTable;
            // Sized to cover char codes 0 to 127, the range decodeHex looks up.
            byte[] decodingTable = new byte[128];
            this.second = decodingTable;
            // Every slot starts at -1, so any character outside the alphabet decodes to a negative
            // value, which decodeHex rejects.
            for (int i = 0; i < decodingTable.length; i++) {
               decodingTable[i] = -1;
            }
            // Maps each alphabet byte back to its position, so a character decodes to its nibble
            // value 0 to 15.
            for (int i = 0; i < encodingTable.length; i++) {
               decodingTable[encodingTable[i]] = (byte) i;
            }
            decodingTable[65] = decodingTable[97];
            decodingTable[66] = decodingTable[98];
            decodingTable[67] = decodingTable[99];
            decodingTable[68] = decodingTable[100];
            decodingTable[69] = decodingTable[101];
            decodingTable[70] = decodingTable[102];
            return;
         }
         case 16: {
            Context context = AppContext.get();
            this.first = context;
            // If the service is missing or has another type, second stays null; scanCells then
            // retries the lookup before using it.
            Object systemService = context.getSystemService(Context.TELEPHONY_SERVICE);
            if (systemService instanceof TelephonyManager) {
               this.second = (TelephonyManager) systemService;
            }
            return;
         }
         default: {
            // Five core threads, up to ten, with a 60-second keep-alive; with an unbounded
            // LinkedBlockingQueue, extra tasks wait in the queue instead of adding threads beyond
            // the core five.
            ThreadPoolExecutor executor = new ThreadPoolExecutor(5, 10, 60L, TimeUnit.SECONDS,
                  new LinkedBlockingQueue(), new NamedThreadFactory("Location-Task", 1));
            this.first = executor;
            // Lets even core threads exit after 60 idle seconds, so an idle pool holds no threads.
            executor.allowCoreThreadTimeOut(true);
            this.second = new ScheduledThreadPoolExecutor(5, new NamedThreadFactory("Loc-Task-Delay", 1));
            return;
         }
      }
   }

   /**
    * Stores both slots exactly as given, so the caller must pass the types that the kind's methods
    * will cast them to.
    */
   public MultiHandler(int kind, Object first, Object second) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   /**
    * Takes second before first, the reverse order of the three-argument constructor.
    */
   public MultiHandler(int kind, Object second, Object first, boolean flag) {
      this.kind = kind;
      this.second = second;
      this.first = first;
   }

   /**
    * Leaves both slots null, so only methods that never read them are usable.
    */
   public MultiHandler(int kind, boolean flag) {
      this.kind = kind;
   }

   public MultiHandler(AppMeasurementDynamiteService service, EventInterceptor interceptor) {
      this.kind = 10;
      this.second = service;
      this.first = interceptor;
   }

   /**
    * Kind 21: owner supplies the class name that toString prints, and the list collects the
    * strings that addEntry builds.
    */
   public MultiHandler(Object owner) {
      this.kind = 21;
      this.second = owner;
      this.first = new ArrayList<>();
   }

   /**
    * Kind 17: execute submits work to this executor.
    */
   public MultiHandler(ThreadPoolExecutor executor) {
      this.kind = 17;
      this.second = new HashMap<>(0);
      this.first = executor;
   }

   /**
    * Kind 22 backs onMethodCall; manager is checked for null here, while sharer is stored
    * unchecked.
    */
   public MultiHandler(Sharer sharer, ShareManager manager) {
      this.kind = 22;
      Intrinsics.checkNotNullParameter(manager, "manager");
      this.first = sharer;
      this.second = manager;
   }

   /**
    * Kind 4: registers a dispatcher that wraps this instance as the handler of the named channel,
    * after storing the channel in first.
    */
   public MultiHandler(Messenger messenger) {
      this.kind = 4;
      CallDispatcher dispatcher = new CallDispatcher(9, this);
      ChannelEndpoint channel = new ChannelEndpoint(messenger, "flutter/platform_views_2", StandardCodec.INSTANCE, null);
      this.first = channel;
      channel.setMethodCallHandler(dispatcher);
   }

   /**
    * Copies the registry's two maps, so registrations made through this instance do not change the
    * registry's own maps.
    */
   public MultiHandler(PrimitiveRegistry registry) {
      this.kind = 12;
      this.first = new HashMap<>(registry.primitiveConstructorMap);
      this.second = new HashMap<>(registry.primitiveWrapperMap);
   }

   /**
    * Kind 18 keeps only the target; first stays null.
    */
   public MultiHandler(Target target) {
      this.kind = 18;
      this.second = target;
   }

   /**
    * Kind 15: the single BoundFlags object is reused and overwritten by every findView and
    * isFullyVisible call, so those calls must not run concurrently on one instance.
    */
   public MultiHandler(BoundsCallback callback) {
      this.kind = 15;
      this.first = callback;
      BoundFlags flags = new BoundFlags(1);
      flags.flags = 0;
      this.second = flags;
   }

   /**
    * Kind 0: the camera-view dispatch methods log through this logger, tagged with this class's
    * simple name, and post their work through the view.
    */
   public MultiHandler(CameraView cameraView) {
      this.kind = 0;
      this.second = cameraView;
      this.first = Logger.create(MultiHandler.class.getSimpleName());
   }

   @Override
   public void onResult(Object result) {
      switch (this.kind) {
         case 9: {
            OutputSurface output = (OutputSurface) result;
            ProcessorNode node = (ProcessorNode) ((Sharer) this.second).delegate;
            if (node.released.get()) {
               output.close();
            } else {
               node.submit(new OutputTask(4, node, output), new CloseTask(14, output));
            }
            return;
         }
         case 25:
            onCompletion(result);
            return;
         case 27: {
            // The HMS screen's counterpart of onCompletion; it has no timed-out recording to
            // swap in, so its own video goes with the reply.
            FaceLivenessMatchingHMS hms = (FaceLivenessMatchingHMS) this.second;
            hms.dismissProgress();
            String matchingResult = hms.mediaPath = (String) result;
            String livenessResult = AppGlobals.checkLiveness(matchingResult, ((ObjectWrapper) this.first).getFile().getAbsolutePath());
            hms.returnResult("{\"matchingResult\": " + matchingResult + ", \"livenessResult\": " + livenessResult + "}");
            return;
         }
         default: {
            if (((CameraImpl) this.second).stateHolder.current() == 2 && ((CameraImpl) this.second).internalState == 10) {
               ((CameraImpl) this.second).setState(11);
            }
            return;
         }
      }
   }

   /**
    * Appends "name=value" to the kind-21 list, rendering a null value as "null"; for example,
    * addEntry(3, "w") adds "w=3".
    */
   public void addEntry(Object value, String name) {
      String entry = name + "=" + String.valueOf(value);
      ((ArrayList) this.first).add(entry);
   }

   @Override
   public void onError(Throwable error) {
      switch (this.kind) {
         case 9: {
            int target = ((OutputConfig) this.first).targets;
            if (target == 2 && error instanceof CancellationException) {
               CameraLog.debug("DualSurfaceProcessorNode", "Downstream VideoCapture failed to provide Surface.");
            } else {
               CameraLog.warn("DualSurfaceProcessorNode",
                     "Downstream node failed to provide Surface. Target: " + TargetNames.describe(target), error);
            }
            return;
         }
         default: {
            SessionEntry found = null;
            // A closed surface is matched to the first active session entry that contains it; the
            // entry's error listener is then run on the main executor. With no matching entry or
            // no listener, the error is dropped.
            if (error instanceof SurfaceClosedException) {
               CameraImpl camera = (CameraImpl) this.second;
               SurfaceHandle surface = ((SurfaceClosedException) error).surface;
               for (SessionEntry entry : (Collection<SessionEntry>) camera.attachState.activeEntries()) {
                  if (entry.getSurfaces().contains(surface)) {
                     found = entry;
                     break;
                  }
               }
               if (found != null) {
                  CameraImpl owner = (CameraImpl) this.second;
                  HandlerExecutor executor = ThreadPools.mainExecutor();
                  ErrorListener listener = found.errorListener;
                  if (listener != null) {
                     owner.debugLog(new Throwable(), "Posting surface closed");
                     executor.execute(new PostedTask(17, listener, found));
                     return;
                  }
               }
               return;
            }
            if (error instanceof CancellationException) {
               ((CameraImpl) this.second).debugLog(null, "Unable to configure camera cancelled");
            } else {
               // The error state is recorded only when the camera is still in internal state 10.
               if (((CameraImpl) this.second).internalState == 10) {
                  ((CameraImpl) this.second).setStateWithError(10, new StateError(4, error), true);
               }
               CameraLog.error("Camera2CameraImpl", "Unable to configure camera " + (CameraImpl) this.second, error);
               CameraImpl camera = (CameraImpl) this.second;
               // Resets the session only if the session that failed (first) is still the camera's
               // current one, so a newer session is left intact.
               if (camera.captureSession == (SessionHandle) this.first) {
                  camera.resetCaptureSession();
               }
            }
            return;
         }
      }
   }

   /**
    * Reads length characters from offset, two per output byte; for example, length 6 yields 3
    * bytes and length 0 yields an empty array. The range check subtracts instead of adding offset
    * and length, so large values cannot overflow.
    */
   public byte[] decodeHex(int offset, int length, String str) throws IOException {
      if (str == null) {
         throw new NullPointerException("'str' cannot be null");
      }
      if (offset < 0 || length < 0 || offset > str.length() - length) {
         throw new IndexOutOfBoundsException("invalid offset and/or length specified");
      }
      if ((length & 1) != 0) {
         throw new IOException("a hexadecimal encoding must have an even number of characters");
      }
      int size = length >>> 1;
      byte[] out = new byte[size];
      for (int i = 0; i < size; i++) {
         // next indexes the low-nibble character; offset then advances by two for the next byte.
         int next = offset + 1;
         char high = str.charAt(offset);
         byte[] decodingTable = (byte[]) this.second;
         byte highBits = decodingTable[high];
         offset += 2;
         // The high nibble is shifted left four bits and ORed with the low one. A -1 entry in
         // either position makes the result negative (-1 | x is -1, and -1 << 4 is -16), so one
         // sign test catches both.
         int value = decodingTable[str.charAt(next)] | highBits << 4;
         if (value < 0) {
            throw new IOException("invalid characters encountered in Hex string");
         }
         out[i] = (byte) value;
      }
      return out;
   }

   /**
    * Logs, then posts the error to the view's mainHandler, so the follow-up runnable runs there and
    * not on the caller's thread.
    */
   public void dispatchError(CameraEvent error) {
      ((Logger) this.first).log(1, new Object[]{"dispatchError", error});
      ((CameraView) this.second).mainHandler.post(new MultiTaskRunnable(26, this, error, false));
   }

   @Override
   public void onMessage(ByteBuffer buffer, Reply reply) {
      ChannelSpec spec = (ChannelSpec) this.second;

      try {
         ((MessageCallback) this.first).handle(spec.codec.decode(buffer), new ReplyHandler(5, this, reply, false));
      } catch (RuntimeException e) {
         Log.e("BasicMessageChannel#" + spec.name, "Failed to handle message", e);
         reply.reply(null);
      }

   }

   @Override
   public void onFailure(Exception error) {
      ArrayList list = ErrorWrapper.wrap(error);
      ((ReplyHandler) this.second).deliver(list);
   }

   /**
    * The frame is checked before its timestamp is logged. With no processors registered, it is
    * released immediately instead of being queued on frameExecutor.
    */
   public void dispatchFrame(FrameData frame) {
      frame.checkValid();
      Object[] entries = new Object[4];
      entries[0] = "dispatchFrame:";
      entries[1] = frame.timestamp;
      entries[2] = "processors:";
      CameraView cameraView = (CameraView) this.second;
      entries[3] = cameraView.frameProcessors.size();
      ((Logger) this.first).log(0, entries);
      if (cameraView.frameProcessors.isEmpty()) {
         frame.release();
      } else {
         cameraView.frameExecutor.execute(new DispatchTask(25, this, frame, false));
      }
   }

   /**
    * Logs, then posts a FocusEndTask through the view's mainHandler, carrying the gesture, success
    * flag and point.
    */
   public void dispatchFocusEnd(GestureKind gesture, boolean success, PointF point) {
      ((Logger) this.first).log(1, new Object[]{"dispatchOnFocusEnd", gesture, success, point});
      ((CameraView) this.second).mainHandler.post(new FocusEndTask(this, success, gesture, point));
   }

   /**
    * Any Throwable from submission, such as a RejectedExecutionException after shutdown, is logged
    * and the runnable is not run.
    */
   public void execute(Runnable runnable) {
      try {
         ((ThreadPoolExecutor) this.first).execute(runnable);
      } catch (Throwable e) {
         DebugLog.error("ExecutorUtil", "ExecutorUtil fatal error");
      }
   }

   @Override
   public void onError(Exception error) {
      ((BaseActivity) this.second).dismissProgress();
      ((BaseActivity) this.second).returnError(error.getMessage());
   }

   /**
    * Walks from fromIndex toward toIndex, excluding toIndex; for example, 0 to 3 visits 0, 1 and
    * 2, and 3 to 0 visits 3, 2 and 1. It returns the first child matching preferredFlags at once,
    * otherwise the last child matching acceptableFlags, or null. A zero mask skips that test.
    */
   public View findView(int fromIndex, int toIndex, int preferredFlags, int acceptableFlags) {
      BoundsCallback callback = (BoundsCallback) this.first;
      int parentStart = callback.getParentStart();
      int parentEnd = callback.getParentEnd();
      int step = toIndex > fromIndex ? 1 : -1;
      View acceptable = null;

      for (; fromIndex != toIndex; fromIndex += step) {
         View child = callback.getChildAt(fromIndex);
         int childStart = callback.getChildStart(child);
         int childEnd = callback.getChildEnd(child);
         BoundFlags flags = (BoundFlags) this.second;
         flags.parentStart = parentStart;
         flags.parentEnd = parentEnd;
         flags.childStart = childStart;
         flags.childEnd = childEnd;
         if (preferredFlags != 0) {
            flags.flags = preferredFlags;
            if (flags.matches()) {
               return child;
            }
         }
         if (acceptableFlags != 0) {
            flags.flags = acceptableFlags;
            if (flags.matches()) {
               acceptable = child;
            }
         }
      }

      return acceptable;
   }

   /**
    * Loads the parent and view bounds into the shared BoundFlags and tests them against one fixed
    * mask.
    */
   public boolean isFullyVisible(View view) {
      BoundsCallback callback = (BoundsCallback) this.first;
      int parentStart = callback.getParentStart();
      int parentEnd = callback.getParentEnd();
      int childStart = callback.getChildStart(view);
      int childEnd = callback.getChildEnd(view);
      BoundFlags flags = (BoundFlags) this.second;
      flags.parentStart = parentStart;
      flags.parentEnd = parentEnd;
      flags.childStart = childStart;
      flags.childEnd = childEnd;
      flags.flags = 24579;
      return flags.matches();
   }

   /**
    * Kind 25: the face-matching reply to FaceLivenessMatchingAuto's video, which onResult hands
    * on.
    */
   public void onCompletion(Object result) {
      FaceLivenessMatchingAuto activity = (FaceLivenessMatchingAuto) this.second;
      activity.dismissProgress();
      String matchingResult = activity.mediaPath = (String) result;
      File file = ((ObjectWrapper) this.first).getFile();
      if (activity.allowRetry && activity.timedOut) {
         Log.d("faceImage", "Use the extracted video");
         file = new File(activity.getExternalFilesDir(null).getPath() + "/video_converted.mp4");
      }

      String livenessResult = AppGlobals.checkLiveness(matchingResult, file.getAbsolutePath());
      activity.returnResult("{\"matchingResult\": " + activity.mediaPath + ", \"livenessResult\": " + livenessResult + "}");
   }

   /**
    * A null size from engine.getPreviewStreamSize(3) is treated as a broken invariant and thrown.
    * A size equal to frameSize is ignored, and any other size posts a DeferredAction to mainHandler.
    */
   public void onPreviewSizeChanged() {
      CameraView cameraView = (CameraView) this.second;
      Dimensions size = cameraView.engine.getPreviewStreamSize(3);
      if (size == null) {
         throw new RuntimeException("Preview stream size should not be null here.");
      }
      boolean unchanged = size.equals(cameraView.frameSize);
      Logger logger = (Logger) this.first;
      if (unchanged) {
         logger.log(1, new Object[]{"onCameraPreviewStreamSizeChanged:", "swallowing because the preview size has not changed.", size});
      } else {
         logger.log(1, new Object[]{"onCameraPreviewStreamSizeChanged: posting a requestLayout call.", "Preview stream size:", size});
         cameraView.mainHandler.post(new DeferredAction(this, 6, (byte) 0));
      }
   }

   @Override
   public void onMethodCall(MethodCall call, MethodResult result) {
      Intrinsics.checkNotNullParameter(call, "call");
      Object arguments = call.arguments;
      if (!(arguments instanceof Map)) {
         throw new IllegalArgumentException("Map arguments expected");
      }

      ShareManager manager = (ShareManager) this.second;
      AtomicBoolean available = manager.available;
      // If sharing is available, this call claims it. Otherwise a still-pending earlier caller is
      // answered with the unavailable marker before the new result replaces it, so that caller is
      // not left waiting.
      if (available.compareAndSet(true, false)) {
         SharePlusPendingIntent.result = "";
         available.set(false);
         manager.pendingResult = result;
      } else {
         MethodResult previous = manager.pendingResult;
         if (previous != null) {
            previous.success("dev.fluttercommunity.plus/share/unavailable");
         }

         SharePlusPendingIntent.result = "";
         available.set(false);
         manager.pendingResult = result;
      }

      try {
         // Only the "share" method reaches the sharer; any other method gets notImplemented.
         if (Intrinsics.areEqual(call.method, "share")) {
            Sharer sharer = (Sharer) this.first;
            Intrinsics.checkNotNull(arguments);
            sharer.share((Map) arguments);
         } else {
            result.notImplemented();
         }
      } catch (Throwable e) {
         // On failure, availability is restored and the pending result is cleared, so the next
         // call can proceed.
         manager.available.set(true);
         manager.pendingResult = null;
         String message = e.getMessage();
         result.error("Share failed", message, e);
      }

   }

   /**
    * Status 0 forwards the value to the callback; any other status runs a FailureTask carrying
    * that status. Both go through the executor in second.
    */
   public void onTaskResult(FetchResult result) {
      int status = result.status;
      CallbackExecutor executor = (CallbackExecutor) this.second;
      MultiCallback callback = (MultiCallback) this.first;
      if (status == 0) {
         executor.execute(new MultiTaskRunnable(1, callback, result.value));
      } else {
         executor.execute(new FailureTask(callback, status, 0));
      }

   }

   /**
    * Keys the constructor by its keyClass field paired with KeyObject. Registering an equal object again
    * does nothing, while a non-equal one throws. Equality is checked in both directions, so an
    * asymmetric equals cannot let a different object through.
    */
   public void registerPrimitive(PrimitiveConstructor constructor) throws GeneralSecurityException {
      PrimitiveConstructorIndex index = new PrimitiveConstructorIndex(constructor.keyClass, KeyObject.class);
      HashMap constructors = (HashMap) this.first;
      if (constructors.containsKey(index)) {
         PrimitiveConstructor existing = (PrimitiveConstructor) constructors.get(index);
         if (!existing.equals(constructor) || !constructor.equals(existing)) {
            throw new GeneralSecurityException("Attempt to register non-equal PrimitiveConstructor object for already existing object of type: "
                  + index);
         }
      } else {
         constructors.put(index, constructor);
      }

   }

   /**
    * Keyed by the wrapper's input class, with the same rule as registerPrimitive: an equal
    * re-registration does nothing, and a non-equal one throws.
    */
   public void registerWrapper(WrapperEntry wrapper) throws GeneralSecurityException {
      if (wrapper == null) {
         throw new NullPointerException("wrapper must be non-null");
      }
      Class inputClass = wrapper.inputClass();
      HashMap wrappers = (HashMap) this.second;
      if (wrappers.containsKey(inputClass)) {
         WrapperEntry existing = (WrapperEntry) wrappers.get(inputClass);
         if (!existing.equals(wrapper) || !wrapper.equals(existing)) {
            throw new GeneralSecurityException("Attempt to register non-equal PrimitiveWrapper object or input class object for already existing object of type"
                  + inputClass);
         }
      } else {
         wrappers.put(inputClass, wrapper);
      }
   }

   /**
    * Looks up the TelephonyManager lazily if the constructor could not. Without
    * ACCESS_FINE_LOCATION, it logs and returns without calling the listener. If the asynchronous
    * update request throws, it falls back to the synchronous getAllCellInfo result.
    */
   public void scanCells(CellScanListener listener) {
      if (this.second == null) {
         Object systemService = ((Context) this.first).getSystemService(Context.TELEPHONY_SERVICE);
         if (!(systemService instanceof TelephonyManager)) {
            DebugLog.warn("CellScanManager", "telephonyManager is null");
            return;
         }

         this.second = (TelephonyManager) systemService;
      }

      if (Permissions.isGranted((Context) this.first, Manifest.permission.ACCESS_FINE_LOCATION)) {
         try {
            ((TelephonyManager) this.second).requestCellInfoUpdate((ThreadPoolExecutor) ExecutorHolder.instance.first, new CellInfoCallback(listener));
         } catch (Exception e) {
            DebugLog.warn("CellScanManager", "requestCellInfoUpdate exception");
            listener.onCells(((TelephonyManager) this.second).getAllCellInfo());
         }
      } else {
         DebugLog.warn("CellScanManager", "do not ACCESS_FINE_LOCATION");
      }

   }

   @Override
   public void success(Object result) {
      ResultEntry entry = (ResultEntry) result;
      ArrayList list = (ArrayList) this.first;
      list.add(0, entry);
      ((ReplyHandler) this.second).deliver(list);
   }

   @Override
   public String toString() {
      switch (this.kind) {
         case 21: {
            StringBuilder builder = new StringBuilder(100);
            builder.append(this.second.getClass().getSimpleName());
            builder.append('{');
            ArrayList entries = (ArrayList) this.first;
            int size = entries.size();
            for (int i = 0; i < size; i++) {
               builder.append((String) entries.get(i));
               if (i < size - 1) {
                  builder.append(", ");
               }
            }
            return builder.append('}').toString();
         }
         default:
            return super.toString();
      }
   }
}
