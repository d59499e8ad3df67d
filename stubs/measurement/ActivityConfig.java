/*
 * Stands in for HMS ML's check whether a module load failure can be resolved by an install screen.
 * No HMS Core is here to show one, so no failure bundle can.
 */
package measurement;

import android.os.Bundle;

public final class ActivityConfig {
    private ActivityConfig() {
    }

    public static boolean isSupported(Bundle failure) {
        return false;
    }
}
