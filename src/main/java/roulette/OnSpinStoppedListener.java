package roulette;

import app.roulette.view.BaseSliceView;

/** Told which slice the spinning wheel (O7RouletteView) came to rest on. */
public interface OnSpinStoppedListener {
    void onSliceSelected(BaseSliceView slice);
}
