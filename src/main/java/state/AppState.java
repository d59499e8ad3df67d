/*
 * The SDK's session with the eKYC server (AppGlobals.sdk): the host's ApiConfig, the session id and
 * ID-document settings that the session reply brings, and the factories of the requests the
 * screens send. Each request goes to <baseUrl><path> with the Bearer token and the session id; the
 * replies are read as text (response type 1), as the screens' listeners expect.
 */
package state;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;

import app.ekyc.upload.ApiRequest;
import session.ApiConfig;
import shared.AppGlobals;

public final class AppState {
    /** The server's paths, after its base URL. */
    public static final String SESSION_PATH = "ekyc/session";
    public static final String RECOGNIZE_PATH = "ekyc/ocr/recognize";
    public static final String PASSPORT_OCR_PATH = "ekyc/ocr/passport";
    public static final String FACE_MATCH_PATH = "ekyc/face/match";
    public static final String LIVENESS_PATH = "ekyc/face/liveness";
    public static final String FACE_COMPARE_PATH = "ekyc/face/compare";
    public static final String PASSPORT_CHIP_PATH = "ekyc/passport/chip";

    public String name;
    public long timestamp;
    public Object payload;
    public ApiConfig apiConfig;
    public String sessionId;
    /** Per ID type, whether its back side is captured too (the session reply's idDocInfo). */
    public JsonObject config;

    /** True once the session reply has given a session id. */
    public boolean isInitialized() {
        return sessionId != null;
    }

    /** True with a session and a token and base URL to send requests with. */
    public boolean isValidSdk() {
        return isInitialized() && apiConfig != null && apiConfig.token != null && apiConfig.baseUrl != null;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) AppGlobals.baseContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /** OCR of one side (FRONT or BACK) of an ID card, or of a passport page (idType passport). */
    public ApiRequest createRecognizeRequest(Bitmap image, String side, boolean exportFace, String idType, String sdkInfo) {
        ApiRequest request = newRequest(RECOGNIZE_PATH, 6, sdkInfo);
        request.image = jpeg(image);
        request.params.put("side", side);
        request.params.put("idType", idType);
        request.params.put("exportFace", String.valueOf(exportFace));
        return request;
    }

    /** OCR of a passport page alone. */
    public ApiRequest createOcrRequest(Bitmap image, boolean exportFace, String sdkInfo) {
        ApiRequest request = newRequest(PASSPORT_OCR_PATH, 6, sdkInfo);
        request.image = jpeg(image);
        request.params.put("exportFace", String.valueOf(exportFace));
        return request;
    }

    /** Liveness of a recorded face video and its match against the document's face. */
    public ApiRequest createRequest(File video, boolean exportFace, String sdkInfo) {
        ApiRequest request = newRequest(FACE_MATCH_PATH, 8, sdkInfo);
        request.file = video;
        request.params.put("exportFace", String.valueOf(exportFace));
        return request;
    }

    /** Liveness of a recorded face video. */
    public ApiRequest createRequest(File video, String sdkInfo) {
        ApiRequest request = newRequest(LIVENESS_PATH, 8, sdkInfo);
        request.file = video;
        return request;
    }

    /** Match of a selfie against the document's face. */
    public ApiRequest createRequest(Bitmap selfie, String sdkInfo) {
        ApiRequest request = newRequest(FACE_COMPARE_PATH, 6, sdkInfo);
        request.image = jpeg(selfie);
        return request;
    }

    /** The passport chip's data: its MRZ fields and its face image in base64. */
    public ApiRequest createRequest(String givenNames, String nationality, Object sex, String documentNumber,
            String issuingState, String personalNumber, String birthDate, String expiryDate, String photo) {
        ApiRequest request = newRequest(PASSPORT_CHIP_PATH, 3, null);
        request.params.put("givenNames", givenNames);
        request.params.put("nationality", nationality);
        request.params.put("sex", String.valueOf(sex));
        request.params.put("documentNumber", documentNumber);
        request.params.put("issuingState", issuingState);
        request.params.put("personalNumber", personalNumber);
        request.params.put("birthDate", birthDate);
        request.params.put("expiryDate", expiryDate);
        request.params.put("photo", photo);
        return request;
    }

    private ApiRequest newRequest(String path, int bodyType, String sdkInfo) {
        ApiRequest request = new ApiRequest();
        request.url = apiConfig.baseUrl + path;
        request.headers.put("Authorization", "Bearer " + apiConfig.token);
        request.bodyType = bodyType;
        request.responseType = 1;
        request.params.put("sessionId", sessionId);
        if (sdkInfo != null) request.params.put("sdkInfo", sdkInfo);
        return request;
    }

    /** The bitmap as JPEG bytes, the form the requests carry images in. */
    public static byte[] jpeg(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
