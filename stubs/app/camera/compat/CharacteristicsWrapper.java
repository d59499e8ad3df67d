/*
 * Stands in for CameraX's CameraCharacteristicsCompat: the camera's characteristics by key.
 */
package app.camera.compat;

import android.hardware.camera2.CameraCharacteristics;

public final class CharacteristicsWrapper {
    private final CameraCharacteristics characteristics;

    public CharacteristicsWrapper(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    public Object get(CameraCharacteristics.Key key) {
        return characteristics.get(key);
    }
}
