/*
 * One POST to the eKYC server, sent by UploadTask. The request type picks the body layout: 2 a
 * JSON body (jsonBody), 3 text fields in UTF-8, 5 a video, 6 an image and fields, 7 front and back
 * images and fields, 8 fields and a video, 11 an image, fields and a video. The response type
 * picks how the reply is read: 0 not at all, 1 as text, 2 as a JSON object.
 */
package app.ekyc.upload;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.PrintWriter;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ApiRequest {
    public String url;
    public final Map<String, String> headers = new LinkedHashMap<>();
    public int bodyType;
    public int responseType;
    public JsonObject jsonBody;
    public final Map<String, String> params = new LinkedHashMap<>();
    public File file;
    public byte[] image;
    public byte[] backImage;
    public UploadCallback listener;
    PrintWriter writer;

    public static int getRequestType(ApiRequest request) {
        return request.bodyType;
    }

    public static Map<String, String> getParams(ApiRequest request) {
        return request.params;
    }

    public static File getFile(ApiRequest request) {
        return request.file;
    }

    public static byte[] getImage(ApiRequest request) {
        return request.image;
    }

    public static PrintWriter getWriter(ApiRequest request) {
        return request.writer;
    }

    /** Sends the request off the UI thread; the listener gets the outcome. */
    public void execute() {
        new UploadTask(this).execute();
    }
}
