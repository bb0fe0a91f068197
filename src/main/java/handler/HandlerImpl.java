package handler;

/**
 * The handler of an event parser: it keeps the configuration it was made from.
 */
public final class HandlerImpl implements Handler {
    public final HandlerConfig config;

    public HandlerImpl(HandlerConfig config) {
        this.config = config;
    }
}
