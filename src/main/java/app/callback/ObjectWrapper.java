/*
 * A single object serves many unrelated callback roles through one target whose type depends on
 * the role. Each interface method casts target to the type it expects, so a wrapper built for one
 * role throws ClassCastException when called through another. The roles cover layout bounds, menu
 * events, OCR results, a network-check channel, cell scans, native location requests and report
 * publishing. The static factories wrap dynamic-range profiles or an opcode read from a buffer.
 */
package app.callback;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.DynamicRangeProfiles;
import android.net.ConnectivityManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import kotlin.coroutines.Continuation;

import app.bridge.MatchCallback;

import app.camera.compat.CharacteristicsWrapper;
import app.camera.range.DynamicRangeDefaults;
import app.camera.range.ProfilesRangesImpl;

import app.channel.MethodCall;
import app.channel.MethodResult;
import app.channel.TaskRunner;

import app.compat.CompatDelegate;

import app.consumer.ValueConsumer;

import app.ekyc.upload.UploadCallback;

import app.flow.ValueCollector;

import app.location.cell.CellScanCallback;
import app.location.cell.CellScanController;
import app.location.nlp.NlpLocationCache;
import app.location.observer.LocatingObserver;
import app.location.request.RequestRegistry;
import app.location.wrapper.LocationRequestWrapper;

import app.menu.MenuCallback;
import app.menu.MenuModel;

import app.network.NetworkStatusChecker;

import app.protocol.OpCode;

import app.restoration.MethodResultChannel;

import kotlin.Unit;

import app.task.TaskListener;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.hms.location.LocationRequest;
import com.huawei.hms.support.api.entity.location.updates.RequestLocationUpdatesRequest;
import com.huawei.location.lite.common.report.ReportBuilder;
import com.obrarel.ekyc110.ocr.MyKadOcr;

import logging.DebugLog;

import preconditions.Checks;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ObjectWrapper implements ViewBoundsCallback, MenuCallback, CellScanCallback, UploadCallback, TaskListener, ValueCollector, TaskRunner {
    /**
     * Set by the constructor or by fromBuffer; the no-argument constructor leaves it null, and
     * only getFile checks for that.
     */
    public Object target;

    /**
     * Passes the value to the target consumer and always returns Unit.INSTANCE; the
     * continuation is not used.
     */
    @Override
    public Object accept2(Object object, Continuation continuation) {
        ((ValueConsumer) this.target).accept(object);
        return Unit.INSTANCE;
    }

    /**
     * A null target means no file was supplied and raises a RuntimeException rather than returning
     * null.
     */
    public File getFile() {
        File file = (File) target;
        if (file != null) {
            return file;
        }
        throw new RuntimeException("File is only available when takeVideo(File) is used.");
    }

    /**
     * Returns the right edge of the usable area, the layout manager's width minus its right
     * padding; width 1080 with padding 32 gives 1048.
     */
    @Override
    public int getItemCount() {
        LayoutManagerBase layoutManager = (LayoutManagerBase) target;
        return layoutManager.width - layoutManager.getPaddingRight();
    }

    /**
     * Measures from the item's outer left edge: view left minus the params' left inset and left
     * margin, so left 100, inset 8, margin 16 gives 76.
     */
    @Override
    public int getViewLeft(View view) {
        ItemLayoutParams layoutParams = (ItemLayoutParams) view.getLayoutParams();
        return view.getLeft() - layoutParams.insets.left - layoutParams.leftMargin;
    }

    /**
     * Mirrors getViewLeft on the right side: right 500, inset 8, margin 16 gives 524.
     */
    @Override
    public int getViewRight(View view) {
        ItemLayoutParams layoutParams = (ItemLayoutParams) view.getLayoutParams();
        return view.getRight() + layoutParams.insets.right + layoutParams.rightMargin;
    }

    @Override
    public View getChildAt(int index) {
        return ((LayoutManagerBase) target).getChildAt(index);
    }

    /**
     * Returns the left padding, the left edge that pairs with getItemCount's right edge, not a
     * count of children.
     */
    @Override
    public int getChildCount() {
        return ((LayoutManagerBase) target).getPaddingLeft();
    }

    /**
     * The closing flag is ignored, so every change notice closes the menu through the delegate.
     */
    @Override
    public void onMenuChanged(MenuModel menu, boolean closing) {
        ((CompatDelegate) target).closeMenu(menu);
    }

    /**
     * Forwards the open to the window callback with feature id 108 when one exists; true is
     * returned whether or not a callback was found.
     */
    @Override
    public boolean onOpenMenu(MenuModel menu) {
        Window.Callback callback = ((CompatDelegate) target).window.getCallback();
        if (callback != null) {
            callback.onMenuOpened(108, menu);
            return true;
        }
        return true;
    }

    /**
     * Only the exception message reaches the OCR target, and it may be null when the exception
     * carries none.
     */
    @Override
    public void onError(Exception exception) {
        String message = exception.getMessage();
        MyKadOcr myKadOcr = (MyKadOcr) target;
        myKadOcr.returnError(message);
    }

    /**
     * Parses the OCR response and splits it into a front result and a back result, each a deep
     * copy of the response. Both texts are cached on the target and sent together.
     */
    @Override
    public void onResult(Object object) {
        MyKadOcr myKadOcr = (MyKadOcr) target;
        myKadOcr.dismissProgress();
        JsonObject response = JsonParser.parseString((String) object).getAsJsonObject();
        JsonObject backResult;
        JsonObject frontResult;
        // The split happens only when the status is success in any letter case and a data member
        // is present; membership is read through the member map.
        if (response.get("status").getAsString().equalsIgnoreCase("success") && response.asMap().containsKey("data")) {
            JsonObject data = response.get("data").getAsJsonObject();
            Map<String, JsonElement> dataMembers = data.asMap();
            boolean hasFront = dataMembers.containsKey("frontID");
            backResult = null;
            if (hasFront) {
                JsonObject front = data.get("frontID").getAsJsonObject();
                // The front result is a copy of the response with data replaced by the frontID
                // object; without frontID it stays null.
                frontResult = response.deepCopy();
                frontResult.add("data", front);
            } else {
                frontResult = null;
            }
            if (dataMembers.containsKey("backID")) {
                JsonObject back = data.get("backID").getAsJsonObject();
                backResult = response.deepCopy();
                backResult.add("data", back);
            }
        } else {
            // For any other status, data is removed before both results are copied, so front and
            // back get the same content.
            response.remove("data");
            frontResult = response.deepCopy();
            backResult = response.deepCopy();
        }
        // A missing side is sent as fixed text carrying only a success status.
        myKadOcr.cachedFrontText = frontResult != null ? frontResult.toString() : "{\"status\":\"success\"}";
        myKadOcr.cachedBackText = backResult != null ? backResult.toString() : "{\"status\":\"success\"}";
        // The reply places the two cached texts under idFront and idBack.
        myKadOcr.returnResult("{idFront: " + myKadOcr.cachedFrontText + ", idBack: " + myKadOcr.cachedBackText + "}");
    }

    /**
     * Answers only the check method, replying with the transport types of the active network's
     * capabilities; any other method name gets notImplemented.
     */
    @Override
    public void onMethodCall(MethodCall methodCall, MethodResult methodResult) {
        if ("check".equals(methodCall.method)) {
            NetworkStatusChecker networkStatusChecker = (NetworkStatusChecker) target;
            ConnectivityManager connectivityManager = (ConnectivityManager) networkStatusChecker.connectivityManager;
            ArrayList networkTransports = NetworkStatusChecker.getTransportTypes(connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork()));
            ((MethodResultChannel) methodResult).success(networkTransports);
            return;
        }
        ((MethodResultChannel) methodResult).notImplemented();
    }

    /**
     * A null or empty list is only logged and leaves the scanning flag and the scanner untouched.
     * A non-empty list first updates the shared NLP cache with the derived location, and only then
     * is the scan marked finished and stopped.
     */
    @Override
    public void onCellsScanned(List list) {
        if (list == null || list.isEmpty()) {
            DebugLog.error("OnlyCell", "scan cell success, cellInfoList is empty");
            return;
        }

        DebugLog.info("OnlyCell", "cell scan success, result size is " + list.size());
        NlpLocationCache nlpLocation = NlpLocationCache.getInstance();
        CellScanController controller = (CellScanController) target;
        nlpLocation.update(controller.toLocation(list));
        controller.scanning = false;
        controller.scanner.stop();
    }

    /**
     * Starts a native location request for the wrapped observer, then registers the request with
     * RequestRegistry whatever the outcome.
     */
    public void requestLocation(LocationRequestWrapper locationRequestWrapper) {
        String failure = null;
        DebugLog.info("NLPProvider", "requestLocation, LocationRequest is " + locationRequestWrapper.request.getLocationRequest());
        MatchCallback nativeLocationRequester = (MatchCallback) target;

        RequestLocationUpdatesRequest requestLocationUpdatesRequest = locationRequestWrapper.request;
        LocatingObserver locatingObserver = locationRequestWrapper.observer;
        // Locking on the requester serializes concurrent calls that share it, and failure holds the
        // one failure to log.
        synchronized (nativeLocationRequester) {
            if (locatingObserver == null) {
                failure = "requestLocationFromNative, illegal argument";
            } else {
                LocationRequest locationRequest = requestLocationUpdatesRequest.getLocationRequest();
                if (locationRequest == null) {
                    failure = "requestLocationFromNative, illegal argument";
                } else {
                    int priority = locationRequest.getPriority();
                    String location = "";
                    // Only priorities 100, 102, 104 and 300 select the network provider. Any other
                    // priority leaves location empty, so nothing is requested and nothing is
                    // logged.
                    if (priority == 100
                            || priority == 102
                            || priority == 104
                            || priority == 300) {
                        location = "network";
                    }
                    if (!TextUtils.isEmpty(location)) {
                        // Taking the minimum against the type maximums passes both values through
                        // unchanged; an interval of 5000 stays 5000.
                        long interval = Math.min(locationRequest.getInterval(), Long.MAX_VALUE);
                        float displacement = Math.min(locationRequest.getSmallestDisplacement(), Float.MAX_VALUE);
                        try {
                            nativeLocationRequester.requestLocationByNative(locatingObserver, locationRequest, location, interval, displacement);
                        } catch (ClassNotFoundException e) {
                            DebugLog.error("NativeNetworkProvider", "requestLocationByNative ClassNotFoundException");
                            nativeLocationRequester.requestLocationFallback(location, interval, displacement, locatingObserver);

                        } catch (IllegalAccessException e) {
                            DebugLog.error("NativeNetworkProvider", "requestLocationByNative IllegalAccessException");
                            nativeLocationRequester.requestLocationFallback(location, interval, displacement, locatingObserver);

                        } catch (InstantiationException e) {
                            DebugLog.error("NativeNetworkProvider", "requestLocationByNative InstantiationException");
                            nativeLocationRequester.requestLocationFallback(location, interval, displacement, locatingObserver);

                        } catch (NoSuchMethodException e) {
                            DebugLog.error("NativeNetworkProvider", "requestLocationByNative NoSuchMethodException");
                            nativeLocationRequester.requestLocationFallback(location, interval, displacement, locatingObserver);

                        } catch (InvocationTargetException e) {
                            DebugLog.error("NativeNetworkProvider", "requestLocationByNative InvocationTargetException");
                            nativeLocationRequester.requestLocationFallback(location, interval, displacement, locatingObserver);

                        } catch (SecurityException e) {
                            failure = "requestLocationByNative SecurityException";
                        } catch (Exception e) {
                            failure = "requestLocationByNative other exception";
                        }
                    }
                }
            }
            // Only failures that were not handled by the fallback request are logged here
            if (failure != null) {
                DebugLog.error("NativeNetworkProvider", failure);
            }
        }
        // This runs even when the arguments were rejected or the native request failed.
        RequestRegistry.getInstance().register(locationRequestWrapper.request);
    }

    /**
     * Records the result and elapsed cost, hands the builder to both sendEvent and sendMaintenance
     * of ReportSender.getInstance(), and calls setCallTime after both have run.
     */
    public void reportResult(String result) {
        ReportBuilder reportBuilder = (ReportBuilder) target;
        reportBuilder.setResult(result);
        reportBuilder.setCostTime();
        com.huawei.location.lite.common.report.ReportSender.getInstance().sendEvent(reportBuilder);
        com.huawei.location.lite.common.report.ReportSender.getInstance().sendMaintenance(reportBuilder);
        reportBuilder.setCallTime();
    }

    /**
     * Works like reportResult, with an error code in place of the result, but setCallTime is not
     * called afterwards.
     */
    public void reportErrorCode(String errorCode) {
        ReportBuilder reportBuilder = (ReportBuilder) target;
        reportBuilder.setErrorCode(errorCode);
        reportBuilder.setCostTime();
        com.huawei.location.lite.common.report.ReportSender.getInstance().sendEvent(reportBuilder);
        com.huawei.location.lite.common.report.ReportSender.getInstance().sendMaintenance(reportBuilder);
    }

    /**
     * Only API 33 and later can read the profiles; an older platform, or a camera with no
     * profiles, gets the shared DEFAULT wrapper.
     */
    public static ObjectWrapper fromDynamicRangeProfiles(CharacteristicsWrapper cameraCharacteristics) {
        if (Build.VERSION.SDK_INT >= 33) {
            DynamicRangeProfiles dynamicRangeProfiles = (DynamicRangeProfiles) cameraCharacteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES);
            if (dynamicRangeProfiles != null) {
                // This check repeats the API level test already passed above, so here it always
                // holds.
                Checks.checkState("DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or higher.", Build.VERSION.SDK_INT >= 33);
                return new ObjectWrapper(new ProfilesRangesImpl(dynamicRangeProfiles));
            }
        }
        return DynamicRangeDefaults.DEFAULT;
    }

    /**
     * Reads one byte, which advances the buffer position, and keeps its low five bits, so byte
     * 0xE5 gives code 5 and codes run from 0 to 31. OpCode.BY_VALUE must therefore hold at least
     * 32 entries, and an empty buffer throws BufferUnderflowException.
     */
    public static ObjectWrapper fromBuffer(ByteBuffer byteBuffer) {
        int code = byteBuffer.get() & 0x1f;
        OpCode opCode;
        if (code < 256) {
            opCode = OpCode.BY_VALUE[code];
        } else {
            opCode = null;
        }
        ObjectWrapper objectWrapper = new ObjectWrapper();
        objectWrapper.target = opCode;
        return objectWrapper;
    }

    public ObjectWrapper() {
    }

    public ObjectWrapper(Object target) {
        this.target = target;
    }
}
