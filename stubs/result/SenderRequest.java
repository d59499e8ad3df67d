/*
 * Stands in for androidx activity's IntentSenderRequest, as ParcelCreator branch 11 builds it.
 */
package result;

import android.content.Intent;
import android.content.IntentSender;

/**
 * A plain holder that is not Parcelable, unlike androidx's IntentSenderRequest.
 */
public final class SenderRequest {
    public final IntentSender intentSender;
    public final Intent fillInIntent;
    public final int flagsMask;
    public final int flagsValues;

    public SenderRequest(IntentSender intentSender, Intent fillInIntent, int flagsMask,
            int flagsValues) {
        this.intentSender = intentSender;
        this.fillInIntent = fillInIntent;
        this.flagsMask = flagsMask;
        this.flagsValues = flagsValues;
    }
}
