package handler;

/**
 * Makes a handler for a context.
 */
public interface HandlerSpec {
    Handler createHandler(HandlerContext context);
}
