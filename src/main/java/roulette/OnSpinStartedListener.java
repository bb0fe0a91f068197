package roulette;

/** Told that the daily wheel starts to spin: the wheel's view (RouletteView) takes the start itself. */
public interface OnSpinStartedListener {
}
