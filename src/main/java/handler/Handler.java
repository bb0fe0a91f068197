package handler;

/**
 * A handler that a HandlerSpec makes.
 */
public interface Handler {
}
