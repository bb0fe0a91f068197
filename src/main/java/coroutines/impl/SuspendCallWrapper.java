/*
 * Coroutine body built from a context and a completion. It passes the resumed result to
 * AppHelper.throwOnFailure and, if that returns, gives back the same value as its result.
 */
package coroutines.impl;

import ad.coroutines.SuspendLambdaBase;

import app.launch.AppHelper;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class SuspendCallWrapper extends SuspendLambdaBase {
    @Override
    public final Object invokeSuspend(Object result) {
        AppHelper.throwOnFailure(result);

        return result;
    }

    public SuspendCallWrapper(CoroutineContext context, Continuation completion) {
        super(context, completion);
    }
}
