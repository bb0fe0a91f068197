package filter;

/** Thrown when a value can't be cast to the asked type; code tells the failure apart (0: bad value). */
public class PurposeBasis extends RuntimeException {
    public final int code;

    public PurposeBasis(String message, int code) {
        super(message);
        this.code = code;
    }
}
