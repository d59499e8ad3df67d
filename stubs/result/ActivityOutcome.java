/*
 * Stands in for androidx activity's ActivityResult, as ParcelCreator branch 10 builds it.
 */
package result;

import android.content.Intent;

public final class ActivityOutcome {
    public final int resultCode;
    public final Intent data;

    public ActivityOutcome(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }
}
