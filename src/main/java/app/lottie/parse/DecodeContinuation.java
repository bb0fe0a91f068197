/*
 * Keeps the state of a suspended CompositionParser decode call so that, on resumption, it
 * re-enters decode through _access$decode with itself as the continuation; the other fields hold
 * locals kept across the suspension point.
 */
package app.lottie.parse;

import bridge.BillingView;
import coil3.request.Options;

import common.MutexGuard;
import common.PurposeBasis;

import config.AdConfigManager;

import kotlin.coroutines.Continuation;

import ad.coroutines.SuspendLambdaBase;

/**
 * Continuation frame for the suspending decode call of {@link CompositionParser}.
 */
public final class DecodeContinuation extends SuspendLambdaBase {
    public CompositionParser parserRef;
    public AdConfigManager source;
    public PurposeBasis filter;
    public BillingView cache;
    public Object data;
    public Options mapping;
    public MutexGuard guard;
    public int index;
    public Object result;
    /** Label of the suspension point; the sign bit marks a resumed call. */
    public int state;
    public final CompositionParser decoder;

    public DecodeContinuation(CompositionParser decoder, Continuation completion) {
        super(completion);
        this.decoder = decoder;
    }

    @Override
    public Object invokeSuspend(Object incomingStatus) {
        // The resume value is stored before re-entry so decode can read it from result.
        this.result = incomingStatus;
        this.state |= 0x80000000;
        // Every argument but this frame is null; the re-entered call relies on the frame instead.
        Object projected = CompositionParser._access$decode(decoder, null, null, null, null, null, null, this);
        return projected;
    }
}
