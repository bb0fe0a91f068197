package ads.navidad.loaders;

import ad.coroutines.SuspendLambdaBase;
import com.ixtenix.inventory.navidad.O7AdsNavidad;
import kotlin.coroutines.Continuation;

/**
 * Frame for a suspended talbeVioEnabled call; adsHolder is not set in this class.
 */
public final class TalbeVioContinuation extends SuspendLambdaBase {
    public O7AdsNavidad adsHolder;
    public int label;
    public Object result;
    public final O7AdsNavidad ads;
    public TalbeVioContinuation(O7AdsNavidad o7AdsNavidad, Continuation continuation) {
        super(continuation);
        this.ads = o7AdsNavidad;
    }

    @Override // ad.coroutines.SuspendLambdaBase
    public final Object invokeSuspend(Object obj) {
        // The resumed value reaches the static implementation only through this field.
        this.result = obj;
        // flag the state machine as resumed
        this.label |= Integer.MIN_VALUE;
        return this.ads.talbeVioEnabled(this);
    }
}
