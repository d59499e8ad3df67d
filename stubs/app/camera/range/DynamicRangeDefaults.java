/*
 * Stands in for CameraX's default DynamicRangesCompat: its supported profiles are standard dynamic
 * range (SDR) alone.
 */
package app.camera.range;

import android.hardware.camera2.params.DynamicRangeProfiles;

import app.callback.ObjectWrapper;

import java.util.Collections;

public final class DynamicRangeDefaults {
    public static final ObjectWrapper DEFAULT = new ObjectWrapper(Collections.singleton(DynamicRangeProfiles.STANDARD));

    private DynamicRangeDefaults() {
    }
}
