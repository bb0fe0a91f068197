/*
 * Prepares a given q3.b_2 for a set of views: it casts it to q3.j_2, empties c_3.a when the flag g
 * is false, calls d with the main view, then calls a once per map entry with the key as a View and
 * the value as a q3.e. The session object itself is the coroutine's result.
 */
package ads.tracking;

import android.view.View;

import kotlinx.coroutines.CoroutineScope;

import java.util.Map;
import java.util.Set;

public final class RegisterAdViewsCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final q3.b_2 $adSession;
    public final Map $viewMap;
    public final View $view;

    public RegisterAdViewsCoroutine(final q3.b_2 adSession, final View view, final Map viewMap, final kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$adSession = adSession;
        this.$view = view;
        this.$viewMap = viewMap;
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object o, final kotlin.coroutines.Continuation continuation) {
        return new RegisterAdViewsCoroutine(this.$adSession, this.$view, this.$viewMap, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((RegisterAdViewsCoroutine) this.create((CoroutineScope) o, (kotlin.coroutines.Continuation) o2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final kotlin.coroutines.intrinsics.CoroutineSingletons coroutine_SUSPENDED = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(o);
        final q3.b_2 adSession = this.$adSession;
        // The cast throws ClassCastException for any other q3.b_2 type, and nothing here catches
        // it.
        final q3.j_2 adSessionImpl = (q3.j_2) adSession;
        // Obstructions are only cleared while the session has not started.
        if (!adSessionImpl.g) {
            adSessionImpl.c_3.a.clear();
        }
        adSession.d(this.$view);
        // Each entry runs in its own try, so a throw for one entry is caught, passed through
        // n3.c.d and oc.m_2.a, and the loop goes on to the next entry.
        for (final Map.Entry entry : (Set<Map.Entry>) this.$viewMap.entrySet()) {
            Object result;
            try {
                final int instance = oc.m_2.c;
                adSession.a((View) entry.getKey(), (q3.e) entry.getValue(), null);
                result = kotlin.Unit.INSTANCE;
            }
            catch (Throwable t) {
                final int instance = oc.m_2.c;
                result = n3.c.d(t);
            }
            oc.m_2.a(result);
        }
        return adSession;
    }
}
