package handler;

/**
 * The context that a handler is made in.
 */
public interface HandlerContext {
}
