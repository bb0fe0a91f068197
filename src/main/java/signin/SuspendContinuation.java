/*
 * Holds the suspended state of SignInManager.runSignInFlow: on resume, invokeSuspend stores the
 * result, sets the sign bit of label, and calls runSignInFlow again with three nulls and itself as
 * the continuation.
 */
package signin;

import android.app.Activity;

import app.signin.api.SignInMode;

public final class SuspendContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final SignInManager host;
    public SignInMode mode;
    public int label;
    public Activity activity;
    public SignInManager presenter;
    public Object result;
    public kotlin.jvm.functions.Function1 deferred;

    public SuspendContinuation(final SignInManager host, final kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.host.runSignInFlow(null, null, null, this);
    }
}
