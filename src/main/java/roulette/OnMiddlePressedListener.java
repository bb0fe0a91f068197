package roulette;

/** Told that the wheel's middle is pressed; the wheel (O7RouletteView) takes no such listener. */
public interface OnMiddlePressedListener {
}
