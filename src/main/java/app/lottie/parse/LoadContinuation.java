/*
 * Keeps the state of a suspended CompositionParser.parse call; invokeSuspend records the resume
 * value, marks the frame as resumed and calls parse again on the stored decoder.
 */
package app.lottie.parse;

import bridge.BillingView;
import coil3.request.Options;

import common.MutexGuard;
import common.PurposeBasis;

import kotlin.coroutines.Continuation;

import ad.coroutines.SuspendLambdaBase;

/**
 * Continuation frame for the suspending {@link CompositionParser#parse} call.
 */
public final class LoadContinuation extends SuspendLambdaBase {
    public CompositionParser spec;
    public PurposeBasis settings;
    public BillingView cache;
    public Object data;
    public Options parser;
    public MutexGuard guard;
    public int index;
    public Object value;
    /** Label of the suspension point; the sign bit marks a resumed call. */
    public int state;
    public final CompositionParser decoder;

    public LoadContinuation(CompositionParser decoder, Continuation completion) {
        super(completion);
        this.decoder = decoder;
    }

    @Override
    public Object invokeSuspend(Object incomingStatus) {
        this.value = incomingStatus;
        this.state |= 0x80000000;
        // Every other argument is null, since the re-entered call relies on this frame, and its
        // return value is handed back unchanged.
        Object projected = decoder.parse(null, null, null, null, null, this);
        return projected;
    }
}
