/*
 * Candle behavior with three variants. Variant 0, from the two-argument constructor, is a delayed
 * candle: until elapsedTicks reaches count it shows frames[5] and ignores taps. Variant 1 ends the
 * candle a few ticks after it is blown. Variant 2 keeps the candle up only count ticks after
 * rising, then sinks it.
 */
package app.zalrirel;

import android.graphics.Bitmap;

public final class CandleVariant extends CandleBehavior {
    public final int variant;
    public final CandleView candle2;
    public int count;

    public CandleVariant(CandleView candleView, int i, byte b) {
        super(candleView);
        this.variant = i;
        this.candle2 = candleView;
        switch (i) {
            case 2:
                // Example: limit 1000 gives 2000/40 = 50 ticks, and short limits are raised to 20.
                // Variant 1 leaves count at 0.
                this.count = (candleView.game.limit * 2) / 40;
                if (this.count < 20)
                    this.count = 20;
                break;
        }
    }

    public CandleVariant(CandleView view, int i) {
        super(view);
        this.variant = 0;
        this.candle2 = view;
        this.count = i;
    }

    /**
     * While the delay lasts this returns false, so the candle stays unblown and its timeline is
     * unchanged.
     */
    private synchronized boolean tryBlow() {
        if (this.candle2.elapsedTicks < this.count)
            return false;
        super.advance();
        return true;
    }

    @Override
    public boolean advance() {
        switch (this.variant) {
            case 0:
                return tryBlow();
            default:
                return super.advance();
        }
    }

    @Override
    public Bitmap getFrame() {
        switch (this.variant) {
            case 0:
                // Once the delay has passed, this falls through to the base frame cycle.
                if (this.candle2.elapsedTicks < this.count)
                    return this.candle2.frames[5];
            default:
                return super.getFrame();
        }
    }

    @Override
    public void updatePosition() {
        switch (this.variant) {
            case 1:
                super.updatePosition();
                // count then counts the ticks since the tap. On the fourth tick the candle ends as
                // in the base timeline; before that, yOffset is reduced once more, floored at 0.
                if (this.candle2.stage == 0 || this.count == -1) return;
                int i = this.count + 1;
                this.count = i;
                if (i > 3) {
                    this.candle2.game.spawner.scheduleNext(0);
                    this.candle2.behavior.update();
                    this.candle2.yOffset = this.candle2.stepSize * this.candle2.frameTicks;
                    this.candle2.updateFrame();
                    this.candle2.active = false;
                    return;
                }
                if (this.candle2.active) {
                    this.candle2.yOffset -= (this.frameDelta * this.candle2.stepSize);
                    if (this.candle2.yOffset < 0) {
                        this.candle2.yOffset = 0;
                        return;
                    }
                    return;
                }
                return;
            case 2:
                super.updatePosition();
                // elapsedTicks jumps to stayEnd by lowering energy, and lastFrame moves with it so
                // the jump adds no movement. Example: with frameTicks 25, count 50 and stayEnd
                // 275, a gap of 200 is skipped at tick 75.
                if (this.candle2.elapsedTicks >= this.count + this.candle2.frameTicks && this.candle2.elapsedTicks < this.candle2.stayEnd) {
                    int elapsedTicks = this.candle2.stayEnd - this.candle2.elapsedTicks;
                    this.candle2.energy -= elapsedTicks;
                    this.lastFrame += elapsedTicks;
                    return;
                }
                return;
            default:
                super.updatePosition();
        }
    }
}
