package app.mlkit.face;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.Context;

import face.FaceAnalyzer;
import face.FaceDetectorOptions;

import mlapp.FaceDetector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FaceAnalyzerFactoryTest {
    /** Job L12: createAnalyzer keeps one analyzer per API key and options pair. */
    @Test
    public void createAnalyzerCachesOneAnalyzerPerKeyAndOptions() {
        Context context = RuntimeEnvironment.getApplication();
        FaceAnalyzerFactory factory = new FaceAnalyzerFactory(new FaceDetector(context, "key"));
        FaceAnalyzer analyzer = factory.createAnalyzer(new FaceDetectorOptions(1, 2));
        assertSame(analyzer, factory.createAnalyzer(new FaceDetectorOptions(1, 2)));
        assertSame(analyzer, new FaceAnalyzerFactory(new FaceDetector(context, "key"))
                .createAnalyzer(new FaceDetectorOptions(1, 2)));
        assertNotSame(analyzer, factory.createAnalyzer(new FaceDetectorOptions(2, 1)));
        assertNotSame(analyzer, new FaceAnalyzerFactory(new FaceDetector(context, "other"))
                .createAnalyzer(new FaceDetectorOptions(1, 2)));
    }
}
