/*
 * Restricted coroutine body built from a completion alone. It passes the resumed value to
 * AppHelper.throwOnFailure and, if that returns, yields the same value.
 */
package coroutines.impl;

import ad.coroutines.RestrictedSuspendLambda;

import app.launch.AppHelper;

import kotlin.coroutines.Continuation;

public final class SuspendWrapper extends RestrictedSuspendLambda {

    public SuspendWrapper(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object any) {
        AppHelper.throwOnFailure(any);

        return any;
    }
}
