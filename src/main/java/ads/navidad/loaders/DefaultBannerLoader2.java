/*
 * Coroutine body that shows the default banner from the ads object in a container. invoke makes a
 * fresh copy tied to the caller's continuation and runs it straight away. invokeSuspend first
 * rethrows a failed resume value, then passes a MediaSaver around the container, the activity and
 * the listener to the banner's shower, and returns unit without suspending.
 */
package ads.navidad.loaders;

import ads.display2.AdShower;
import i9.AdShowListener;
import android.app.Activity;
import android.view.ViewGroup;
import kotlinx.coroutines.CoroutineScope;
import app.functional.TwoArgFunction;
import app.launch.AppHelper;
import app.lazy.support.UnitValue;
import app.media.MediaSaver;
import com.ixtenix.inventory.navidad.O7AdsNavidad;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import ad.coroutines.LambdaImpl;
import kotlin.coroutines.Continuation;

public final class DefaultBannerLoader2 extends LambdaImpl implements TwoArgFunction {
    public final Activity activity;
    public final O7AdsNavidad ads;
    public final ViewGroup container;
    public final AdShowListener placement;
    public DefaultBannerLoader2(O7AdsNavidad o7AdsNavidad, ViewGroup viewGroup, Activity activity, AdShowListener adShowListener, Continuation continuation) {
        // The 2 matches the two arguments, scope and continuation, that invoke takes.
        super(2, continuation);
        this.ads = o7AdsNavidad;
        this.container = viewGroup;
        this.activity = activity;
        this.placement = adShowListener;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is ignored; the copy keeps ads, container, activity and listener and
        // takes the new continuation.
        return new DefaultBannerLoader2(this.ads, this.container, this.activity, this.placement, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        DefaultBannerLoader2 loader = (DefaultBannerLoader2) create((CoroutineScope) obj, (Continuation) obj2);
        UnitValue unit = UnitValue.instance;
        // invoke returns unit whatever invokeSuspend returns.
        loader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelper.throwOnFailure(obj);
        ((AdShower) this.ads.getDefaultBanner().get()).show(new MediaSaver(this.container, 5), this.activity, this.placement);
        return UnitValue.instance;
    }
}
