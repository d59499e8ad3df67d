/*
 * Runs one POST request off the UI thread and hands the outcome to the request's listener on the
 * UI thread. doInBackground calls sendRequest, which picks HTTPS or plain HTTP from the URL
 * prefix, applies the request's headers, chooses a body layout from the request type code and
 * writes it. It then reads the reply according to the response type code. sendRequest never
 * throws: it leaves the reply in result and any failure in error, and onPostExecute reads both
 * fields after the background work ends. The task shares its ApiRequest with the caller, and for
 * one body layout it stores a writer back into that request.
 */
package app.ekyc.upload;

import errors.RequestException;

import com.google.gson.JsonParser;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import util.BitFlags;

/**
 * AsyncTask with no parameters, progress or return value. The outcome travels through the public
 * fields instead, so they should be read only after doInBackground has finished, as onPostExecute
 * does.
 */
public final class UploadTask extends AsyncTask<Void, Void, Void> {
    /**
     * Failure recorded by sendRequest; it stays null when the call succeeds. A non-200 status sets
     * it to a RequestException even when a body was already read into result.
     */
    public Exception error = null;
    /**
     * Reply body: the raw joined text for response type 1, or a parsed JSON object for type 2. It
     * stays null when the response type is 0 or when a step fails before the assignment.
     */
    public Object result = null;
    /**
     * Carries the URL, headers, type codes, body parts and listener for the call. It is final, so
     * each task serves exactly one request; an AsyncTask can only be executed once in any case.
     */
    public final ApiRequest request;

    /**
     * Only stores the request. Nothing is sent until the task is executed.
     */
    public UploadTask(ApiRequest request) {
        this.request = request;
    }

    /**
     * Worker-thread entry point. It returns null because the outcome lives in error and result,
     * which AsyncTask makes visible to onPostExecute after this method returns.
     */
    @Override
    public final Void doInBackground(Void[] voidArr) {
        sendRequest();
        return null;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Runs on the UI thread after the upload. Without a listener the outcome is dropped, although
     * error and result stay readable on the task itself.
     */
    @Override
    public final void onPostExecute(Void voidResult) {
        super.onPostExecute(voidResult);
        ApiRequest apiRequest = this.request;

        if (apiRequest.listener == null) {
            return;
        }

        try {
            Throwable failure = this.error;
            // Only an error whose message is exactly "timeout" is rewritten into a clearer message.
            // A failure with no reply to hand on goes to onError alone; a reply, such as the
            // server's error JSON under a non-200 status, goes to onResult.
            if (failure != null && failure.getMessage() != null && this.error.getMessage().equals("timeout")) {
                this.error = new Exception("Timeout occurred on EKYC process");
            }
            if (this.error != null && this.result == null) {
                apiRequest.listener.onError(this.error);
            } else {
                apiRequest.listener.onResult(this.result);
            }
        } catch (Exception e) {
            apiRequest.listener.onError(e);
        }
    }

    /**
     * Sends the request as a POST with a body built for its request type and
     * stores the response in {@link #result} or the failure in {@link #error}.
     */
    public final void sendRequest() {
        // Every exception below, including the NullPointerExceptions and the RequestException
        // thrown on purpose, ends in the single catch at the bottom. The caller therefore learns
        // of any failure only through error.
        try {
            String uuid;
            URL url = new URL(this.request.url);
            boolean startsWith = this.request.url.startsWith("https");
            if (startsWith) {
                HttpsURLConnection httpsURLConnection;
                // The boundary is four dashes plus the current epoch milliseconds; for example,
                // 123456 gives "----123456". Each part delimiter adds two leading dashes
                // ("------123456"), and the closing delimiter also ends with "--". The same value
                // must appear both in the Content-Type header and in the body, so it is computed
                // once here.
                uuid = "----" + System.currentTimeMillis();
                httpsURLConnection = (HttpsURLConnection) url.openConnection();
                httpsURLConnection.setRequestMethod("POST");
                // Connecting and each read wait at most 30,000 ms (30 s). Exceeding either limit
                // throws a SocketTimeoutException into the catch below.
                httpsURLConnection.setConnectTimeout(30000);
                httpsURLConnection.setReadTimeout(30000);
                // Caller headers go first. setRequestProperty replaces an existing value, so the
                // Content-Type and Accept set below take precedence over any the caller supplied.
                for (Map.Entry entry : this.request.headers.entrySet()) {
                    httpsURLConnection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
                }
                // Type 2 declares a JSON body. Every multipart type below sets the same
                // boundary-bearing value, so the header is identical whichever of those checks
                // passes.
                if (ApiRequest.getRequestType(this.request) != 0 && BitFlags.matches(ApiRequest.getRequestType(this.request), 2)) {
                    httpsURLConnection.setRequestProperty("Content-Type", "application/json");
                }
                if (ApiRequest.getRequestType(this.request) != 0 && BitFlags.matches(ApiRequest.getRequestType(this.request), 3)) {
                    httpsURLConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + uuid);
                }
                if (ApiRequest.getRequestType(this.request) != 0 && BitFlags.matches(ApiRequest.getRequestType(this.request), 5)) {
                    httpsURLConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + uuid);
                }
                if (ApiRequest.getRequestType(this.request) != 0 && BitFlags.matches(ApiRequest.getRequestType(this.request), 6)) {
                    httpsURLConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + uuid);
                }
                if (ApiRequest.getRequestType(this.request) != 0 && BitFlags.matches(ApiRequest.getRequestType(this.request), 7)) {
                    httpsURLConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + uuid);
                }
                if (ApiRequest.getRequestType(this.request) != 0 && BitFlags.matches(ApiRequest.getRequestType(this.request), 9)) {
                    httpsURLConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + uuid);
                }
                if (ApiRequest.getRequestType(this.request) != 0 && BitFlags.matches(ApiRequest.getRequestType(this.request), 8)) {
                    httpsURLConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + uuid);
                }
                if (ApiRequest.getRequestType(this.request) != 0 && BitFlags.matches(ApiRequest.getRequestType(this.request), 11)) {
                    httpsURLConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + uuid);
                }
                if (ApiRequest.getRequestType(this.request) != 0 && BitFlags.matches(ApiRequest.getRequestType(this.request), 12)) {
                    httpsURLConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + uuid);
                }
                // Accept is added only for response type 2, which is the only reply parsed as JSON
                // below.
                if (this.request.responseType != 0 && BitFlags.matches(this.request.responseType, 2)) {
                    httpsURLConnection.setRequestProperty("Accept", "application/json");
                }
                // Wraps the connection's own default socket factory in TlsSocketFactory. This must
                // happen before getOutputStream or getResponseCode opens the connection; otherwise
                // the wrapper would not be used for the handshake.
                SSLSocketFactory sslSocketFactory = httpsURLConnection.getSSLSocketFactory();
                httpsURLConnection.setSSLSocketFactory(new TlsSocketFactory(sslSocketFactory));
                OutputStream outputStream;
                // No output stream is opened for type code 0. In that case the connection is
                // opened later by getResponseCode.
                if (ApiRequest.getRequestType(this.request) != 0) {
                    httpsURLConnection.setDoOutput(true);
                    outputStream = httpsURLConnection.getOutputStream();
                } else {
                    outputStream = null;
                }

                // request type 1 always fails here
                if (BitFlags.matches(ApiRequest.getRequestType(this.request), 1)) {
                    throw new NullPointerException();
                }

                // The else-if chain tests the codes in the order 2, 3, 8, 11, 12, 5, 6, 7, 9, so
                // only the first matching branch writes a body. The JSON body is jsonBody's string
                // form encoded with String.getBytes, which uses the platform default charset.
                if (BitFlags.matches(ApiRequest.getRequestType(this.request), 2)) {
                    outputStream.write(this.request.jsonBody.toString().getBytes());
                } else if (BitFlags.matches(ApiRequest.getRequestType(this.request), 3)) {
                    // Type 3 carries text fields only. It writes them through a UTF-8 writer, so
                    // non-ASCII values keep their characters, unlike the DataOutputStream branches
                    // below.
                    OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream, "UTF-8");

                    // The writer is stored on the shared request and read back through getWriter
                    // for every append. The request therefore holds this writer until it is closed
                    // at the end of the block, and a second send would replace it.
                    this.request.writer = new PrintWriter(outputStreamWriter, true);
                    // Fields are written in the params map's iteration order. An empty map
                    // produces only the closing delimiter.
                    for (Map.Entry entry : ApiRequest.getParams(this.request).entrySet()) {
                        // Each field becomes one part: a delimiter line, a Content-Disposition
                        // line, a blank line, the value, then CRLF. With boundary "----123456" and
                        // the entry a=1, the bytes are "------123456\r\nContent-Disposition:
                        // form-data; name=\"a\"\r\n\r\n1\r\n".
                        ApiRequest.getWriter(this.request).append("--" + uuid);
                        ApiRequest.getWriter(this.request).append("\r\n");
                        ApiRequest.getWriter(this.request).append("Content-Disposition: form-data; name=\"" + ((String) entry.getKey()) + "\"");
                        ApiRequest.getWriter(this.request).append("\r\n");
                        ApiRequest.getWriter(this.request).append("\r\n");
                        ApiRequest.getWriter(this.request).append((CharSequence) entry.getValue());
                        ApiRequest.getWriter(this.request).append("\r\n");
                    }
                    // The closing delimiter has dashes on both sides of the boundary and tells the
                    // server that no more parts follow.
                    ApiRequest.getWriter(this.request).append("--" + uuid + "--").append("\r\n");
                    ApiRequest.getWriter(this.request).flush();
                    // Closing the writer also closes the connection's output stream underneath it,
                    // which ends the request body.
                    ApiRequest.getWriter(this.request).close();
                } else if (BitFlags.matches(ApiRequest.getRequestType(this.request), 8)) {
                    // Type 8 layout: all text fields first, then one video part named videoFile,
                    // then the closing delimiter.
                    DataOutputStream dataOutputStream = new DataOutputStream(outputStream);

                    // text fields
                    for (Map.Entry entry : ApiRequest.getParams(this.request).entrySet()) {
                        dataOutputStream.writeBytes("--" + uuid + "\r\n");
                        dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"" + ((String) entry.getKey()) + "\"");
                        dataOutputStream.writeBytes("\r\n");
                        dataOutputStream.writeBytes("\r\n");
                        dataOutputStream.writeBytes((String) entry.getValue());
                        dataOutputStream.writeBytes("\r\n");
                    }

                    // video
                    dataOutputStream.writeBytes("--" + uuid + "\r\n");
                    // The part's filename is the file's own name. Its Content-Type comes from
                    // URLConnection.guessContentTypeFromName on that name, so the file extension
                    // decides the declared media type.
                    dataOutputStream.writeBytes("Content-Disposition: form-data;name=\"videoFile\";" + ("filename=\"" + ApiRequest.getFile(this.request).getName() + "\""));
                    dataOutputStream.writeBytes("\r\n");
                    dataOutputStream.writeBytes("Content-Type: " + URLConnection.guessContentTypeFromName(ApiRequest.getFile(this.request).getName()));
                    dataOutputStream.writeBytes("\r\n");
                    dataOutputStream.writeBytes("\r\n");
                    File file = ApiRequest.getFile(this.request);
                    FileInputStream fileInputStream = new FileInputStream(file);
                    // The copy buffer is sized to the smaller of available() and 1,048,576 bytes
                    // (1 MiB). With available() reporting the remaining bytes, a 300,000-byte file
                    // is read once, then the next read asks for 0 bytes, returns 0 and ends the
                    // loop. A 3,000,000-byte file goes 1,048,576, 1,048,576, then 902,848, and
                    // stops the same way. An empty file gives a zero-length buffer and copies
                    // nothing.
                    int chunkSize = Math.min(fileInputStream.available(), 1048576);
                    byte[] chunk = new byte[chunkSize];
                    for (int read = fileInputStream.read(chunk, 0, chunkSize); read > 0; read = fileInputStream.read(chunk, 0, chunkSize)) {
                        dataOutputStream.write(chunk, 0, chunkSize);
                        chunkSize = Math.min(fileInputStream.available(), 1048576);
                    }
                    // This CRLF ends the file part before the closing delimiter. Without it, the
                    // delimiter would run into the file bytes.
                    dataOutputStream.writeBytes("\r\n");
                    fileInputStream.close();
                    dataOutputStream.writeBytes("--" + uuid + "--");
                    dataOutputStream.writeBytes("\r\n");
                    dataOutputStream.flush();
                    // Closing the DataOutputStream also closes the connection's output stream,
                    // which completes the body before the response is read.
                    dataOutputStream.close();
                } else if (BitFlags.matches(ApiRequest.getRequestType(this.request), 11)) {
                    //image
                    DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
                    dataOutputStream.writeBytes("--" + uuid + "\r\n");
                    // The filename face.jpeg and the image/jpeg type are fixed. The bytes come
                    // from getImage unchanged, so the declared type holds only if the caller
                    // supplies JPEG data.
                    dataOutputStream.writeBytes("Content-Disposition: form-data;name=\"imageFile\";filename=\"face.jpeg\"");
                    dataOutputStream.writeBytes("\r\n");
                    dataOutputStream.writeBytes("Content-Type: image/jpeg");
                    dataOutputStream.writeBytes("\r\n");
                    dataOutputStream.writeBytes("\r\n");
                    dataOutputStream.write(ApiRequest.getImage(this.request));
                    dataOutputStream.writeBytes("\r\n");

                    // text fields
                    for (Map.Entry entry : ApiRequest.getParams(this.request).entrySet()) {
                        dataOutputStream.writeBytes("--" + uuid + "\r\n");
                        dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"" + ((String) entry.getKey()) + "\"");
                        dataOutputStream.writeBytes("\r\n");
                        dataOutputStream.writeBytes("\r\n");
                        dataOutputStream.writeBytes((String) entry.getValue());
                        dataOutputStream.writeBytes("\r\n");
                    }

                    //video
                    dataOutputStream.writeBytes("--" + uuid + "\r\n");
                    dataOutputStream.writeBytes("Content-Disposition: form-data;name=\"videoFile\";" + ("filename=\"" + ApiRequest.getFile(this.request).getName() + "\""));
                    dataOutputStream.writeBytes("\r\n");
                    dataOutputStream.writeBytes("Content-Type: " + URLConnection.guessContentTypeFromName(ApiRequest.getFile(this.request).getName()));
                    dataOutputStream.writeBytes("\r\n");
                    dataOutputStream.writeBytes("\r\n");
                    File file = ApiRequest.getFile(this.request);
                    FileInputStream fileInputStream = new FileInputStream(file);
                    int chunkSize = Math.min(fileInputStream.available(), 1048576);
                    byte[] chunk = new byte[chunkSize];
                    for (int read = fileInputStream.read(chunk, 0, chunkSize); read > 0; read = fileInputStream.read(chunk, 0, chunkSize)) {
                        dataOutputStream.write(chunk, 0, chunkSize);
                        chunkSize = Math.min(fileInputStream.available(), 1048576);
                    }
                    dataOutputStream.writeBytes("\r\n");
                    fileInputStream.close();
                    dataOutputStream.writeBytes("--" + uuid + "--");
                    dataOutputStream.writeBytes("\r\n");
                    dataOutputStream.flush();
                    dataOutputStream.close();
                } else if (BitFlags.matches(ApiRequest.getRequestType(this.request), 12)) {
                    //image 1
                    DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
                    dataOutputStream.writeBytes("--" + uuid + "\r\n");
                    dataOutputStream.writeBytes("Content-Disposition: form-data;name=\"faceImage\";filename=\"face.jpeg\"");
                    dataOutputStream.writeBytes("\r\n");
                    dataOutputStream.writeBytes("Content-Type: image/jpeg");
                    dataOutputStream.writeBytes("\r\n");
                    dataOutputStream.writeBytes("\r\n");
                    dataOutputStream.write(ApiRequest.getImage(this.request));
                    dataOutputStream.writeBytes("\r\n");
                    for (Map.Entry entry : ApiRequest.getParams(this.request).entrySet()) {
                        dataOutputStream.writeBytes("--" + uuid + "\r\n");
                        dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"" + ((String) entry.getKey()) + "\"");
                        dataOutputStream.writeBytes("\r\n");
                        dataOutputStream.writeBytes("\r\n");
                        dataOutputStream.writeBytes((String) entry.getValue());
                        dataOutputStream.writeBytes("\r\n");
                    }
                    dataOutputStream.writeBytes("--" + uuid + "\r\n");
                    // Type 12 names its parts faceImage and originalFaceVideo rather than
                    // imageFile and videoFile.
                    dataOutputStream.writeBytes("Content-Disposition: form-data;name=\"originalFaceVideo\";" + ("filename=\"" + ApiRequest.getFile(this.request).getName() + "\""));
                    dataOutputStream.writeBytes("\r\n");
                    dataOutputStream.writeBytes("Content-Type: " + URLConnection.guessContentTypeFromName(ApiRequest.getFile(this.request).getName()));
                    dataOutputStream.writeBytes("\r\n");
                    dataOutputStream.writeBytes("\r\n");
                    dataOutputStream.writeBytes("--" + uuid + "\r\n");

                    // the video content is never written; this request type fails here
                    throw new NullPointerException();
                } else if (BitFlags.matches(ApiRequest.getRequestType(this.request), 5)) {
                    // Type 5 layout: only the video part followed by the closing delimiter. The
                    // request's params are not sent for this type.
                    DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
                    dataOutputStream.writeBytes("--" + uuid + "\r\n");
                    dataOutputStream.writeBytes("Content-Disposition: form-data;name=\"videoFile\";" + ("filename=\"" + ApiRequest.getFile(this.request).getName() + "\""));
                    dataOutputStream.writeBytes("\r\n");
                    dataOutputStream.writeBytes("Content-Type: " + URLConnection.guessContentTypeFromName(ApiRequest.getFile(this.request).getName()));
                    dataOutputStream.writeBytes("\r\n");
                    dataOutputStream.writeBytes("\r\n");
                    File file = ApiRequest.getFile(this.request);
                    FileInputStream fileInputStream = new FileInputStream(file);
                    int chunkSize = Math.min(fileInputStream.available(), 1048576);
                    byte[] chunk = new byte[chunkSize];
                    for (int read = fileInputStream.read(chunk, 0, chunkSize);
                            read > 0; read = fileInputStream.read(chunk, 0, chunkSize)) {
                        dataOutputStream.write(chunk, 0, chunkSize);
                        chunkSize = Math.min(fileInputStream.available(), 1048576);
                    }
                    dataOutputStream.writeBytes("\r\n");
                    fileInputStream.close();
                    dataOutputStream.writeBytes("--" + uuid + "--");
                    dataOutputStream.writeBytes("\r\n");
                    dataOutputStream.flush();
                    dataOutputStream.close();
                } else if (BitFlags.matches(ApiRequest.getRequestType(this.request), 6)) {
                    // image
                    DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
                    dataOutputStream.writeBytes("--" + uuid + "\r\n");
                    dataOutputStream.writeBytes("Content-Disposition: form-data;name=\"imageFile\";filename=\"mykad.jpeg\"");
                    dataOutputStream.writeBytes("\r\n");
                    dataOutputStream.writeBytes("Content-Type: image/jpeg");
                    dataOutputStream.writeBytes("\r\n");
                    dataOutputStream.writeBytes("\r\n");
                    dataOutputStream.write(ApiRequest.getImage(this.request));
                    dataOutputStream.writeBytes("\r\n");
                    for (Map.Entry entry : ApiRequest.getParams(this.request).entrySet()) {
                        dataOutputStream.writeBytes("--" + uuid);
                        dataOutputStream.writeBytes("\r\n");
                        dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"" + ((String) entry.getKey()) + "\"");
                        dataOutputStream.writeBytes("\r\n");
                        dataOutputStream.writeBytes("\r\n");
                        dataOutputStream.writeBytes((String) entry.getValue());
                        dataOutputStream.writeBytes("\r\n");
                    }
                    dataOutputStream.writeBytes("--" + uuid + "--");
                    dataOutputStream.writeBytes("\r\n");
                    dataOutputStream.flush();
                    dataOutputStream.close();
                } else if (BitFlags.matches(ApiRequest.getRequestType(this.request), 7)) {
                    // Type 7 layout: the front image from getImage and the back image read
                    // directly from the backImage field, both declared JPEG, then the text fields.
                    DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
                    dataOutputStream.writeBytes("--" + uuid + "\r\n");
                    dataOutputStream.writeBytes("Content-Disposition: form-data;name=\"frontIDImage\";filename=\"frontID.jpeg\"");
                    dataOutputStream.writeBytes("\r\n");
                    dataOutputStream.writeBytes("Content-Type: image/jpeg");
                    dataOutputStream.writeBytes("\r\n");
                    dataOutputStream.writeBytes("\r\n");
                    dataOutputStream.write(ApiRequest.getImage(this.request));
                    dataOutputStream.writeBytes("\r\n");
                    dataOutputStream.writeBytes("--" + uuid + "\r\n");
                    dataOutputStream.writeBytes("Content-Disposition: form-data;name=\"backIDImage\";filename=\"backID.jpeg\"");
                    dataOutputStream.writeBytes("\r\n");
                    dataOutputStream.writeBytes("Content-Type: image/jpeg");
                    dataOutputStream.writeBytes("\r\n");
                    dataOutputStream.writeBytes("\r\n");
                    // backImage is written as-is, so a type 7 request needs both image arrays set
                    // before the task runs.
                    dataOutputStream.write(this.request.backImage);
                    dataOutputStream.writeBytes("\r\n");
                    for (Map.Entry entry : ApiRequest.getParams(this.request).entrySet()) {
                        dataOutputStream.writeBytes("--" + uuid);
                        dataOutputStream.writeBytes("\r\n");
                        dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"" + ((String) entry.getKey()) + "\"");
                        dataOutputStream.writeBytes("\r\n");
                        dataOutputStream.writeBytes("\r\n");
                        dataOutputStream.writeBytes((String) entry.getValue());
                        dataOutputStream.writeBytes("\r\n");
                    }
                    dataOutputStream.writeBytes("--" + uuid + "--");
                    dataOutputStream.writeBytes("\r\n");
                    dataOutputStream.flush();
                    dataOutputStream.close();
                } else if (BitFlags.matches(ApiRequest.getRequestType(this.request), 9)) {
                    DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
                    dataOutputStream.writeBytes("--" + uuid + "\r\n");

                    // the face image part is never written; this request type fails here
                    throw new NullPointerException();
                }

                // Response type 0 skips reading the body. The status check after this block still
                // runs, and it opens the connection if nothing has done so yet.
                if (this.request.responseType != 0) {
                    // A 200 reply is read from the input stream and any other status from the
                    // error stream, so a server's error body can still reach result.
                    InputStream inputStream = httpsURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK
                            ? httpsURLConnection.getInputStream()
                            : httpsURLConnection.getErrorStream();

                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    // readLine drops line terminators and the lines are joined with nothing
                    // between them. For example, "{\n  \"a\": 1\n}" becomes "{  \"a\": 1}". That
                    // is harmless for JSON, but a raw type 1 reply loses its line breaks.
                    while ((line = bufferedReader.readLine()) != null) {
                        sb.append(line);
                    }
                    String output = sb.toString();
                    bufferedReader.close();
                    inputStream.close();

                    // Response type 1 keeps the joined text as-is. Type 2 goes through the size
                    // check and then the JSON parse, and any parse failure ends in the catch
                    // below.
                    if (BitFlags.matches(this.request.responseType, 1)) {
                        this.result = output;
                    } else if (BitFlags.matches(this.request.responseType, 2)) {
                        // A body that contains both "413" and "Request Entity Too Large" is
                        // reported as a RequestException before any JSON parse is attempted, so
                        // result stays null for that reply.
                        if (output.contains("413") && output.contains("Request Entity Too Large")) {
                            throw new RequestException();
                        }
                        // The text is trimmed first so that surrounding whitespace does not reach
                        // the parser.
                        this.result = JsonParser.parseString(output.trim()).getAsJsonObject();
                    }
                }
                // Any status other than 200 records a RequestException, even after result was
                // filled from the error stream, so the task can hold both a body and an error. The
                // connection caches the status, so repeated getResponseCode calls do not resend
                // the request.
                if (httpsURLConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    // fail case
                    httpsURLConnection.getResponseCode();
                    this.error = new RequestException();
                }
            } else {
                // Plain-URL branch: the same sequence as above without the TlsSocketFactory
                // wrapping. Its Content-Type checks also do not include type 9.
                HttpURLConnection httpURLConnection;
                uuid = "----" + System.currentTimeMillis();
                httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setConnectTimeout(30000);
                httpURLConnection.setReadTimeout(30000);
                for (Map.Entry entry : this.request.headers.entrySet()) {
                    httpURLConnection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
                }
                if (ApiRequest.getRequestType(this.request) != 0 && BitFlags.matches(ApiRequest.getRequestType(this.request), 2)) {
                    httpURLConnection.setRequestProperty("Content-Type", "application/json");
                }
                if (ApiRequest.getRequestType(this.request) != 0 && BitFlags.matches(ApiRequest.getRequestType(this.request), 3)) {
                    httpURLConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + uuid);
                }
                if (ApiRequest.getRequestType(this.request) != 0 && BitFlags.matches(ApiRequest.getRequestType(this.request), 5)) {
                    httpURLConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + uuid);
                }
                if (ApiRequest.getRequestType(this.request) != 0 && BitFlags.matches(ApiRequest.getRequestType(this.request), 8)) {
                    httpURLConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + uuid);
                }
                if (ApiRequest.getRequestType(this.request) != 0 && BitFlags.matches(ApiRequest.getRequestType(this.request), 11)) {
                    httpURLConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + uuid);
                }
                if (ApiRequest.getRequestType(this.request) != 0 && BitFlags.matches(ApiRequest.getRequestType(this.request), 12)) {
                    httpURLConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + uuid);
                }
                if (ApiRequest.getRequestType(this.request) != 0 && BitFlags.matches(ApiRequest.getRequestType(this.request), 6)) {
                    httpURLConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + uuid);
                }
                if (ApiRequest.getRequestType(this.request) != 0 && BitFlags.matches(ApiRequest.getRequestType(this.request), 7)) {
                    httpURLConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + uuid);
                }
                // As in the HTTPS branch, only response type 2 asks for JSON.
                if (this.request.responseType != 0 && BitFlags.matches(this.request.responseType, 2)) {
                    httpURLConnection.setRequestProperty("Accept", "application/json");
                }
                OutputStream outputStream;
                // The connection opens here for any nonzero type code. For code 0, it opens when
                // the status is first requested.
                if (ApiRequest.getRequestType(this.request) != 0) {
                    httpURLConnection.setDoOutput(true);
                    outputStream = httpURLConnection.getOutputStream();
                } else {
                    outputStream = null;
                }

                // request type 1 always fails here
                if (BitFlags.matches(ApiRequest.getRequestType(this.request), 1)) {
                    throw new NullPointerException();
                }

                // Same JSON write as the HTTPS branch, with the same branch order, so a code
                // matching several values still takes the first branch listed.
                if (BitFlags.matches(ApiRequest.getRequestType(this.request), 2)) {
                    outputStream.write(this.request.jsonBody.toString().getBytes());
                } else if (BitFlags.matches(ApiRequest.getRequestType(this.request), 3)) {
                    // Same UTF-8 text-field body as the HTTPS branch. The new writer again
                    // replaces whatever request.writer held.
                    OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream, "UTF-8");

                    this.request.writer = new PrintWriter(outputStreamWriter, true);
                    for (Map.Entry entry : ApiRequest.getParams(this.request).entrySet()) {
                        ApiRequest.getWriter(this.request).append("--" + uuid);
                        ApiRequest.getWriter(this.request).append("\r\n");
                        ApiRequest.getWriter(this.request).append("Content-Disposition: form-data; name=\"" + ((String) entry.getKey()) + "\"");
                        ApiRequest.getWriter(this.request).append("\r\n");
                        ApiRequest.getWriter(this.request).append("\r\n");
                        ApiRequest.getWriter(this.request).append((CharSequence) entry.getValue());
                        ApiRequest.getWriter(this.request).append("\r\n");
                    }
                    ApiRequest.getWriter(this.request).append("--" + uuid + "--").append("\r\n");
                    ApiRequest.getWriter(this.request).flush();
                    ApiRequest.getWriter(this.request).close();
                } else if (BitFlags.matches(ApiRequest.getRequestType(this.request), 8)) {
                    // Type 8 matches the HTTPS layout byte for byte: the fields, then the
                    // videoFile part, then the closing delimiter.
                    DataOutputStream dataOutputStream = new DataOutputStream(outputStream);

                    // text fields
                    for (Map.Entry entry : ApiRequest.getParams(this.request).entrySet()) {
                        dataOutputStream.writeBytes("--" + uuid + "\r\n");
                        dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"" + ((String) entry.getKey()) + "\"");
                        dataOutputStream.writeBytes("\r\n");
                        dataOutputStream.writeBytes("\r\n");
                        dataOutputStream.writeBytes((String) entry.getValue());
                        dataOutputStream.writeBytes("\r\n");
                    }

                    //video
                    dataOutputStream.writeBytes("--" + uuid + "\r\n");
                    dataOutputStream.writeBytes("Content-Disposition: form-data;name=\"videoFile\";" + ("filename=\"" + ApiRequest.getFile(this.request).getName() + "\""));
                    dataOutputStream.writeBytes("\r\n");
                    dataOutputStream.writeBytes("Content-Type: " + URLConnection.guessContentTypeFromName(ApiRequest.getFile(this.request).getName()));
                    dataOutputStream.writeBytes("\r\n");
                    dataOutputStream.writeBytes("\r\n");
                    File file = ApiRequest.getFile(this.request);
                    FileInputStream fileInputStream = new FileInputStream(file);
                    // Same capped copy as above. The buffer never exceeds 1,048,576 bytes, and an
                    // empty file copies nothing.
                    int chunkSize = Math.min(fileInputStream.available(), 1048576);
                    byte[] chunk = new byte[chunkSize];
                    for (int read = fileInputStream.read(chunk, 0, chunkSize); read > 0; read = fileInputStream.read(chunk, 0, chunkSize)) {
                        dataOutputStream.write(chunk, 0, chunkSize);
                        chunkSize = Math.min(fileInputStream.available(), 1048576);
                    }
                    dataOutputStream.writeBytes("\r\n");
                    fileInputStream.close();
                    dataOutputStream.writeBytes("--" + uuid + "--");
                    dataOutputStream.writeBytes("\r\n");
                    dataOutputStream.flush();
                    dataOutputStream.close();
                } else if (BitFlags.matches(ApiRequest.getRequestType(this.request), 11)) {
                    // image
                    DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
                    dataOutputStream.writeBytes("--" + uuid + "\r\n");
                    dataOutputStream.writeBytes("Content-Disposition: form-data;name=\"imageFile\";filename=\"face.jpeg\"");
                    dataOutputStream.writeBytes("\r\n");
                    dataOutputStream.writeBytes("Content-Type: image/jpeg");
                    dataOutputStream.writeBytes("\r\n");
                    dataOutputStream.writeBytes("\r\n");

                    dataOutputStream.write(ApiRequest.getImage(this.request));
                    dataOutputStream.writeBytes("\r\n");
                    for (Map.Entry entry : ApiRequest.getParams(this.request).entrySet()) {
                        dataOutputStream.writeBytes("--" + uuid + "\r\n");
                        dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"" + ((String) entry.getKey()) + "\"");
                        dataOutputStream.writeBytes("\r\n");
                        dataOutputStream.writeBytes("\r\n");
                        dataOutputStream.writeBytes((String) entry.getValue());
                        dataOutputStream.writeBytes("\r\n");
                    }
                    dataOutputStream.writeBytes("--" + uuid + "\r\n");
                    dataOutputStream.writeBytes("Content-Disposition: form-data;name=\"videoFile\";" + ("filename=\"" + ApiRequest.getFile(this.request).getName() + "\""));
                    dataOutputStream.writeBytes("\r\n");
                    dataOutputStream.writeBytes("Content-Type: " + URLConnection.guessContentTypeFromName(ApiRequest.getFile(this.request).getName()));
                    dataOutputStream.writeBytes("\r\n");
                    dataOutputStream.writeBytes("\r\n");
                    File file = ApiRequest.getFile(this.request);
                    FileInputStream fileInputStream = new FileInputStream(file);
                    int chunkSize = Math.min(fileInputStream.available(), 1048576);
                    byte[] chunk = new byte[chunkSize];
                    for (int read = fileInputStream.read(chunk, 0, chunkSize);
                            read > 0; read = fileInputStream.read(chunk, 0, chunkSize)) {
                        dataOutputStream.write(chunk, 0, chunkSize);
                        chunkSize = Math.min(fileInputStream.available(), 1048576);
                    }
                    dataOutputStream.writeBytes("\r\n");
                    fileInputStream.close();
                    dataOutputStream.writeBytes("--" + uuid + "--");
                    dataOutputStream.writeBytes("\r\n");
                    dataOutputStream.flush();
                    dataOutputStream.close();
                } else if (BitFlags.matches(ApiRequest.getRequestType(this.request), 12)) {
                    //image
                    DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
                    dataOutputStream.writeBytes("--" + uuid + "\r\n");
                    dataOutputStream.writeBytes("Content-Disposition: form-data;name=\"faceImage\";filename=\"face.jpeg\"");
                    dataOutputStream.writeBytes("\r\n");
                    dataOutputStream.writeBytes("Content-Type: image/jpeg");
                    dataOutputStream.writeBytes("\r\n");
                    dataOutputStream.writeBytes("\r\n");
                    dataOutputStream.write(ApiRequest.getImage(this.request));
                    dataOutputStream.writeBytes("\r\n");
                    //entry
                    for (Map.Entry entry : ApiRequest.getParams(this.request).entrySet()) {
                        dataOutputStream.writeBytes("--" + uuid + "\r\n");
                        dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"" + ((String) entry.getKey()) + "\"");
                        dataOutputStream.writeBytes("\r\n");
                        dataOutputStream.writeBytes("\r\n");
                        dataOutputStream.writeBytes((String) entry.getValue());
                        dataOutputStream.writeBytes("\r\n");
                    }
                    //video
                    dataOutputStream.writeBytes("--" + uuid + "\r\n");
                    dataOutputStream.writeBytes("Content-Disposition: form-data;name=\"originalFaceVideo\";" + ("filename=\"" + ApiRequest.getFile(this.request).getName() + "\""));
                    dataOutputStream.writeBytes("\r\n");
                    dataOutputStream.writeBytes("Content-Type: " + URLConnection.guessContentTypeFromName(ApiRequest.getFile(this.request).getName()));
                    dataOutputStream.writeBytes("\r\n");
                    dataOutputStream.writeBytes("\r\n");
                    dataOutputStream.writeBytes("--" + uuid + "\r\n");

                    // the video content is never written; this request type fails here
                    throw new NullPointerException();
                } else if (BitFlags.matches(ApiRequest.getRequestType(this.request), 5)) {
                    // Type 5: a single videoFile part with no text fields, closed by the final
                    // delimiter.
                    DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
                    dataOutputStream.writeBytes("--" + uuid + "\r\n");
                    dataOutputStream.writeBytes("Content-Disposition: form-data;name=\"videoFile\";" + ("filename=\"" + ApiRequest.getFile(this.request).getName() + "\""));
                    dataOutputStream.writeBytes("\r\n");
                    dataOutputStream.writeBytes("Content-Type: " + URLConnection.guessContentTypeFromName(ApiRequest.getFile(this.request).getName()));
                    dataOutputStream.writeBytes("\r\n");
                    dataOutputStream.writeBytes("\r\n");
                    File file = ApiRequest.getFile(this.request);
                    FileInputStream fileInputStream = new FileInputStream(file);
                    int chunkSize = Math.min(fileInputStream.available(), 1048576);
                    byte[] chunk = new byte[chunkSize];
                    for (int read = fileInputStream.read(chunk, 0, chunkSize);
                            read > 0; read = fileInputStream.read(chunk, 0, chunkSize)) {
                        dataOutputStream.write(chunk, 0, chunkSize);
                        chunkSize = Math.min(fileInputStream.available(), 1048576);
                    }
                    dataOutputStream.writeBytes("\r\n");
                    fileInputStream.close();
                    dataOutputStream.writeBytes("--" + uuid + "--");
                    dataOutputStream.writeBytes("\r\n");
                    dataOutputStream.flush();
                    dataOutputStream.close();
                } else if (BitFlags.matches(ApiRequest.getRequestType(this.request), 6)) {
                    // image
                    DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
                    dataOutputStream.writeBytes("--" + uuid + "\r\n");
                    dataOutputStream.writeBytes("Content-Disposition: form-data;name=\"imageFile\";filename=\"mykad.jpeg\"");
                    dataOutputStream.writeBytes("\r\n");
                    dataOutputStream.writeBytes("Content-Type: image/jpeg");
                    dataOutputStream.writeBytes("\r\n");
                    dataOutputStream.writeBytes("\r\n");
                    dataOutputStream.write(ApiRequest.getImage(this.request));
                    dataOutputStream.writeBytes("\r\n");

                    // text fields
                    for (Map.Entry entry : ApiRequest.getParams(this.request).entrySet()) {
                        dataOutputStream.writeBytes("--" + uuid);
                        dataOutputStream.writeBytes("\r\n");
                        dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"" + ((String) entry.getKey()) + "\"");
                        dataOutputStream.writeBytes("\r\n");
                        dataOutputStream.writeBytes("\r\n");
                        dataOutputStream.writeBytes((String) entry.getValue());
                        dataOutputStream.writeBytes("\r\n");
                    }
                    dataOutputStream.writeBytes("--" + uuid + "--");
                    dataOutputStream.writeBytes("\r\n");
                    dataOutputStream.flush();
                    dataOutputStream.close();
                } else if (BitFlags.matches(ApiRequest.getRequestType(this.request), 7)) {
                    // Type 7: the frontIDImage and backIDImage parts always come before the
                    // fields. Only the field order depends on the params map.
                    DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
                    dataOutputStream.writeBytes("--" + uuid + "\r\n");
                    dataOutputStream.writeBytes("Content-Disposition: form-data;name=\"frontIDImage\";filename=\"frontID.jpeg\"");
                    dataOutputStream.writeBytes("\r\n");
                    dataOutputStream.writeBytes("Content-Type: image/jpeg");
                    dataOutputStream.writeBytes("\r\n");
                    dataOutputStream.writeBytes("\r\n");
                    dataOutputStream.write(ApiRequest.getImage(this.request));
                    dataOutputStream.writeBytes("\r\n");

                    dataOutputStream.writeBytes("--" + uuid + "\r\n");
                    dataOutputStream.writeBytes("Content-Disposition: form-data;name=\"backIDImage\";filename=\"backID.jpeg\"");
                    dataOutputStream.writeBytes("\r\n");
                    dataOutputStream.writeBytes("Content-Type: image/jpeg");
                    dataOutputStream.writeBytes("\r\n");
                    dataOutputStream.writeBytes("\r\n");
                    dataOutputStream.write(this.request.backImage);
                    dataOutputStream.writeBytes("\r\n");

                    for (Map.Entry entry : ApiRequest.getParams(this.request).entrySet()) {
                        dataOutputStream.writeBytes("--" + uuid);
                        dataOutputStream.writeBytes("\r\n");
                        dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"" + ((String) entry.getKey()) + "\"");
                        dataOutputStream.writeBytes("\r\n");
                        dataOutputStream.writeBytes("\r\n");
                        dataOutputStream.writeBytes((String) entry.getValue());
                        dataOutputStream.writeBytes("\r\n");
                    }
                    dataOutputStream.writeBytes("--" + uuid + "--");
                    dataOutputStream.writeBytes("\r\n");
                    dataOutputStream.flush();
                    dataOutputStream.close();
                } else if (BitFlags.matches(ApiRequest.getRequestType(this.request), 9)) {
                    DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
                    dataOutputStream.writeBytes("--" + uuid + "\r\n");

                    // the face image part is never written; this request type fails here
                    throw new NullPointerException();
                }

                // Same response handling as the HTTPS branch: status 200 reads the input stream
                // and any other status reads the error stream.
                if (this.request.responseType != 0) {
                    InputStream inputStream = httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK
                            ? httpURLConnection.getInputStream()
                            : httpURLConnection.getErrorStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        sb.append(line);
                    }

                    String output = sb.toString();
                    bufferedReader.close();
                    inputStream.close();

                    // Type 1 stores the joined text. Type 2 passes the 413 check and then the JSON
                    // parse.
                    if (BitFlags.matches(this.request.responseType, 1)) {
                        this.result = output;
                    } else if (BitFlags.matches(this.request.responseType, 2)) {
                        if (output.contains("413") && output.contains("Request Entity Too Large")) {
                            throw new RequestException();
                        }
                        this.result = JsonParser.parseString(output.trim()).getAsJsonObject();
                    }
                }
                // A non-200 status records a RequestException here as well, regardless of what was
                // read into result.
                if (httpURLConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    httpURLConnection.getResponseCode();
                    this.error = new RequestException();
                }
            }
        } catch (Exception e) {
            // Every failure from either branch ends here. The exception is kept in error for
            // onPostExecute, printed, and logged at debug level under the tag "Exception".
            this.error = e;
            e.printStackTrace();
            Log.d("Exception", this.error.toString());
        }
    }

}
