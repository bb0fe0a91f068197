package roulette;

import app.roulette.view.BaseSliceView;

import com.ixtenix.talkingfriends.view.roulette.view.O7RouletteView;

/**
 * The daily wheel's spin (kind 0, the only one), run on the wheel's spin thread. Each frame turns
 * the wheel by its speed, which falls off evenly from the fling's speed to nothing at
 * maxSpinningTime after the last fling (a fling during the spin restarts it); the wheel stops once
 * the speed is under minRotateSpeedThreshold, and the slice under the pointer is reported on the
 * main thread. A destroyed surface (stopped) or an interrupt ends the spin without a result.
 */
public final class SpinTask implements Runnable {
    public final O7RouletteView roulette;
    public final int kind;

    public SpinTask(O7RouletteView roulette, int kind) {
        this.roulette = roulette;
        this.kind = kind;
    }

    @Override
    public void run() {
        final O7RouletteView wheel = roulette;
        try {
            while (!wheel.stopped) {
                long elapsed = System.currentTimeMillis() - wheel.spinStartMillis;
                float left = 1f - (float) elapsed / wheel.maxSpinningTime;
                float speed = wheel.rotateSpeed * Math.max(0f, left);
                if (Math.abs(speed) < wheel.minRotateSpeedThreshold) {
                    break;
                }
                synchronized (wheel.lock) {
                    wheel.rotationDegrees = (wheel.rotationDegrees + speed) % 360f;
                    wheel.targetDegrees = wheel.rotationDegrees;
                    if (wheel.surfaceReady) {
                        wheel.drawFrame(wheel.rotationDegrees, false);
                    }
                }
                Thread.sleep(wheel.frameIntervalMs);
            }
        } catch (InterruptedException interrupted) {
            wheel.running = false;
            return;
        }
        wheel.running = false;
        if (wheel.stopped || wheel.onSpinStopped == null || wheel.slices == null) {
            return;
        }
        final BaseSliceView slice = (BaseSliceView) wheel.slices.get(wheel.getSliceIndex(wheel.targetDegrees));
        wheel.post(new Runnable() {
            @Override
            public void run() {
                wheel.onSpinStopped.onSliceSelected(slice);
            }
        });
    }
}
