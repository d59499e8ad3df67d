/*
 * Runs one step against an EncoderTarget: kind 0 only checks that the target is not null, and any
 * other kind calls process.
 */
package app.media.codec;

public final class LifecycleTask implements Runnable {
    public final int kind;
    public final EncoderTarget target;

    public LifecycleTask(EncoderTarget target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                target.getClass();
                return;
            default:
                target.process();
        }
    }
}
