/*
 * Stands in for TensorFlow Lite's Interpreter running the hologram detector (an SSD model with
 * three classes after the background: Hibiscus, Map, Line, in the order of the model's label file).
 * No model is loaded: class c is found by its colour, red, green and blue, and its one detection's
 * score is the share of the input's pixels near that colour (every channel within NEAR of it), its
 * box the bounds of those pixels. The input is the model's square RGB image as floats
 * (v - 128) / 128; the outputs are the SSD's four, keyed 0 to 3: boxes [1][n][4] (top, left,
 * bottom, right, 0 to 1), classes [1][n], scores [1][n] and the count [1]. Slots after the three
 * detections get class -1 (the background label) and score 0.
 */
package org.tensorflow.lite;

import java.nio.ByteBuffer;
import java.util.Map;

public final class Interpreter {
    private static final int[] CLASS_COLOURS = {0xff0000, 0x00ff00, 0x0000ff};
    private static final int NEAR = 96;

    public void run(Object[] inputs, Map<Integer, Object> outputs) {
        ByteBuffer input = (ByteBuffer) inputs[0];
        int count = input.capacity() / 12;
        int side = (int) Math.round(Math.sqrt(count));
        float[][] boxes = ((float[][][]) outputs.get(0))[0];
        float[] classes = ((float[][]) outputs.get(1))[0];
        float[] scores = ((float[][]) outputs.get(2))[0];
        for (int slot = 0; slot < classes.length; slot++) {
            classes[slot] = slot < CLASS_COLOURS.length ? slot : -1;
        }
        for (int c = 0; c < CLASS_COLOURS.length; c++) {
            int hits = 0;
            int top = side, left = side, bottom = -1, right = -1;
            for (int i = 0; i < count; i++) {
                if (isNear(input, i, CLASS_COLOURS[c])) {
                    hits++;
                    top = Math.min(top, i / side);
                    left = Math.min(left, i % side);
                    bottom = Math.max(bottom, i / side);
                    right = Math.max(right, i % side);
                }
            }
            scores[c] = hits / (float) count;
            if (hits > 0) {
                boxes[c] = new float[]{top / (float) side, left / (float) side,
                        (bottom + 1) / (float) side, (right + 1) / (float) side};
            }
        }
        ((float[]) outputs.get(3))[0] = CLASS_COLOURS.length;
    }

    private static boolean isNear(ByteBuffer input, int pixel, int colour) {
        for (int channel = 0; channel < 3; channel++) {
            int value = Math.round(input.getFloat((pixel * 3 + channel) * 4) * 128f + 128f);
            int wanted = (colour >> (16 - 8 * channel)) & 0xff;
            if (Math.abs(value - wanted) > NEAR) return false;
        }
        return true;
    }
}
