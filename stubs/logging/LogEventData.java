/*
 * Stands in for Play Services clearcut's log event parcel, as ParcelCreator branch 26 builds it.
 */
package logging;

import com.google.android.gms.internal.clearcut.LoggerContext;

import tokens.TokenBundle;

public final class LogEventData {
    public final LoggerContext loggerContext;
    public final byte[] logBytes;
    public final int[] codes;
    public final String[] labels;
    public final int[] extraCodes;
    public final byte[][] byteArrays;
    public final boolean flag;
    public final TokenBundle[] tokenBundles;

    public LogEventData(LoggerContext loggerContext, byte[] logBytes, int[] codes, String[] labels,
            int[] extraCodes, byte[][] byteArrays, boolean flag, TokenBundle[] tokenBundles) {
        this.loggerContext = loggerContext;
        this.logBytes = logBytes;
        this.codes = codes;
        this.labels = labels;
        this.extraCodes = extraCodes;
        this.byteArrays = byteArrays;
        this.flag = flag;
        this.tokenBundles = tokenBundles;
    }
}
