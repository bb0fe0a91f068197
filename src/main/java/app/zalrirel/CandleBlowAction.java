/*
 * Blow animation for a tapped candle. It loads gingerCandleBlow, adds frame 9+2*level four times
 * and the next frame once, and puts a random one of the five blow sounds on the first frame. For
 * example, level 1 uses frames 11 and 12.
 */
package app.zalrirel;

import app.animation3.PlaybackTask;

public final class CandleBlowAction extends PlaybackTask {
    public static final String[] blowSounds = {"candleBlow01", "candleBlow02", "candleBlow03", "candleBlow04", "candleBlow05"};
    public final int level;

    public CandleBlowAction(int i) {
        this.level = i;
    }

    @Override
    public final void onStart() {
        loadAnimation("gingerCandleBlow");
        int i = (this.level * 2) + 9;
        for (int i2 = 0; i2 < 4; i2++) {
            addFrames(i, i);
        }
        int i3 = i + 1;
        addFrames(i3, i3);
        getFrame(0).path = blowSounds[ZalriRelLayout.random.nextInt(5)];
    }
}
