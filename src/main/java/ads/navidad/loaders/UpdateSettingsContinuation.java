/*
 * Frame for a suspended updateSettings call on the ads object. When resumed it keeps the result,
 * sets the sign bit of label and calls updateSettings again with this frame.
 */
package ads.navidad.loaders;

import ad.coroutines.SuspendLambdaBase;
import app.functional.OneArgFunction;
import com.ixtenix.inventory.navidad.O7AdsNavidad;
import kotlin.coroutines.Continuation;

public final class UpdateSettingsContinuation extends SuspendLambdaBase {
    public final O7AdsNavidad ads;
    public OneArgFunction scope;
    public int label;
    public Object result;
    public O7AdsNavidad previousAds;
    public UpdateSettingsContinuation(O7AdsNavidad o7AdsNavidad, Continuation continuation) {
        super(continuation);
        this.ads = o7AdsNavidad;
    }

    @Override // ad.coroutines.SuspendLambdaBase
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the state machine as resumed
        this.label |= Integer.MIN_VALUE;
        // The first argument is passed as null on re-entry; only this frame goes along.
        return this.ads.updateSettings(null, this);
    }
}
