/*
 * Routes many unrelated callback interfaces through one class. Each method casts the shared target
 * to the type it expects and acts on it, and onError and toString also switch on kind to pick a
 * branch. The callbacks cover codec and capture-session errors, swipe dismissal of a view, Wi-Fi
 * scan results feeding a shared cache, camera-open dispatch, toolbar panel changes, text-input and
 * autofill state, OCR results, activity recognition and a certificate-chain header. The text-input
 * methods share state through fields of the target: applyAutofillFields sets it up, updateBounds
 * records a rectangle and onEditingStateChanged decides whether input must restart. Because target
 * is cast without checks, an instance works only with the methods that match the object it was
 * built with; any other call throws ClassCastException.
 */
package app.media.codec;

import accessibility.ViewCommand;

import android.graphics.Rect;
import android.media.MediaCodec;
import android.util.Pair;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.view.autofill.AutofillValue;

import androidx.recyclerview.widget.RecyclerView;

import appbar.ToolbarMenuHost;

import autofill.AutofillInfo;

import camera.CaptureSession;
import camera.CaptureSessionStates;

import cameraengine.EngineState;

import camerasupport.CameraDispatcher;
import camerasupport.CameraSettings;
import camerasupport.OpenedDispatch;

import common.CameraLog;

import com.google.android.gms.internal.measurement.CornerInspector;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.huawei.hms.location.entity.activity.ActivityRecognitionResult;
import com.huawei.hms.location.entity.activity.DetectedActivity;
import com.huawei.location.base.activity.callback.ARCallback;
import com.otaliastudios.cameraview.CameraView;
import com.obrarel.ekyc110.ocr.PassportOcr;

import common.DismissListener;

import defaults.DefaultTargets;

import encoding.EncodingException;

import app.tasks.FutureListener;

import inputtarget.InputTarget;

import io.flutter.plugin.editing.ListenableEditingState;
import io.flutter.plugin.editing.TextInputPlugin;

import listeners.ExceptionListener;

import logging.DebugLog;
import logging.Logger;

import menu.MenuCallback;
import menu.MenuTree;

import motion.ActivityState;

import ocrflow.OcrResultCallback;

import android.util.Base64;
import support.SecurityLog;

import tasks.Task;
import tasks.ResultContinuation;
import tasks.ValueHolder;

import textinput.EditingState;
import textinput.InputConfiguration;

import wifi.WifiScanTask;
import wifi.WifiScanUtils;

import wificache.WifiCache;

import wifiscan.WifiScanCallback;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.util.List;
import java.util.concurrent.CancellationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MultiCallback implements FutureListener, MenuCallback, WifiScanCallback, ViewCommand,
        OcrResultCallback, ExceptionListener, ARCallback, ResultContinuation {

    /**
     * Selects the branch in methods that switch on it: onError treats 0 as the codec case and
     * every other value as the capture-session case, and toString handles only 8.
     */
    public final int kind;
    /**
     * Object the callbacks act on. Each method casts it to its own expected type, so it must match
     * the methods that will be called on this instance.
     */
    public Object target;

    public MultiCallback(int kind) {
        this.kind = kind;
    }

    public MultiCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public MultiCallback() {
        // Uses kind 14 with DefaultTargets.DEFAULT. No switch here has a case for 14, so onError
        // takes its default branch and toString falls back to Object.toString.
        this(14, DefaultTargets.DEFAULT);
    }

    @Override
    public void onResult(Object result) {
        // Both labels lead to no action, so every kind ignores the result.
        switch (kind) {
            case 0:
            default:
        }
    }

    @Override
    public boolean dismissView(View child) {
        // The view is moved only when canSwipeDismissView accepts the child. Otherwise nothing
        // changes, and false tells the caller that the dismissal was not handled.
        SwipeDismissBehavior behavior = (SwipeDismissBehavior) target;
        boolean canSwipe = behavior.canSwipeDismissView(child);
        boolean dismissToLeft = false;
        if (canSwipe) {
            boolean isRtl = child.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            int swipeDirection = behavior.swipeDirection;
            // The view slides left (negative offset) for direction 0 under right-to-left layout,
            // or for direction 1 under left-to-right layout. Every other combination, including
            // other direction values, slides it right. Example: width 300, direction 1 and
            // left-to-right layout give offsetLeftAndRight(-300).
            if ((swipeDirection == 0 && isRtl) || (swipeDirection == 1 && !isRtl)) {
                dismissToLeft = true;
            }
            int distance = dismissToLeft ? -child.getWidth() : child.getWidth();
            child.offsetLeftAndRight(distance);
            // Moved by a full width and made transparent, the view is out of sight before the
            // listener learns of the dismissal.
            child.setAlpha(0.0F);
            DismissListener listener = behavior.listener;
            if (listener != null) {
                listener.onDismiss(child);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onError(Throwable error) {
        switch (kind) {
            case 0: {
                ValueHolder holder = (ValueHolder) target;
                // Codec exceptions are reported with code 1 and any other throwable with code 0.
                // Both go to the CodecOwner held in the ValueHolder, along with the message and
                // the throwable itself.
                if (error instanceof MediaCodec.CodecException) {
                    CodecOwner owner = (CodecOwner) holder.value;
                    MediaCodec.CodecException codecException = (MediaCodec.CodecException) error;
                    owner.reportError(1, codecException.getMessage(), codecException);
                } else {
                    ((CodecOwner) holder.value).reportError(0, error.getMessage(), error);
                }
            }
                break;
            default: {
                CaptureSession session = (CaptureSession) target;
                // The lock serializes this with other users of the session state. The opener is
                // stopped before any check, so it stops even when the failure is then ignored.
                synchronized (session.lock) {
                    ((CaptureSession) target).opener.stop();
                    int stateIndex = CaptureSessionStates.toIndex(((CaptureSession) target).state);
                    // Only state indexes 4, 5 and 6 lead to logging and abort; any other state
                    // returns quietly.
                    if (stateIndex != 4 && stateIndex != 5 && stateIndex != 6) {
                        return;
                    }
                    // A cancellation is treated as expected and never aborts the session.
                    if (error instanceof CancellationException) {
                        return;
                    }
                    CameraLog.error("CaptureSession",
                            "Opening session with fail ".concat(CaptureSessionStates.toName(((CaptureSession) target).state)), error);
                    ((CaptureSession) target).abort();
                }

            }
        }
    }

    @Override
    public void onWifiScanResults(List scanResultList) {
        String message;
        // An empty list, an empty filtered list and a result equal to the cache all fall through
        // to the warning at the end. Only a new result returns early.
        if (scanResultList.isEmpty()) {
            message = "wifi scan success, scanResultList is empty";
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("wifi scan success, scanResultList size is ");
            sb.append(scanResultList.size());
            DebugLog.info("WifiAndCell", sb.toString());
            WifiScanTask wifiTask = (WifiScanTask) target;
            // filterResults returns a pair: its first element is stored as the cache timestamp,
            // and its second is the filtered list.
            Pair result = WifiScanUtils.filterResults(scanResultList);
            List list = (List) result.second;
            if (list.size() < 1) {
                message = "handlerWifiScanResult, filterResult is empty";
            } else {
                List lastResult = WifiCache.getInstance().scanResults;
                // Comparing against the cached list avoids overwriting the cache and notifying the
                // listener for an identical scan.
                if (WifiScanUtils.isSameResult(list, lastResult)) {
                    message = "The Wi-Fi scanning result is the same as that in the cache.";
                } else {
                    WifiCache cache = WifiCache.getInstance();
                    cache.timestamp = (Long) result.first;
                    cache.scanResults = (List) result.second;
                    // The listener is notified only while message -1 is still queued, and removing
                    // it first means that message never runs for this scan. A result that arrives
                    // after the message has run still updates the cache but notifies no one.
                    if (wifiTask.handler.hasMessages(-1)) {
                        wifiTask.handler.removeMessages(-1);
                        wifiTask.pending = false;
                        wifiTask.listener.notifyResult();
                    }
                    return;
                }
            }
        }
        DebugLog.warn("WifiAndCell", message);
    }

    @Override
    public boolean onMenuItemSelected(MenuTree menu, MenuItem item) {
        return false;
    }

    @Override
    public void onWifiScanFailed() {
        DebugLog.info("WifiAndCell", "wifi scan fail, code is 10000");
        WifiScanTask wifiTask = (WifiScanTask) target;
        // A failure does not wait for message -1. If the message is queued, it is removed and sent
        // again with no delay, so its handler runs at once; if it is not queued, nothing happens.
        if (wifiTask.handler.hasMessages(-1)) {
            wifiTask.handler.removeMessages(-1);
            wifiTask.handler.sendEmptyMessage(-1);
        }
    }

    public void removeViewAtIndex(int index) {
        RecyclerView recyclerView = (RecyclerView) target;
        // getChildAt returns null for an index outside the children; in that case only
        // removeViewAt is called.
        View view = recyclerView.getChildAt(index);
        if (view != null) {
            RecyclerView.getChildViewHolderInt(view);
            view.clearAnimation();
        }
        recyclerView.removeViewAt(index);
    }

    @Override
    public Task onCameraOptions(Object callbackObject) {
        CameraSettings options = (CameraSettings) callbackObject;
        // A null argument throws instead of dispatching.
        if (options == null) {
            throw new RuntimeException("Null options!");
        }
        CameraDispatcher dispatcher = ((EngineState) target).dispatcher;
        // The opened event is logged first and then posted through the view's mainHandler instead of
        // being run here. The returned task is already complete with null and does not wait for the
        // dispatch.
        Object[] args = new Object[]{"dispatchOnCameraOpened", options};
        ((Logger) dispatcher.logger).log(1, args);
        ((CameraView) dispatcher.view).mainHandler.post(new OpenedDispatch(dispatcher, options));
        return Task.forResult(null);
    }

    @Override
    public void onMenuPanelChanged(MenuTree menu) {
        ToolbarMenuHost host = (ToolbarMenuHost) target;
        // If the overflow menu is showing, the panel is closed with feature id 108. Otherwise the
        // panel is opened only when onPreparePanel, called with feature 0 and a null view, accepts
        // the menu.
        if (host.decor.toolbar.isOverflowMenuShowing()) {
            host.windowCallback.onPanelClosed(108, menu);
        } else {
            if (host.windowCallback.onPreparePanel(0, null, menu)) {
                host.windowCallback.onMenuOpened(108, menu);
            }
        }
    }

    public void applyAutofillFields(int index, InputConfiguration configuration) {
        TextInputPlugin plugin = (TextInputPlugin) target;
        // Order matters. notifyViewExited runs first, then the new configuration and InputTarget are
        // stored, then the plugin stops listening to the current editable before it is replaced. It
        // listens to the new editable only after every field is set.
        plugin.notifyViewExited();
        plugin.configuration = configuration;
        plugin.inputTarget = new InputTarget(2, index, 6);
        plugin.editable.removeEditingStateListener(plugin);
        AutofillInfo fields = configuration.autofill;
        View view = plugin.view;
        // The new editable gets the autofill edit state when autofill info exists, and null otherwise.
        plugin.editable = new ListenableEditingState(fields != null ? (EditingState) fields.editState : null, view);
        if (fields == null) {
            plugin.autofillConfigurations = null;
        } else {
            // autofillConfigurations maps the hash code of each autofill id to its configuration; if
            // two ids share a hash code, only the later entry is kept. Without autofill info, it is
            // null.
            plugin.autofillConfigurations = new SparseArray();
            InputConfiguration[] configurations = configuration.fields;
            // With no sub-fields, only the top-level configuration is registered, and no value is
            // reported to the autofill manager.
            if (configurations == null) {
                plugin.autofillConfigurations.put(((String) fields.id).hashCode(), configuration);
            } else {
                for (InputConfiguration fieldItem : configurations) {
                    AutofillInfo fieldAutofill = fieldItem.autofill;
                    // Fields without autofill info are skipped. Every other field is registered,
                    // and its current text is reported to the autofill manager under the same
                    // hash-code id.
                    if (fieldAutofill != null) {
                        plugin.autofillConfigurations.put(((String) fieldAutofill.id).hashCode(), fieldItem);
                        int hashCode = ((String) fieldAutofill.id).hashCode();
                        AutofillValue value =
                                AutofillValue.forText(((EditingState) fieldAutofill.editState).text);
                        plugin.autofillManager.notifyValueChanged(view, hashCode, value);
                    }
                }
            }
        }
        // Setting restartInputPending here makes the next onEditingStateChanged skip its comparison
        // and restart input.
        plugin.restartInputPending = true;
        if (plugin.inputTarget.type == 3) {
            plugin.inputConnectionLocked = false;
        }
        // Clearing lastClientRect drops any rectangle set by an earlier updateBounds call.
        plugin.lastClientRect = null;
        plugin.editable.addEditingStateListener(plugin);
    }

    @Override
    public void onException(Exception e) {
        ((PassportOcr) target).finishWithError(e.getMessage());
    }

    public void updateBounds(double width, double height, double[] matrix) {
        TextInputPlugin plugin = (TextInputPlugin) target;
        // matrix is read as a 4x4 column-major matrix. Entries 12 and 13 hold the translation
        // and 15 the w term; zeros at 3 and 7 with w equal to 1 mean there is no perspective.
        boolean isAffine = matrix[3] == 0.0 && matrix[7] == 0.0 && matrix[15] == 1.0;
        double w = matrix[15];
        // A w of 0 gives infinite or NaN coordinates, which the int casts below turn into Integer
        // limits or 0.
        double x = matrix[12] / w;
        double y = matrix[13] / w;
        // Starts from the transformed origin; the other three corners are added below.
        double[] bounds = new double[]{x, x, y, y};
        // bounds is laid out as left, right, top, bottom, the order in which the Rect below reads
        // it. The inspector receives the affine flag, the matrix and this array.
        CornerInspector inspector = new CornerInspector();
        inspector.isAffine = isAffine;
        inspector.matrix = matrix;
        inspector.minMax = bounds;
        inspector.inspect(width, 0.0);
        inspector.inspect(width, height);
        inspector.inspect(0.0, height);
        // The logical bounds are scaled to pixels by display density. Left and top are truncated
        // toward zero by the int cast, while right and bottom are rounded up. Example: density 2.0
        // and bounds {10.2, 50.7, 5.0, 20.1} give Rect(20, 10, 102, 41).
        float density = plugin.view.getContext().getResources().getDisplayMetrics().density;
        double scale = density;
        plugin.lastClientRect = new Rect(
                (int) (bounds[0] * scale),
                (int) (bounds[2] * scale),
                (int) Math.ceil(bounds[1] * scale),
                (int) Math.ceil(bounds[3] * scale)
        );
    }

    public void onEditingStateChanged(EditingState state) {
        TextInputPlugin plugin = (TextInputPlugin) target;
        View view = plugin.view;
        // When restartInputPending is already true, input restarts regardless. Otherwise the
        // previous state decides, and with no previous state, or with an empty or negative range,
        // it stays false.
        if (!plugin.restartInputPending) {
            EditingState previous = plugin.lastKnownState;
            if (previous != null) {
                int start = previous.rangeStart;
                if (start >= 0) {
                    int end = previous.rangeEnd;
                    if (end > start) {
                        int length = end - start;
                        int newLength = state.rangeEnd - state.rangeStart;
                        // Restart input unless the range holds the same text as before.
                        boolean changed = true;
                        // Equal-length ranges are compared character by character; a mismatch or a
                        // different length leaves changed true. Example: previous text "hello"
                        // with range 1..3 and new text "help" with range 1..3 both hold "el", so
                        // input is not restarted, while a new range of 1..4 would restart it.
                        if (length == newLength) {
                            int offset = 0;
                            while (true) {
                                if (offset >= length) {
                                    changed = false;
                                    break;
                                }
                                if (previous.text.charAt(offset + start) != state.text.charAt(
                                        offset + state.rangeStart)) {
                                    break;
                                }
                                offset++;
                            }
                        }
                        plugin.restartInputPending = changed;
                    }
                }
            }
        }
        // The new state is stored before the editable receives it, so the next call compares against this
        // one.
        plugin.lastKnownState = state;
        plugin.editable.setEditingState(state);
        if (plugin.restartInputPending) {
            // restartInput runs once per detected change, because restartInputPending is cleared
            // right after it.
            plugin.inputMethodManager.restartInput(view);
            plugin.restartInputPending = false;
        }
    }

    @Override
    public void onOcrResult(Object cardId) {
        PassportOcr ocr = (PassportOcr) target;
        // closeProgress is called before finishWithResult receives the id, which is cast to String.
        ocr.closeProgress();
        ocr.finishWithResult((String) cardId);
    }

    @Override
    public void onActivityRecognition(ActivityRecognitionResult result) {
        DebugLog.info("SDMSupportManager", "onActivityRecognition");
        // A null result or an empty or missing list leaves activityType unchanged.
        if (result != null && result.getProbableActivities() != null
                && result.getProbableActivities().size() > 0) {
            // The first probable activity sets activityType; a null first entry leaves the
            // previous value in place.
            DetectedActivity probableActivity = (DetectedActivity) result.getProbableActivities().get(0);
            ActivityState state = (ActivityState) target;
            if (probableActivity != null) {
                state.activityType = probableActivity.getType();
            }
            // When the first type is 2 and a second candidate exists, the second candidate's type
            // replaces it.
            if (state.activityType == 2
                    && result.getProbableActivities().size() > 1) {
                DetectedActivity secondActivity = (DetectedActivity) result.getProbableActivities().get(1);
                if (secondActivity != null) {
                    state.activityType = secondActivity.getType();
                }
            }
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            case 8: {
                // For kind 8 the target is a certificate chain, and the result is an encoded JSON
                // header; any other kind uses Object.toString.
                Certificate[] x5c = (Certificate[]) target;
                String encodedHeader = "";
                try {
                    JSONObject header = new JSONObject();
                    JSONArray chain = new JSONArray();
                    header.put("alg", "PS256");
                    header.put("cty", "AndroidKS");
                    // At most the first three certificates are encoded into x5c. A chain of five
                    // yields three entries, and an empty chain yields an empty array.
                    for (int i = 0; i < Math.min(x5c.length, 3); i++) {
                        chain.put(Base64.encodeToString(x5c[i].getEncoded(), 2));
                    }
                    header.put("x5c", chain);
                    JSONObject kidObject = new JSONObject();
                    // kid is the JSON text {"len":32}, encoded with the same mode as the whole
                    // header.
                    kidObject.put("len", 32);
                    String kidJson = kidObject.toString();
                    Charset charset = StandardCharsets.UTF_8;
                    header.put("kid", Base64.encodeToString(kidJson.getBytes(charset), 10));
                    // The header JSON is UTF-8 encoded and passed through Base64 with mode
                    // 10, the same mode used for kid, while certificates use mode 2.
                    encodedHeader = Base64.encodeToString(header.toString().getBytes(charset), 10);
                } catch (JSONException | EncodingException | CertificateEncodingException exception) {
                    SecurityLog.log("CredentialJws", "generate TAHeader exception: {0}",
                            exception.getMessage());
                }
                return encodedHeader;
            }
        }
        return super.toString();
    }
}
