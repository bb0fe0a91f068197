/*
 * Candle behavior that needs two taps; its stage field is its own and separate from the candle's.
 * The first tap plays the blow sound, records the tick and sets maxOffset to a quarter of the full
 * drop, so the candle sinks partway. It returns false, so the candle stays unblown and makes no
 * jump. A second tap blows it as usual. If no second tap comes within 4*frameTicks ticks, stage
 * drops back and the candle rises again.
 */
package app.zalrirel;

public final class CandleFatBehavior extends CandleBehavior {
    public int stage;
    public int startTicks;
    public final CandleView candle3;

    public CandleFatBehavior(CandleView candleView) {
        super(candleView);
        this.candle3 = candleView;
    }

    @Override
    public final synchronized boolean advance() {
        this.stage++;
        if (this.stage > 1) {
            super.advance();
            return true;
        }
        this.startTicks = this.candle3.elapsedTicks;
        int i = 0;
        int i2 = this.candle3.difficulty;
        if (i2 >= 2) {
            i = i2 >= 3 ? 2 : 1;
        }
        new CandleBlowAction(i).play();
        CandleView candleView = this.candle3;
        candleView.maxOffset = (candleView.stepSize * this.candle3.frameTicks) / 4;
        return false;
    }

    @Override
    public final synchronized void updatePosition() {
        super.updatePosition();
        if (this.stage == 1 && this.candle3.elapsedTicks > this.startTicks + (this.candle3.frameTicks * 4)) {
            this.stage--;
            this.candle3.maxOffset = 0;
        }
    }
}
