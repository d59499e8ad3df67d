/*
 * Base of the document scan screens (MyKadOcr, PassportOcr): a camera preview under an overlay of
 * an instruction text, a guide image (CameraActivity's imageView) and a capture button. The
 * screens set their layout and configure the camera, then call setupOverlay, which finds the
 * overlay's views and makes the button take a picture; the picture reaches the screen's
 * onPictureTaken(CapturedPicture) through the camera listener that configureCamera adds.
 */
package scan;

import android.view.View;
import android.widget.TextView;

import com.obrarel.ekyc110.R;

import actions.ActionClickListener;

import ui.CameraActivity;

public abstract class ScanActivity extends CameraActivity {

    public TextView instructionText;
    public View captureButton;
    /** Set by the passport screen before its camera and overlay are set up. */
    public boolean passportMode;

    /**
     * The subclasses set the text and the guide image after this. The button is the camera
     * screens' shutter (ActionClickListener kind 3).
     */
    public void setupOverlay() {
        instructionText = findViewById(R.id.instructionText);
        imageView = findViewById(R.id.guideImage);
        captureButton = findViewById(R.id.captureButton);
        captureButton.setOnClickListener(new ActionClickListener(3, this));
    }

    /** Closes and reopens the camera, so the next side starts from a fresh preview. */
    public final void restartPreview() {
        cameraView.close();
        cameraView.open();
    }
}
