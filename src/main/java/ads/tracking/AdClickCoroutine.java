/*
 * Suspend lambda that fills a new JSONObject through w3.b_2.b with the key "interactionType" and
 * r3.a_2.CLICK, then hands "adUserInteraction" and that object to e.a on the object in
 * $adSession.a, after passing that object to Oc.r_2.f. The body never suspends and returns
 * kotlin.Unit.INSTANCE; an IllegalStateException from any step in the try is dropped, while other
 * exceptions escape.
 */
package ads.tracking;

import kotlinx.coroutines.CoroutineScope;

import org.json.JSONObject;

public final class AdClickCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final r3.b_2 $adSession;

    public AdClickCoroutine(final r3.b_2 adSession, final kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$adSession = adSession;
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object o, final kotlin.coroutines.Continuation continuation) {
        // invoke calls this for every run, so each run gets a new instance holding the same
        // $adSession and the given continuation.
        return new AdClickCoroutine(this.$adSession, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((AdClickCoroutine) this.create((CoroutineScope) o, (kotlin.coroutines.Continuation) o2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final kotlin.coroutines.intrinsics.CoroutineSingletons coroutine_SUSPENDED = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(o);
        try {
            final r3.b_2 get = this.$adSession;
            final r3.a_2 interactionType = r3.a_2.CLICK;
            final q3.j_2 adSession = get.a;
            Oc.r_2.f(adSession);
            final JSONObject jsonObject = new JSONObject();
            w3.b_2.b(jsonObject, "interactionType", interactionType);
            adSession.e.a("adUserInteraction", jsonObject);
        }
        catch (IllegalStateException e) {
            // ignored
        }
        return kotlin.Unit.INSTANCE;
    }
}
