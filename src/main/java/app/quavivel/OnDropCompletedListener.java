package app.quavivel;

/** Set on a drag puzzle piece; the piece reads the puzzle it belongs to from it after a drop. */
public interface OnDropCompletedListener {
}
