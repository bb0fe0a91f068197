package puzzle;

/** Set on a progress puzzle piece view; its touch listener hands the tapped cell on to it. */
public interface PuzzlePieceClickListener extends RequestExecution {
}
