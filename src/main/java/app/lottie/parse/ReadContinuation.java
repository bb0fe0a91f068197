package app.lottie.parse;

import ad.coroutines.SuspendLambdaBase;

/**
 * Continuation frame for the suspending {@link CompositionParser#parseReader} call.
 */
public final class ReadContinuation extends SuspendLambdaBase {
    /**
     * This holds the reader across the suspension point inside parseReader.
     */
    public CompositionSource reader;
    public final CompositionParser decoder;
    /** Label of the suspension point; the sign bit marks a resumed call. */
    public int state;
    public Object data;

    public ReadContinuation(CompositionParser decoder, SuspendLambdaBase completion) {
        super(completion);
        this.decoder = decoder;
    }

    @Override
    public Object invokeSuspend(Object incomingStatus) {
        // Keep the resumed outcome for parseReader to read after re-entry.
        this.data = incomingStatus;
        this.state |= 0x80000000;
        // Re-entering with this frame makes parseReader continue rather than restart.
        Object projected = decoder.parseReader(null, this);
        return projected;
    }
}
