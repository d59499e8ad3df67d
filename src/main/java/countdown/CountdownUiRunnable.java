/*
 * Runs on FaceLivenessMatching's UI thread for its countdown timer. Kind 3, posted on every tick
 * of the recording stage, counts one second off remainingSecond, so that the timer takes its
 * snapshot when three seconds remain.
 */
package countdown;

import app.face.liveness.MatchingCountdownTimer;

public final class CountdownUiRunnable implements Runnable {
    public final int kind;
    public final MatchingCountdownTimer timer;

    public CountdownUiRunnable(int kind, MatchingCountdownTimer timer) {
        this.kind = kind;
        this.timer = timer;
    }

    @Override
    public final void run() {
        this.timer.matching.remainingSecond--;
    }
}
