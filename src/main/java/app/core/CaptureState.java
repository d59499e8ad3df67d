/*
 * Mutable holder with public fields and no logic, filled in and read directly by other code during
 * a capture.
 */
package app.core;

import java.io.File;

import options.ExifSetting;
import options.SensorSetting;
import options.ThumbnailSetting;

import sizes.Dimensions;

public final class CaptureState {
   public int maxRetries;
   public SensorSetting sensorData;
   public ExifSetting exifData;
   public ThumbnailSetting thumbnail;
   public Dimensions size;
   public File file;
   public int frameCount;
   public int retryCount;
   public long timestamp;
   public int rotation;
   public boolean ready;
   public int errorCode;
}
