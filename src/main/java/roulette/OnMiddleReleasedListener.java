package roulette;

/** Told that the wheel's middle is released; the wheel (O7RouletteView) takes no such listener. */
public interface OnMiddleReleasedListener {
}
