package roulette;

/** Told that the slice under the pointer changes while the wheel turns; the wheel (O7RouletteView) takes no such listener. */
public interface OnSliceChangeListener {
}
