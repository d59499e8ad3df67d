/*
 * Stands in for a shaded Gson entry point: lenient parsing, handed on to Gson's JsonParser.
 */
package json;

import com.google.gson.JsonElement;

public final class JsonUtil {
    private JsonUtil() {
    }

    public static JsonElement parseString(String json) {
        return com.google.gson.JsonParser.parseString(json);
    }
}
