/*
 * Frame processing setting of the liveness screens, by kind; the screens create it and use it no
 * further.
 */
package processing;

public final class FrameProcessor {
    public final int kind;

    public FrameProcessor(int kind) {
        this.kind = kind;
    }
}
