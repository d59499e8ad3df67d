/*
 * Stands in for the eKYC server: an HTTP server on 127.0.0.1 (the JDK's com.sun.net.httpserver)
 * that opens sessions and answers each path that the SDK's request factories name (the *_PATH
 * constants of state.AppState). Start it from code with new EkycServer(port, token).start()
 * (port 0 takes a free port; baseUrl() is the base URL to hand the SDK), or alone with
 * java server.EkycServer <port> [token]. Without a token any non-empty Bearer token opens a session.
 *
 * POST ekyc/session takes "Authorization: Bearer <token>" and a JSON body with appName and refNo,
 * and makes a session id. Every other path takes the session's token, a known sessionId part and
 * its own parts. Success: {"status":"success","code":"200","message":"OK","sessionId",
 * "data":{...}}, where data carries the request's fields back and each file part as its filename,
 * size and SHA-256. Failure: {"status":"error","code","message"} with an HTTP error status.
 * The passport chip path's replies also carry response_message, where the SDK reads the chip
 * reply's outcome: "success", or the failure's message.
 * It reads no documents and judges no faces: isValid, validCheckDigits, faceIsMatch,
 * livenessDetected and ekycAcceptanceStatus are fixed plain values, and so are a passport's
 * OCR fields (PASSPORT_NUMBER, BIRTH_DATE, EXPIRY_DATE) and the ID types whose back side is
 * captured (idDocInfo). A MyKad's front carries all of its data, so a MyKad front reply holds
 * backID too.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import state.AppState;

/**
 * Each request runs through handle, which asks answer for a JSON reply and turns a thrown Failure
 * into its HTTP status and error body, and any other exception into a 500. answer checks the
 * method and the path, then either opens a session through openSession or parses the multipart
 * body with multipart. In the multipart case it checks the bearer against the sessions map before
 * building the path's data. The sessions map is the only state kept between requests. Part lookups
 * go through text and file, which throw a 400 Failure for a missing part, so no path ever writes a
 * null field.
 */
public final class EkycServer implements HttpHandler {
    /**
     * Sent for every passport image, whatever it shows; the two dates go out wrapped by original
     * as {"originalString": ...}.
     */
    public static final String PASSPORT_NUMBER = "A12345678";
    public static final String BIRTH_DATE = "900101";
    public static final String EXPIRY_DATE = "300101";
    /**
     * Text parts the chip path echoes one by one; a missing one fails the request through text
     * with 400 MISSING_FIELD.
     */
    private static final String[] CHIP_FIELDS = {"givenNames", "nationality", "sex", "documentNumber",
            "issuingState", "personalNumber", "birthDate", "expiryDate"};

    private final HttpServer http;
    /**
     * Compared with the bearer only in openSession; later requests are checked against the token
     * stored for their session instead.
     */
    private final String token;
    /** Session id to the token that opened it. */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();

    /**
     * Binds to the loopback address alone, so only this machine can reach it; backlog 0 leaves the
     * queue length to the system default, and the one root context sends every path to handle.
     */
    public EkycServer(int port, String token) throws IOException {
        this.token = token;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this);
    }

    /**
     * A missing or non-numeric args[0] throws before anything is bound.
     */
    public static void main(String[] args) throws IOException {
        EkycServer server = new EkycServer(Integer.parseInt(args[0]), args.length > 1 ? args[1] : null).start();
        System.out.println("eKYC server at " + server.baseUrl());
    }

    /**
     * Returns this so construction and start chain, as main does; nothing is served before this
     * call.
     */
    public EkycServer start() {
        http.start();
        return this;
    }

    /**
     * Delay 0 stops at once, without waiting for exchanges in progress.
     */
    public void stop() {
        http.stop(0);
    }

    /**
     * Reads the port back from the bound address, so after port 0 it gives the port the system
     * chose.
     */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        // Only a thrown exception moves the status away from 200.
        int status = 200;
        JsonObject reply;
        try {
            reply = answer(exchange);
        } catch (Failure failure) {
            status = failure.status;
            reply = error(failure.code, failure.getMessage());
        } catch (Exception e) {
            status = 500;
            reply = error("SERVER_ERROR", String.valueOf(e));
        }
        // The raw path still has its leading slash here, unlike in answer, hence the "/" prefix.
        if (status != 200 && exchange.getRequestURI().getPath().equals("/" + AppState.PASSPORT_CHIP_PATH)) {
            reply.addProperty("response_message", reply.get("message").getAsString());
        }
        // The length is counted in UTF-8 bytes, not characters, so a non-ASCII message still
        // matches the declared length.
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        // Closing the body stream ends the exchange.
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject answer(HttpExchange exchange) throws IOException {
        // Drops the leading slash to match the AppState path constants; /a/b becomes a/b.
        String path = exchange.getRequestURI().getPath().substring(1);
        // The method is checked before the path, so a GET on an unknown path gets 405, not 404.
        if (!"POST".equals(exchange.getRequestMethod())) throw new Failure(405, "METHOD", "Only POST is served");
        // A missing header becomes the text "null", which fails the Bearer prefix test and leaves
        // bearer empty.
        String authorization = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
        String bearer = authorization.startsWith("Bearer ") ? authorization.substring(7) : "";
        // Likewise, a missing Content-Type becomes "null" and is later refused with 415.
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        // The whole body is read into memory before any path or session check.
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (path.equals(AppState.SESSION_PATH)) return openSession(bearer, type, body);

        // Unknown paths fail before the body is parsed.
        if (!Arrays.asList(AppState.RECOGNIZE_PATH, AppState.PASSPORT_OCR_PATH, AppState.FACE_MATCH_PATH,
                AppState.LIVENESS_PATH, AppState.FACE_COMPARE_PATH, AppState.PASSPORT_CHIP_PATH).contains(path)) {
            throw new Failure(404, "NOT_FOUND", "No such path: " + path);
        }
        // The session can only be checked after parsing, because sessionId arrives as a form part;
        // a missing sessionId fails with 400 before the token check.
        Map<String, Object> parts = multipart(type, body);
        String sessionId = text(parts, "sessionId");
        // An unknown sessionId gives null from the map, which equals no bearer, so it fails with
        // 401 like a wrong token.
        if (bearer.isEmpty() || !bearer.equals(sessions.get(sessionId))) {
            throw new Failure(401, "INVALID_SESSION", "Invalid session or token");
        }
        JsonObject data = new JsonObject();
        // Starts empty so that the chip branch can put response_message in before success adds the
        // common fields.
        JsonObject reply = new JsonObject();
        switch (path) {
            case AppState.RECOGNIZE_PATH: {
                String idType = text(parts, "idType");
                data.addProperty("idType", idType);
                data.addProperty("exportFace", text(parts, "exportFace"));
                // Matched without regard to case, so PASSPORT and passport both take this branch.
                if (idType.equalsIgnoreCase("passport")) {
                    passport(data, file(parts, "imageFile"));
                } else if (parts.containsKey("frontIDImage")) {
                    data.add("frontID", side(file(parts, "frontIDImage")));
                    data.add("backID", side(file(parts, "backIDImage")));
                } else {
                    // Any side value other than BACK, in any case, counts as the front, including
                    // an empty one.
                    boolean back = text(parts, "side").equalsIgnoreCase("BACK");
                    JsonObject side = side(file(parts, "imageFile"));
                    data.add(back ? "backID" : "frontID", side);
                    // deepCopy keeps frontID and backID as separate JSON objects rather than one
                    // node shared between them.
                    if (!back && idType.equalsIgnoreCase("mykad")) data.add("backID", side.deepCopy());
                }
                break;
            }
            case AppState.PASSPORT_OCR_PATH:
                data.addProperty("exportFace", text(parts, "exportFace"));
                passport(data, file(parts, "imageFile"));
                break;
            case AppState.FACE_MATCH_PATH:
                data.addProperty("exportFace", text(parts, "exportFace"));
                data.addProperty("livenessDetected", true);
                data.addProperty("faceIsMatch", true);
                data.addProperty("ekycAcceptanceStatus", 1);
                data.add("video", file(parts, "videoFile"));
                // imageFile is optional on this path only.
                if (parts.containsKey("imageFile")) data.add("image", file(parts, "imageFile"));
                break;
            case AppState.LIVENESS_PATH:
                data.addProperty("livenessDetected", true);
                data.add("video", file(parts, "videoFile"));
                break;
            case AppState.FACE_COMPARE_PATH:
                data.addProperty("faceIsMatch", true);
                data.addProperty("ekycAcceptanceStatus", 1);
                data.add("image", file(parts, "imageFile"));
                break;
            // Reached only by the chip path, because the path check above lets no other value
            // through.
            default:
                for (String field : CHIP_FIELDS) data.addProperty(field, text(parts, field));
                // The MIME decoder skips line breaks and other characters outside the base64
                // alphabet; only the decoded length is returned, and bad padding throws, which
                // handle turns into a 500.
                data.addProperty("photoSize", Base64.getMimeDecoder().decode(text(parts, "photo")).length);
                reply.addProperty("response_message", "success");
        }
        // Every other path must carry an sdkInfo part, which is checked only after the rest of its
        // data is built.
        if (!path.equals(AppState.PASSPORT_CHIP_PATH)) data.addProperty("sdkInfo", text(parts, "sdkInfo"));
        return success(reply, sessionId, data);
    }

    private JsonObject openSession(String bearer, String type, byte[] body) {
        // With a configured token, the bearer must match it exactly; with none, only an empty
        // bearer is refused. Either way, the bearer becomes the session's token below.
        if (token != null ? !token.equals(bearer) : bearer.isEmpty()) {
            throw new Failure(401, "INVALID_TOKEN", "Invalid token");
        }
        // startsWith lets a charset parameter follow the media type.
        if (!type.startsWith("application/json")) throw new Failure(415, "BAD_TYPE", "Expected a JSON body");
        // A body that is not a JSON object throws here and ends as a 500 in handle, not a 400.
        JsonObject request = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject data = new JsonObject();
        for (String field : new String[] {"appName", "refNo"}) {
            // An explicit JSON null comes back as JsonNull, not null, so it passes the check and
            // is echoed.
            JsonElement value = request.get(field);
            if (value == null) throw new Failure(400, "MISSING_FIELD", "Missing " + field);
            data.add(field, value);
        }
        if (request.has("device")) data.add("device", request.get("device"));
        // idDocInfo is added only when the request asks for it with true.
        if (request.has("isNeedIDDocInfo") && request.get("isNeedIDDocInfo").getAsBoolean()) {
            JsonObject idDocInfo = new JsonObject();
            idDocInfo.addProperty("mykad", true);
            idDocInfo.addProperty("passport", false);
            data.add("idDocInfo", idDocInfo);
        }
        // A fresh random id on each call, so opening twice with one token gives two sessions, and
        // both stay valid.
        String sessionId = UUID.randomUUID().toString();
        sessions.put(sessionId, bearer);
        return success(new JsonObject(), sessionId, data);
    }

    /**
     * Fills the given object in place, keeping fields already in it, such as the chip path's
     * response_message.
     */
    private static JsonObject success(JsonObject reply, String sessionId, JsonObject data) {
        reply.addProperty("status", "success");
        reply.addProperty("code", "200");
        reply.addProperty("message", "OK");
        reply.addProperty("sessionId", sessionId);
        reply.add("data", data);
        return reply;
    }

    /**
     * code is a text code such as INVALID_SESSION, not the "200" of success; the HTTP status is
     * sent separately.
     */
    private static JsonObject error(String code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "error");
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        return reply;
    }

    private static void passport(JsonObject data, JsonObject image) {
        data.addProperty("passportNumber", PASSPORT_NUMBER);
        data.add("birthDate", original(BIRTH_DATE));
        data.add("expiryDate", original(EXPIRY_DATE));
        data.addProperty("validCheckDigits", true);
        data.addProperty("ekycAcceptanceStatus", 1);
        data.add("image", image);
    }

    private static JsonObject original(String date) {
        JsonObject value = new JsonObject();
        value.addProperty("originalString", date);
        return value;
    }

    private static JsonObject side(JsonObject image) {
        JsonObject side = new JsonObject();
        side.addProperty("isValid", true);
        side.addProperty("ekycAcceptanceStatus", 1);
        side.add("image", image);
        return side;
    }

    /**
     * A file part is stored as an Object[], so asking for it here also fails as missing.
     */
    private static String text(Map<String, Object> parts, String name) {
        Object value = parts.get(name);
        if (!(value instanceof String)) throw new Failure(400, "MISSING_FIELD", "Missing " + name);
        return (String) value;
    }

    /** A file part as its filename, size and SHA-256. */
    private static JsonObject file(Map<String, Object> parts, String name) {
        // The reverse holds too: a text part asked for as a file fails with MISSING_FILE.
        Object value = parts.get(name);
        if (!(value instanceof Object[])) throw new Failure(400, "MISSING_FILE", "Missing " + name);
        byte[] bytes = (byte[]) ((Object[]) value)[1];
        JsonObject file = new JsonObject();
        file.addProperty("filename", (String) ((Object[]) value)[0]);
        file.addProperty("size", bytes.length);
        try {
            // HexFormat.of() writes lowercase hex: 64 characters for the 32-byte digest.
            file.addProperty("sha256", HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }

    /** The parts of a multipart/form-data body: text as a String, a file as {filename, bytes}. */
    private static Map<String, Object> multipart(String type, byte[] body) {
        // Everything after boundary= is taken as the boundary; boundary=abc gives the delimiter
        // --abc.
        int at = type.indexOf("boundary=");
        if (!type.startsWith("multipart/form-data") || at < 0) {
            throw new Failure(415, "BAD_TYPE", "Expected a multipart/form-data body");
        }
        // ISO-8859-1 maps each character to one byte, so the delimiter's bytes match the raw body.
        byte[] delimiter = ("--" + type.substring(at + 9)).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, Object> parts = new LinkedHashMap<>();
        // Bytes before the first delimiter are skipped; a body with no delimiter never enters the
        // loop and fails as unterminated.
        int position = indexOf(body, delimiter, 0);
        while (position >= 0) {
            int start = position + delimiter.length;
            // "--" right after a delimiter marks the closing one, the only way this method returns
            // parts.
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') return parts;
            int next = indexOf(body, delimiter, start);
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            // A part with no blank line before the next delimiter, or no next delimiter at all,
            // stops parsing and fails as unterminated.
            if (next < 0 || headerEnd < 0 || headerEnd > next) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.ISO_8859_1);
            // Content ends before the CRLF that precedes the next delimiter: with headerEnd 100
            // and next 120, bytes 104 to 117 are kept.
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            // An empty filename="" still gives "" rather than null, so the part counts as a file.
            String filename = attribute(headers, "filename");
            // A repeated name keeps the last part, and a part without a name is stored under the
            // key null.
            parts.put(attribute(headers, "name"), filename == null
                    ? new String(content, StandardCharsets.UTF_8) : new Object[] {filename, content});
            position = next;
        }
        throw new Failure(400, "BAD_BODY", "Unterminated multipart body");
    }

    private static String attribute(String headers, String name) {
        // Requiring ';' or whitespace before the name stops name= from matching inside filename=;
        // only quoted values are read.
        Matcher matcher = Pattern.compile("[;\\s]" + name + "=\"([^\"]*)\"").matcher(headers);
        return matcher.find() ? matcher.group(1) : null;
    }

    /**
     * Plain byte-by-byte search; returns -1 when the pattern is absent or longer than what is left
     * after from.
     */
    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /**
     * Thrown from anywhere under answer to end the request with a chosen HTTP status and text
     * code; handle catches it before its general Exception case.
     */
    private static final class Failure extends RuntimeException {
        final int status;
        final String code;

        Failure(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }
}
