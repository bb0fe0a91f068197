package ads.tracking;

import android.content.Context;

import Rc.K_2;

/**
 * Calls p3.a_2.a with the context unless p3.a_2.a.a is already true.
 */
public final class InitAdSdkCoroutine extends vc.i_2 implements Fc.e {
    public final Context $context;

    public InitAdSdkCoroutine(final Context context, final tc.e continuation) {
        super(2, continuation);
        this.$context = context;
    }

    @Override
    public final tc.e create(final Object o, final tc.e continuation) {
        return new InitAdSdkCoroutine(this.$context, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((InitAdSdkCoroutine) this.create((K_2) o, (tc.e) o2)).invokeSuspend(oc.s_2.a);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        n3.c.l(o);
        // When the flag is already true, it returns without calling again, so a repeated launch
        // does nothing.
        if (p3.a_2.a.a) {
            return oc.s_2.a;
        }
        p3.a_2.a(this.$context);
        return oc.s_2.a;
    }
}
