/*
 * The passport chip upload's result as PassportNFC returns it: the server reply's status, code,
 * message and data (the chip fields it received).
 */
package model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class ResultModel {
    public final String status;
    public final String code;
    public final String message;
    public final JsonElement data;

    public ResultModel(JsonObject reply) {
        status = text(reply, "status");
        code = text(reply, "code");
        message = text(reply, "message");
        data = reply.get("data");
    }

    private static String text(JsonObject reply, String key) {
        JsonElement value = reply.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
