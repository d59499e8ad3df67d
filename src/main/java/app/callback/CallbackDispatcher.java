/*
 * Routes callbacks from several unrelated subsystems through one class, with the instance's kind
 * choosing the branch in methods that serve more than one caller and the target being cast to
 * whatever that branch expects. The paths include menu open and close events for a panel host or a
 * presenter, window insets for a coordinator layout, and list-child measurements. They also cover
 * JSON responses and failures for passport NFC and MyKad OCR flows, Reed-Solomon correction of
 * byte runs, and a one-way parcel transaction to a bound service. Each constructor pairs a kind
 * with a target, so a method called on an instance built for a different target fails its cast.
 */
package app.callback;

import android.hardware.camera2.CameraCaptureSession;
import android.os.Parcel;
import android.view.View;
import android.view.Window;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.ekyc.model.PassportData;
import app.ekyc.upload.UploadCallback;
import appcompat.MenuHostDelegate;
import appcompat.PanelState;
import attach.AttachController;
import attach.DetachCallback;
import attach.DetachEvent;
import com.google.zxing.ChecksumException;
import camera.CaptureSessionWrapper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obrarel.ekyc110.nfc.PassportNFC;
import com.obrarel.ekyc110.ocr.MyKadOcr;
import coordinator.ChildLayoutParams;
import holder.ContextHolder;
import inject.InstanceProvider;
import com.google.gson.JsonParser;
import menu.MenuTree;
import menu.SubMenuTree;
import model.ResultModel;
import com.google.zxing.common.reedsolomon.ReedSolomonException;
import com.google.zxing.common.reedsolomon.GenericGF;
import remote.RemoteCall;
import requests.ParcelableRequest;
import response.ResponseCallback;
import runnables.DispatchRunnable;
import service.BoundClient;
import service.ServiceProxy;
import state.PendingFlag;
import storage.EventStoreHelper;
import taskapi.TaskSource;
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;
import tasks.TaskResult;
import viewcore.InsetsImpl;
import viewcore.InsetsListener;
import viewcore.WindowInsetsState;
import widget.MenuCallback;
import widget.MenuPresenterHost;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

/**
 * Shared callback implementation; {@link #kind} selects which behaviour an instance provides
 * and {@link #target} is the object it acts on.
 */
public final class CallbackDispatcher implements BoundsCallback, MenuCallback, InstanceProvider, ResponseCallback, UploadCallback, DetachCallback, InsetsListener, RemoteCall {

    /**
     * Set once per instance: onCloseMenu and onOpenSubMenu branch on 1 versus anything else, and
     * onError and onResult branch on 3 versus anything else.
     */
    public final int kind;
    public final Object target;

    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The passport data argument is not kept; only the NFC object becomes the target, with kind 3.
     */
    public CallbackDispatcher(PassportNFC passportNfc, PassportData passportData) {
        kind = 3;
        target = passportNfc;
    }

    /**
     * Builds the corrector that correctErrors casts its target to.
     */
    public CallbackDispatcher() {
        kind = 7;
        target = new ReedSolomonDecoder(GenericGF.MAXICODE_FIELD_64);
    }

    /**
     * Wraps the session with a null second argument instead of storing it directly.
     */
    public CallbackDispatcher(CameraCaptureSession session) {
        kind = 12;
        target = new CaptureSessionWrapper(session, null);
    }

    /**
     * Corrects the codewords starting at {@code start}: {@code dataCodewords} data bytes followed
     * by {@code ecCodewords} error-correction bytes, taking only every second byte when
     * {@code mode} is 1 or 2. The corrected data bytes are written back in place.
     */
    public void correctErrors(byte[] bytes, int start, int dataCodewords, int ecCodewords, int mode) throws ChecksumException {
        // In interleaved mode (mode 1 or 2) only half the bytes belong to this stream, so every
        // count is divided by divisor.
        int divisor = mode == 0 ? 1 : 2;
        // Worked example: mode=1, dataCodewords=4, ecCodewords=2 gives divisor=2 and a 3-slot
        // buffer; bytes at i=0, 2, 4 fill slots 0, 1, 2.
        int dataToDecodeLength = (dataCodewords + ecCodewords) / divisor;
        int[] dataToDecode = new int[dataToDecodeLength];
        for (int i = 0; i < dataCodewords + ecCodewords; i++) {
            // mode 1 keeps the even indices and mode 2 the odd ones, because i % 2 must equal
            // mode - 1; mode 0 keeps every byte.
            if (mode == 0 || i % 2 == mode - 1) {
                dataToDecode[i / divisor] = bytes[i + start] & 255;
            }
        }
        // The number of error-correction symbols passed in is also divided by divisor, so in the
        // example above decode gets 1.
        try {
            ((ReedSolomonDecoder) target).decode(dataToDecode, ecCodewords / divisor);
        } catch (ReedSolomonException ignored) {
            // Any decoding failure becomes the shared checksum failure, and the input array is
            // left untouched because nothing has been written back yet.
            throw ChecksumException.getChecksumInstance();
        }
        // Only the first dataCodewords positions are data, so the error-correction bytes are
        // never written back; in the example i=0 and 2 restore slots 0 and 1.
        for (int i = 0; i < dataCodewords; i++) {
            if (mode == 0 || i % 2 == mode - 1) {
                bytes[i + start] = (byte) dataToDecode[i / divisor];
            }
        }
    }

    @Override
    public void onCloseMenu(MenuTree menu, boolean allMenusAreClosing) {
        switch (kind) {
        case 1: {
        MenuTree rootMenu = menu.getRootMenu();
        // A menu that is not its own root is a submenu, and closing it closes the whole tree, so
        // the panel is looked up by the root menu instead.
        boolean isSubMenu = rootMenu != menu;
        MenuTree panelMenu = isSubMenu ? rootMenu : menu;
        // Find the panel that shows this menu.
        PanelState[] panels = ((MenuHostDelegate) target).panels;
        int panelCount = panels != null ? panels.length : 0;
        PanelState panel = null;
        for (int i = 0; i < panelCount; i++) {
            PanelState state = panels[i];
            if (state != null && state.menu == panelMenu) {
                panel = state;
                break;
            }
        }
        // When no panel shows the menu, the method does nothing.
        if (panel != null) {
            if (isSubMenu) {
                ((MenuHostDelegate) target).callOnPanelClosed(panel.featureId, panel, rootMenu);
                ((MenuHostDelegate) target).closePanel(panel, true);
                return;
            } else {
                ((MenuHostDelegate) target).closePanel(panel, allMenusAreClosing);
                return;
            }
        }
        }
        break;
        default: {
        // Closing a submenu also closes its parent's root menu without passing the flag on, before
        // the event is forwarded to the presenter's callback.
        if (menu instanceof SubMenuTree) {
            ((SubMenuTree) menu).parentMenu.getRootMenu().close(false);
        }
        MenuPresenterHost presenter = (MenuPresenterHost) target;
        MenuCallback callback = presenter.callback;
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing);
        }
        }
        break;
        }
    }

    @Override
    public int getScrollRange() {
        // The scroll range is the target's height minus its bottom padding.
        return ((ListLayoutManager) target).height - ((ListLayoutManager) target).getPaddingBottom();
    }

    @Override
    public void onComplete(TaskResult result) {
        ((CountDownLatch) target).countDown();
    }

    @Override
    public int getChildTop(View child) {
        ListLayoutParams layoutParams = (ListLayoutParams) child.getLayoutParams();
        // The top edge includes the decoration inset and margin; for example, top 100, inset 8 and
        // margin 4 give 88.
        return child.getTop()
                - layoutParams.decorInsets.top
                - layoutParams.topMargin;
    }

    @Override
    public boolean onOpenSubMenu(MenuTree menu) {
        switch (kind) {
        case 1: {
        // Only the root menu of a host with an action bar is reported to the window callback, and
        // the callback is skipped once the host is destroyed.
        if (menu == menu.getRootMenu() && ((MenuHostDelegate) target).hasActionBar) {
            Window.Callback windowCallback = ((MenuHostDelegate) target).window.getCallback();
            if (windowCallback != null && !((MenuHostDelegate) target).destroyed) {
                windowCallback.onMenuOpened(108, menu);
            }
        }
        // Kind 1 always reports the submenu as handled.
        return true;
        }
        default: {
        MenuTree presenterMenu = ((MenuPresenterHost) target).menu;
        // The presenter's own menu is never forwarded; other menus go to the presenter's callback,
        // and without one the result is false.
        if (menu != presenterMenu) {
        MenuCallback callback = ((MenuPresenterHost) target).callback;
        if (callback != null) {
        return callback.onOpenSubMenu(menu);
        }
        }
        return false;
        }
        }
    }

    @Override
    public Object get() {
        // Builds a new helper on every call from the holder's context, so callers do not share one
        // instance through this provider.
        return new EventStoreHelper(((ContextHolder) target).context, "com.google.android.datatransport.events", Integer.valueOf(EventStoreHelper.SCHEMA_VERSION));
    }

    @Override
    public View getChildAt(int index) {
        return ((ListLayoutManager) target).getChildAt(index);
    }

    @Override
    public int getChildCount() {
        return ((ListLayoutManager) target).getPaddingTop();
    }

    @Override
    public WindowInsetsState onApplyWindowInsets(View view, WindowInsetsState insets) {
        CoordinatorLayout layout = (CoordinatorLayout) target;
        // Objects.equals also covers a null previous value, so the first insets always get applied
        // and repeats are ignored.
        if (!Objects.equals(layout.mLastInsets, insets)) {
            layout.mLastInsets = insets;
            layout.mDrawStatusBarBackground = insets.getTopInset() > 0;
            // The view skips drawing only when there is neither a status-bar background (top inset
            // above zero) nor a background drawable.
            layout.setWillNotDraw(!layout.mDrawStatusBarBackground
                    && layout.getBackground() == null);
            InsetsImpl impl = insets.impl;
            if (!impl.isConsumed()) {
                int childCount = layout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = layout.getChildAt(i);
                    if (child.getFitsSystemWindows() && ((ChildLayoutParams) child.getLayoutParams()).behavior != null
                            && impl.isConsumed()) {
                        break;
                    }
                }
            }
            layout.requestLayout();
        }
        // The insets are returned as received.
        return insets;
    }

    @Override
    public void onError(Exception error) {
        switch (kind) {
        case 3: {
        ((PassportNFC) target).returnError(error.getMessage());
        }
        break;
        default: {
        ((MyKadOcr) target).returnError(error.getMessage());
        }
        break;
        }
    }

    @Override
    public void onResults(List results) {
    }

    @Override
    public void onDetach(DetachEvent event) {
        ((AttachController) target).owner.client.release();
        PendingFlag guard = ((AttachController) target).guard;
        // The check and clear happen while the flag object is locked, so no other thread can
        // change it between the two steps.
        synchronized (guard) {
            if (guard.pending) {
                guard.clear();
            }
        }
        ((AttachController) target).handler.post(new DispatchRunnable(13, this, event));
    }

    @Override
    public void onResult(Object object) {
        switch (kind) {
        case 3: {
        JsonObject jsonObject =
                JsonParser.parseString((String) object).getAsJsonObject();
        String status = PassportNFC.getJsonString(jsonObject, "status");
        String responseMessage = PassportNFC.getJsonString(jsonObject, "response_message");
        // An "error" status reports response_message as the error; a result is returned only when
        // response_message is "success", and any other response gets no reply.
        if (status != null && status.equals("error")) {
            ((PassportNFC) target).returnError(responseMessage);
        } else if (responseMessage != null && responseMessage.equals("success")) {
            Gson gson = new Gson();
            // The returned JSON is a model of the reply's status, code, message and data.
            ResultModel result = new ResultModel(jsonObject);
            try {
                ((PassportNFC) target).returnResult(gson.toJson(result));
            } catch (Exception e2) {
                ((PassportNFC) target).returnError(
                        "Failed parsing result, please try again");
            }
        }
        }
        break;
        default: {
        ((MyKadOcr) target).dismissProgress();
        JsonObject jsonObject = JsonParser.parseString((String) object).getAsJsonObject();
        JsonObject frontId;
        JsonObject backId;
        // The status check ignores case, and a success without a "data" member takes the else
        // branch.
        if (jsonObject.get("status").getAsString().equalsIgnoreCase("success")
                && jsonObject.asMap().containsKey("data")) {
        JsonObject data = jsonObject.get("data").getAsJsonObject();
        Map dataMembers = data.asMap();
        backId = null;
        // Each side gets a copy of the whole response with "data" replaced by that side's part.
        if (dataMembers.containsKey("frontID")) {
            JsonObject front = data.get("frontID").getAsJsonObject();
            frontId = jsonObject.deepCopy();
            frontId.add("data", front);
        } else {
            frontId = null;
        }
        if (dataMembers.containsKey("backID")) {
            JsonObject back = data.get("backID").getAsJsonObject();
            backId = jsonObject.deepCopy();
            backId.add("data", back);
        }
        } else {
            // Without usable data, both sides receive the same response minus its "data" member.
            jsonObject.remove("data");
            frontId = jsonObject.deepCopy();
            backId = jsonObject.deepCopy();
        }
        ((MyKadOcr) target).cachedFrontText =
                frontId != null ? frontId.toString() : "{\"status\":\"success\"}";
        ((MyKadOcr) target).cachedBackText =
                backId != null ? backId.toString() : "{\"status\":\"success\"}";
        ((MyKadOcr) target).returnResult(
                "{idFront: "
                        + ((MyKadOcr) target).cachedFrontText
                        + ", idBack: "
                        + ((MyKadOcr) target).cachedBackText
                        + "}");
        }
        break;
        }
    }

    @Override
    public int getChildBottom(View child) {
        ListLayoutParams layoutParams = (ListLayoutParams) child.getLayoutParams();
        return child.getBottom()
                + layoutParams.decorInsets.bottom
                + layoutParams.bottomMargin;
    }

    @Override
    public void transact(Object client, Object completionSource) {
        try {
            BoundClient boundClient = (BoundClient) client;
            TaskSource source = (TaskSource) completionSource;
            ServiceProxy proxy = (ServiceProxy) boundClient.getService();
            Parcel parcel = proxy.obtainData();
            ParcelableRequest request = (ParcelableRequest) target;
            // A leading flag tells the remote side whether a request follows.
            if (request == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                request.writeToParcel(parcel, 0);
            }
            try {
                proxy.remote.transact(1, parcel, null, 1);
            } finally {
                // The parcel is recycled even if the remote call throws.
                parcel.recycle();
            }
            // The completion source is given a null result only after the transaction returns
            // without throwing.
            source.setResult(null);
        } catch (Throwable thrown) {
            // Every failure, checked ones included, reaches the caller unchanged and is never
            // wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure the cast is unchecked at run time, so the original throwable is
        // thrown; the return type only lets callers write throw.
        throw (T) thrown;
    }
}
