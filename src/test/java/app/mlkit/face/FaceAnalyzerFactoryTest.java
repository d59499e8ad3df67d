/*
 * Tests that FaceAnalyzerFactory reuses analyzers, and that an analyzer finds a face in an NV21
 * frame only once the face module property is set and seen. Frames are synthetic 48-by-48 images
 * passed through asyncAnalyseFrame and awaited.
 */
package app.mlkit.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;

import face.Face;
import face.FaceAnalyzer;
import face.FaceDetectorOptions;

import frame.Frame;
import frame.FrameMetadata;

import hmstasks.ListConverter;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import mlapp.FaceDetector;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class FaceAnalyzerFactoryTest {
    private static final String FACE_MODULE = "hms.module.huawei_module_mlkit_face.local";

    @After
    public void removeModule() {
        System.clearProperty(FACE_MODULE);
    }

    /** Job L12: createAnalyzer keeps one analyzer per API key and options pair. */
    @Test
    public void createAnalyzerCachesOneAnalyzerPerKeyAndOptions() {
        Context context = RuntimeEnvironment.getApplication();
        FaceAnalyzerFactory factory = new FaceAnalyzerFactory(new FaceDetector(context, "key"));
        FaceAnalyzer analyzer = factory.createAnalyzer(new FaceDetectorOptions(1, 2));
        // The cache is shared across factory instances: a new factory with the same key and equal
        // options returns the same analyzer, while another key or swapped options gives a new one.
        assertSame(analyzer, factory.createAnalyzer(new FaceDetectorOptions(1, 2)));
        assertSame(analyzer, new FaceAnalyzerFactory(new FaceDetector(context, "key"))
                .createAnalyzer(new FaceDetectorOptions(1, 2)));
        assertNotSame(analyzer, factory.createAnalyzer(new FaceDetectorOptions(2, 1)));
        assertNotSame(analyzer, new FaceAnalyzerFactory(new FaceDetector(context, "other"))
                .createAnalyzer(new FaceDetectorOptions(1, 2)));
    }

    /** Job L12: the analysis of an NV21 frame finds a face only through the HMS face module. */
    @Test
    public void analysisFindsTheFaceBoxOnlyWithTheFaceModule() throws Exception {
        FaceAnalyzer analyzer = new FaceAnalyzerFactory(new FaceDetector(RuntimeEnvironment.getApplication(), "key"))
                .createAnalyzer(new FaceDetectorOptions(1, 2));
        // NV21 at 48 by 48 holds 2304 luma bytes then 1152 chroma bytes, 3456 in all, each set to
        // 200 here.
        byte[] blank = new byte[48 * 48 * 3 / 2];
        Arrays.fill(blank, (byte) 200);
        byte[] face = blank.clone();
        // Darkens rows 10 to 29 and columns 12 to 35 of the luma plane, so the expected box is
        // Rect(12, 10, 36, 30), with right and bottom exclusive.
        for (int y = 10; y < 30; y++) Arrays.fill(face, y * 48 + 12, y * 48 + 36, (byte) 60);
        // The module check's throttle is shared and timed by the clock that each test starts anew.
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        assertEquals(0, faces(analyzer, face).size());

        System.setProperty(FACE_MODULE, "1");
        // The module is now present, but the last check is still within its throttle, so no face
        // is found yet.
        assertEquals(0, faces(analyzer, face).size());
        // Three seconds later the check runs again and finds the module; the blank frame then has
        // no face and the dark block gives one box.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        assertEquals(0, faces(analyzer, blank).size());
        List<Face> found = faces(analyzer, face);
        assertEquals(1, found.size());
        assertEquals(new Rect(12, 10, 36, 30), found.get(0).boundingBox);
    }

    private static List<Face> faces(FaceAnalyzer analyzer, byte[] nv21) throws Exception {
        FrameMetadata metadata = new FrameMetadata(false);
        metadata.width = 48;
        metadata.height = 48;
        metadata.format = ImageFormat.NV21;
        // await blocks until the analysis task completes and returns its list.
        return (List<Face>) ListConverter.await(analyzer.asyncAnalyseFrame(new Frame(ByteBuffer.wrap(nv21), metadata)));
    }
}
