package handler;

/**
 * The configuration that a handler is made from.
 */
public interface HandlerConfig {
}
