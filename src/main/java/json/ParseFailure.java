package json;

/** Thrown when stored JSON text can't be read as the asked type. */
public class ParseFailure extends Exception {
    public ParseFailure(Throwable cause) {
        super(cause);
    }
}
