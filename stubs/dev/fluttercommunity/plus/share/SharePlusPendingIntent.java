/*
 * Stands in for share_plus's SharePlusPendingIntent: the app the last share went to.
 */
package dev.fluttercommunity.plus.share;

public final class SharePlusPendingIntent {
    public static String result = "";

    private SharePlusPendingIntent() {
    }
}
