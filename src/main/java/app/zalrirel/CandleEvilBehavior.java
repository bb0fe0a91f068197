/*
 * A tap on this candle counts as a mistake before the candle is blown; letting it expire costs
 * nothing.
 */
package app.zalrirel;

public final class CandleEvilBehavior extends CandleBehavior {
    public CandleEvilBehavior(CandleView candleView) {
        super(candleView);
    }

    @Override
    public final boolean advance() {
        this.enabled = false;
        onWrongTap();
        super.advance();
        return true;
    }

    @Override
    public final void update() {
    }
}
