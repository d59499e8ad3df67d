/*
 * What the SDK's screens share across activities: the language the caller asks for and the JSON
 * result the last finishing screen left (BaseActivity.returnResult sets it; the intent carries
 * only a status).
 */
package config;

public class ActivityConfig {
    public static String result;
    public static String languageCode;

    public static String getResult() {
        return result;
    }
}
