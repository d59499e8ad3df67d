/*
 * Stands in for CameraX's DynamicRangesCompat implementation on API 33: the camera's dynamic-range
 * profiles.
 */
package app.camera.range;

import android.hardware.camera2.params.DynamicRangeProfiles;

public final class ProfilesRangesImpl {
    public final DynamicRangeProfiles profiles;

    public ProfilesRangesImpl(DynamicRangeProfiles profiles) {
        this.profiles = profiles;
    }
}
