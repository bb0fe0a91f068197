/*
 * Creates a session object through the static q3.b_2.b when the flag p3.a_2.a.a is true, calls d
 * on it with the given View and a once per entry of the LinkedHashMap, and returns it. Its
 * configuration comes from A4.c.f with q3.d_2.VIDEO and q3.g_2.NATIVE twice, plus a q1.h built
 * from the OmSessionManager's getPartner() and vendorName, verification scripts made from the
 * input list, and q3.c.NATIVE. With the flag false the result is null at once; a throw during
 * setup is caught, and an oc.l result is returned as null.
 */
package ads.tracking;

import android.view.View;

import app.media2.PlayerComponentFactory;

import kotlinx.coroutines.CoroutineScope;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class StartSessionCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object data;
    public final Object $inputData;
    public final OmSessionManager this$0;
    public final LinkedHashMap $viewMap;
    public final View $view;

    public StartSessionCoroutine(final List $inputData, final OmSessionManager this$0, final LinkedHashMap $viewMap, final View $view, final kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$inputData = $inputData;
        this.this$0 = this$0;
        this.$viewMap = $viewMap;
        this.$view = $view;
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object o, final kotlin.coroutines.Continuation continuation) {
        final StartSessionCoroutine startSessionCoroutine = new StartSessionCoroutine((List) this.$inputData, this.this$0, this.$viewMap, this.$view, continuation);
        // The scope passed to create is stored in data and cast back in invokeSuspend.
        startSessionCoroutine.data = o;
        return startSessionCoroutine;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((StartSessionCoroutine) this.create((CoroutineScope) o, (kotlin.coroutines.Continuation) o2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final kotlin.coroutines.intrinsics.CoroutineSingletons coroutine_SUSPENDED = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(o);
        final CoroutineScope coroutineScope = (CoroutineScope) this.data;
        final boolean active = p3.a_2.a.a;
        final Object none = null;
        if (!active) {
            return null;
        }
        final Object inputData = this.$inputData;
        final OmSessionManager this$0 = this.this$0;
        final LinkedHashMap viewMap = this.$viewMap;
        final View view = this.$view;
        Object o2;
        try {
            final int instance = oc.m_2.c;
            final q3.d_2 creativeType = q3.d_2.VIDEO;
            final q3.g_2 nativeOwner = q3.g_2.NATIVE;
            final A4.c configuration = A4.c.f(creativeType, nativeOwner, nativeOwner);
            final ArrayList scripts = PlayerComponentFactory.createVerificationScripts((List) inputData);
            final q3.h partner = this$0.getPartner();
            final String vendorName = this$0.vendorName;
            // Oc.r_2.e gets partner and then vendorName, each with a message; both calls sit
            // inside the outer try, so a throw from them is caught below instead of leaving the
            // coroutine.
            Oc.r_2.e(partner, "Partner is null");
            Oc.r_2.e(vendorName, "OM SDK JS script content is null");
            final q3.j_2 create = q3.b_2.b(configuration, new q1.h(partner, null, vendorName, scripts, q3.c.NATIVE));
            // o2 holds the session before d runs, so a throw from d reaches the outer catch and
            // replaces o2, while a throw for one entry is caught by the inner try and leaves o2 as
            // the session.
            o2 = create;
            create.d(view);
            // LinkedHashMap keeps insertion order, so views reach a in the order they were put in
            // the map.
            for (final Map.Entry entry : (Set<Map.Entry>) viewMap.entrySet()) {
                Object added;
                try {
                    final int instance2 = oc.m_2.c;
                    Objects.toString(entry.getValue());
                    create.a((View) entry.getKey(), (q3.e) entry.getValue(), null);
                    added = kotlin.Unit.INSTANCE;
                }
                catch (Throwable t) {
                    final int instance3 = oc.m_2.c;
                    added = n3.c.d(t);
                }
                if (oc.m_2.a(added) != null) {
                    Objects.toString(entry.getValue());
                }
            }
        }
        catch (Throwable t) {
            final int instance4 = oc.m_2.c;
            o2 = n3.c.d(t);
        }
        final Throwable exceptionOrNull = oc.m_2.a(o2);
        if (exceptionOrNull != null) {
            boolean b = exceptionOrNull instanceof IllegalArgumentException;
            boolean b2 = exceptionOrNull instanceof IllegalStateException;
        }
        return !(o2 instanceof oc.l) ? o2 : none;
    }
}
