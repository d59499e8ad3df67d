/*
 * Stands in for Firebase ML Vision's on-device text recognizer (named detection.DetectorClient in
 * the code). detect gives, as a finished task, the text blocks listed in a side file beside the
 * image file that the stand-in camera showed last (engine.CameraEngine.lastImage(), the frame
 * being analysed): for name.png the file name.png.txt, one block a line, written
 * "text left top right bottom" (the last four words are the block's box in the image's pixels;
 * the text before them may hold spaces). No side file, or no image shown yet, gives no blocks;
 * a line that can't be read fails the task. Clients are cached per app (detectorCache, keyed by
 * TextRecognizerKey).
 */
package detection;

import android.graphics.Rect;

import com.google.android.gms.internal.firebase_ml.TextRecognizerKey;

import engine.CameraEngine;

import imageinput.ImageWrapper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tasks.Task;

import textrecognition.RecognizedText;
import textrecognition.TextLine;

public final class DetectorClient {
    public static final Map detectorCache = new HashMap();

    public final TextRecognizerKey key;

    public DetectorClient(TextRecognizerKey key, Object options) {
        this.key = key;
    }

    public Task detect(ImageWrapper image) {
        List<TextLine> blocks = new ArrayList<>();
        File shown = CameraEngine.lastImage();
        File sideFile = shown == null ? null : new File(shown.getPath() + ".txt");
        if (sideFile == null || !sideFile.isFile()) {
            return Task.forResult(new RecognizedText(blocks));
        }
        try {
            for (String line : Files.readAllLines(sideFile.toPath())) {
                if (line.isBlank()) {
                    continue;
                }
                String[] words = line.trim().split("\\s+");
                int n = words.length;
                if (n < 5) {
                    throw new IOException("Expected \"text left top right bottom\" in " + sideFile + ": " + line);
                }
                String text = String.join(" ", Arrays.copyOf(words, n - 4));
                blocks.add(new TextLine(text, new Rect(Integer.parseInt(words[n - 4]), Integer.parseInt(words[n - 3]),
                        Integer.parseInt(words[n - 2]), Integer.parseInt(words[n - 1]))));
            }
        } catch (IOException | NumberFormatException e) {
            return Task.forException(e);
        }
        return Task.forResult(new RecognizedText(blocks));
    }
}
