/*
 * Calls p3.a_2.a with the captured Context unless the flag p3.a_2.a.a is already true, and returns
 * kotlin.Unit.INSTANCE in both cases without suspending.
 */
package ads.tracking;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;

public final class InitAdSdkCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Context $context;

    public InitAdSdkCoroutine(final Context context, final kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$context = context;
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object o, final kotlin.coroutines.Continuation continuation) {
        return new InitAdSdkCoroutine(this.$context, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((InitAdSdkCoroutine) this.create((CoroutineScope) o, (kotlin.coroutines.Continuation) o2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        kotlin.ResultKt.throwOnFailure(o);
        // Once the flag is true a run does nothing; while it is false every run calls p3.a_2.a
        // again, since nothing in this class sets the flag.
        if (p3.a_2.a.a) {
            return kotlin.Unit.INSTANCE;
        }
        p3.a_2.a(this.$context);
        return kotlin.Unit.INSTANCE;
    }
}
