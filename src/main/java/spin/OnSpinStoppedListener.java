package spin;

import app.roulette.view.BaseSliceView;

/** Told which slice the daily wheel stopped on (RouletteViewHelper.setOnSpinStopped). */
public interface OnSpinStoppedListener {
    void onSpinStopped(BaseSliceView slice);
}
