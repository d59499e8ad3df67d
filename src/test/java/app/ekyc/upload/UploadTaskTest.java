/*
 * Runs UploadTask against a local EkycServer that is started before each test and stopped after
 * it. Each request is an ApiRequest whose url, headers, body and response kinds are set by hand or
 * by AppState's factory methods. run attaches a Recorder as listener, executes the task and waits
 * for it; the assertions then read the recorder and the task's error field. Most tests first open
 * a session, whose id the later requests carry and the server echoes back.
 */
package app.ekyc.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import errors.RequestException;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.EkycServer;
import session.ApiConfig;
import state.AppState;

/** UploadTask, the server contact of every job, against the stand-in eKYC server. */
@RunWith(RobolectricTestRunner.class)
public class UploadTaskTest {
    /** Reads the reply as the SDK's listeners do, so that a missing reply fails in it. */
    static final class Recorder implements UploadCallback {
        /**
         * Holds whichever of reply or error the task delivered; the other stays null.
         */
        Object result;
        Exception error;

        @Override
        public void onError(Exception error) {
            this.error = error;
        }

        @Override
        public void onResult(Object result) {
            // A null reply throws here, inside the listener call, so a task that reports success
            // without a body fails the test.
            this.result = Objects.requireNonNull(result, "no reply");
        }
    }

    private EkycServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server take any free port, and baseUrl is read from the running server.
        server = new EkycServer(0, "token").start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static UploadTask run(ApiRequest request, Recorder recorder) throws Exception {
        request.listener = recorder;
        UploadTask task = new UploadTask(request);
        // get bounds the wait at 45 seconds, so a hung request fails the test instead of blocking
        // the run.
        task.execute();
        task.get(45, TimeUnit.SECONDS);
        // Idling the main looper runs whatever the task queued there, so the recorder is filled
        // before run returns.
        shadowOf(Looper.getMainLooper()).idle();
        return task;
    }

    /** The session request as the host's method call builds it. */
    private static ApiRequest sessionRequest(String url, JsonObject body) {
        ApiRequest request = new ApiRequest();
        request.headers.put("Authorization", "Bearer token");
        request.bodyType = 2;
        request.url = url + AppState.SESSION_PATH;
        request.responseType = 2;
        request.jsonBody = body;
        return request;
    }

    private static JsonObject sessionBody() {
        JsonObject body = new JsonObject();
        body.addProperty("appName", "ekyc110");
        body.addProperty("refNo", "REF-1");
        body.addProperty("isNeedIDDocInfo", true);
        return body;
    }

    /**
     * Opens a session on the server and builds the AppState the request factories read: token,
     * base URL and the session id from the reply.
     */
    private AppState openSession() throws Exception {
        Recorder recorder = new Recorder();
        run(sessionRequest(server.baseUrl(), sessionBody()), recorder);
        AppState state = new AppState();
        state.apiConfig = new ApiConfig();
        state.apiConfig.token = "token";
        state.apiConfig.baseUrl = server.baseUrl();
        state.sessionId = ((JsonObject) recorder.result).get("sessionId").getAsString();
        return state;
    }

    private static String sha256(byte[] bytes) throws Exception {
        return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(bytes));
    }

    @Test
    public void jsonPostWithItsHeadersGetsTheJsonReply() throws Exception {
        Recorder recorder = new Recorder();
        UploadTask task = run(sessionRequest(server.baseUrl(), sessionBody()), recorder);

        assertNull(task.error);
        assertNull(recorder.error);
        JsonObject reply = (JsonObject) recorder.result;
        assertEquals("success", reply.get("status").getAsString());
        assertEquals(36, reply.get("sessionId").getAsString().length());
        assertEquals("REF-1", reply.getAsJsonObject("data").get("refNo").getAsString());
    }

    @Test
    public void everyRequestFactoryReachesItsPathWithTheParts() throws Exception {
        AppState state = openSession();
        Bitmap image = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        File video = File.createTempFile("liveness", ".mp4");
        Files.write(video.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        ApiRequest[] requests = {
            state.createRecognizeRequest(image, "FRONT", true, "mykad", "sdkVer=1"),
            state.createOcrRequest(image, false, "sdkVer=1"),
            state.createRequest(video, true, "sdkVer=1"),
            state.createRequest(video, "sdkVer=1"),
            state.createRequest(image, "sdkVer=1"),
            state.createRequest("ALI", "MYS", "M", "A12345678", "MYS", "", "900101", "300101", "AAEC"),
        };
        for (ApiRequest request : requests) {
            Recorder recorder = new Recorder();
            run(request, recorder);
            // These requests hand over the reply as a string, unlike the session request's
            // JsonObject, so it is parsed here.
            JsonObject reply = JsonParser.parseString((String) recorder.result).getAsJsonObject();
            // The url and reply in the message show which factory's request failed.
            assertEquals(request.url + " " + reply, "success", reply.get("status").getAsString());
            assertEquals(state.sessionId, reply.get("sessionId").getAsString());
        }
    }

    @Test
    public void multipartWithImageAndVideoArrivesWhole() throws Exception {
        AppState state = openSession();
        // A fixed seed gives the same random image and video bytes on every run.
        Random random = new Random(7);
        byte[] image = new byte[20_000];
        byte[] video = new byte[700_000];
        random.nextBytes(image);
        random.nextBytes(video);
        File videoFile = File.createTempFile("face", ".mp4");
        Files.write(videoFile.toPath(), video);
        ApiRequest request = new ApiRequest();
        request.url = server.baseUrl() + AppState.FACE_MATCH_PATH;
        request.headers.put("Authorization", "Bearer token");
        request.bodyType = 11;
        request.responseType = 2;
        request.image = image;
        request.file = videoFile;
        // These form fields travel beside the image part and the video file part.
        request.params.put("sessionId", state.sessionId);
        request.params.put("exportFace", "false");
        request.params.put("sdkInfo", "sdkVer=1");
        Recorder recorder = new Recorder();
        run(request, recorder);

        JsonObject data = ((JsonObject) recorder.result).getAsJsonObject("data");
        // The server reports a SHA-256 for each part it received, so matching digests show both
        // parts arrived byte for byte.
        assertEquals(sha256(image), data.getAsJsonObject("image").get("sha256").getAsString());
        assertEquals(sha256(video), data.getAsJsonObject("video").get("sha256").getAsString());
        assertEquals(videoFile.getName(), data.getAsJsonObject("video").get("filename").getAsString());
    }

    @Test
    public void serverErrorReachesTheListenerAsAnErrorReply() throws Exception {
        JsonObject body = sessionBody();
        // Replacing the boolean with an object makes the server fail the request.
        body.add("isNeedIDDocInfo", new JsonObject());
        Recorder recorder = new Recorder();
        UploadTask task = run(sessionRequest(server.baseUrl(), body), recorder);

        // The task records a RequestException, yet the listener receives the server's error JSON
        // through onResult, not onError.
        assertTrue(task.error instanceof RequestException);
        JsonObject reply = (JsonObject) recorder.result;
        assertEquals("error", reply.get("status").getAsString());
        assertEquals("SERVER_ERROR", reply.get("code").getAsString());
    }

    @Test
    public void timeoutReachesTheListenerAsAnError() throws Exception {
        // A bound socket with backlog 1 that nobody reads takes the connection but never answers,
        // so the client's read times out.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Recorder recorder = new Recorder();
            UploadTask task = run(sessionRequest("http://127.0.0.1:" + silent.getLocalPort() + "/", sessionBody()), recorder);

            assertTrue(task.error instanceof SocketTimeoutException);
            assertNull(recorder.result);
            // The listener receives the very exception object the task records.
            assertSame(task.error, recorder.error);
        }
    }
}
