/*
 * Stands in for Firebase Analytics' parcelable wrapper of a bundle.
 */
package measurement;

import android.os.Bundle;

public final class BundleResult {
    public final Bundle bundle;

    public BundleResult(Bundle bundle) {
        this.bundle = bundle;
    }
}
