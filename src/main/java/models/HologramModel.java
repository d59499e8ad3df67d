/*
 * The hologram detector: a TF Lite interpreter over a square RGB image of inputSize pixels a side,
 * with its labels read from the app's assets (one a line, the background first, so a class number
 * c names labels[c + 1]). FrameAnalyzer2 fills pixels and inputBuffer from each frame, sets the
 * four output arrays and runs the interpreter.
 */
package models;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.tensorflow.lite.Interpreter;

public final class HologramModel {
    public static final String LABELS_FILE = "hologram_labels.txt";
    /** The model's input side; Hologram squashes each frame to this size (its inputSize). */
    public static final int INPUT_SIZE = 300;

    public final List<String> labels = new ArrayList<>();
    public final int inputSize = INPUT_SIZE;
    public final int[] pixels = new int[INPUT_SIZE * INPUT_SIZE];
    /** Three floats (red, green, blue) a pixel. */
    public final ByteBuffer inputBuffer = ByteBuffer.allocateDirect(INPUT_SIZE * INPUT_SIZE * 3 * 4).order(ByteOrder.nativeOrder());
    public final Interpreter interpreter = new Interpreter();
    public float[][][] outputBoxes;
    public float[][] outputClasses;
    public float[][] outputScores;
    public float[] numDetections;

    private HologramModel() {
    }

    public static HologramModel load(AssetManager assets) throws IOException {
        HologramModel model = new HologramModel();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(assets.open(LABELS_FILE), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                model.labels.add(line);
            }
        }
        return model;
    }
}
