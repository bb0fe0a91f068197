package ads.tracking;

import Rc.K_2;

/**
 * Ends the manager's current session, if there is one, and clears the reference.
 */
public final class ClearSessionCoroutine extends vc.i_2 implements Fc.e {
    public final OmSessionManager this$0;

    public ClearSessionCoroutine(final OmSessionManager this$0, final tc.e continuation) {
        super(2, continuation);
        this.this$0 = this$0;
    }

    @Override
    public final tc.e create(final Object o, final tc.e continuation) {
        return new ClearSessionCoroutine(this.this$0, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((ClearSessionCoroutine) this.create((K_2) o, (tc.e) o2)).invokeSuspend(oc.s_2.a);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final uc.a_2 coroutine_SUSPENDED = uc.a_2.COROUTINE_SUSPENDED;
        n3.c.l(o);
        final OmSessionManager this$0 = this.this$0;
        final q3.b_2 adSession = this$0.sessionContext;
        if (adSession != null) {
            adSession.c();
        }
        // Cleared even when it was already null, so the old session is never reused afterwards.
        this$0.sessionContext = null;
        return oc.s_2.a;
    }
}
