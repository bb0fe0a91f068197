package puzzle;

/** The progress puzzle's piece tap handler, under the name the piece's touch listener reads it by. */
public interface RequestExecution {
}
