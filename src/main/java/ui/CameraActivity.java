/*
 * Base for activities showing a camera preview: subclasses assign cameraView, configureCamera sets
 * it up, and the final lifecycle methods open it on resume, close it on pause and destroy it on
 * destroy, each after the superclass step. cropToScreenRatio center-crops a captured bitmap to the
 * screen's aspect ratio.
 */
package ui;

import util.ValueRange;

import helpers.CameraSettings;

import size.AspectRatio;
import size.SizeSelector;

import frames.FrameListener;

import app.face.liveness.CameraEventHandler;

import controls.AudioMode;
import camera.CameraFacing;
import camera.CameraFlash;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;

import com.otaliastudios.cameraview.CameraView;

/**
 * Base activity that drives a camera preview.
 */
public abstract class CameraActivity extends BaseActivity {

    public com.otaliastudios.cameraview.CameraView cameraView;
    public ImageView imageView;

    /**
     * Screen width and height are swapped for landscape bitmaps so both ratios share one
     * orientation, then the longer side is trimmed evenly. Example: screen 1080x1920 (ratio
     * 0.5625) and bitmap 1000x1000: the bitmap is relatively wider, so width becomes 562 and x
     * becomes 219, giving a 562x1000 crop from the middle.
     */
    public static Bitmap cropToScreenRatio(Bitmap viewfinderBitmap, WindowManager windowManager) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        int bitmapWidth = viewfinderBitmap.getWidth();
        int bitmapHeight = viewfinderBitmap.getHeight();

        if (bitmapWidth > bitmapHeight) {
            screenWidth = displayMetrics.heightPixels;
            screenHeight = displayMetrics.widthPixels;
        }

        float screenRatio = (float) screenWidth / (float) screenHeight;
        float bitmapRatio = (float) bitmapWidth / (float) bitmapHeight;

        int newWidth = bitmapWidth;
        int newHeight = bitmapHeight;

        if (bitmapRatio > screenRatio) {
            newWidth = (int) (bitmapHeight * screenRatio);
        } else {
            newHeight = (int) (bitmapWidth / screenRatio);
        }

        int x = (viewfinderBitmap.getWidth() - newWidth) / 2;
        int y = (viewfinderBitmap.getHeight() - newHeight) / 2;

        Matrix matrix = new Matrix();
        matrix.postRotate(0);
        return Bitmap.createBitmap(viewfinderBitmap, x, y, newWidth, newHeight, matrix, true);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.cameraView.destroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.cameraView.close();
    }

    /**
     * cameraView must be assigned before the first resume, since open, close and destroy call it
     * without a null check.
     */
    @Override
    public final void onResume() {
        super.onResume();
        this.cameraView.open();
    }

    public void configureCamera() {
        this.cameraView.setLifecycleOwner(this);
        this.cameraView.setFacing(CameraFacing.BACK);
        this.cameraView.setFlash(CameraFlash.OFF);
        this.cameraView.setAudio(AudioMode.OFF);

        CameraSettings.combine(CameraSettings.fromRange(new ValueRange(5000, 7)), CameraSettings.fromRange(new ValueRange(3000, 7)));
        CameraSettings.fromRatio(AspectRatio.of(1, 1));
        this.cameraView.setPictureSize(new SizeSelector(0));

        // The object from createCameraConfig goes in here; it is null unless a subclass overrides
        // that method.
        this.cameraView.addFrameProcessor(this.createCameraConfig());
        this.cameraView.addCameraListener(new CameraEventHandler(this, 5));
        this.cameraView.setFrameProcessingFormat(ImageFormat.YUV_420_888);
    }

    /**
     * Returns null by default; subclasses override it to supply the FrameListener used in
     * configureCamera.
     */
    public FrameListener createCameraConfig() {
        return null;
    }
}
