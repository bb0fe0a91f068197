/*
 * Runs as a two-argument coroutine body that passes one ad request, placement and activity to
 * every loader in the cache repository's list, along with each loader's position in that list.
 * invoke builds a new instance through create with the given continuation, then runs invokeSuspend
 * with the unit value. Nothing in the body suspends, so a single call completes the work.
 */
package ad.block;

import kotlinx.coroutines.CoroutineScope;

import android.app.Activity;

import java.util.List;

import app.lazy.support.UnitValue;

import app.collections.ArrayUtils;

import app.launch.AppHelper;

import ads.bidding.AdLoader;

import ad.coroutines.LambdaImpl;

import app.functional.TwoArgFunction;

import adunit.AdRequest;
import adunit.AdUnitLoader;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.Continuation;

public final class AdDispatchCoroutine extends LambdaImpl implements TwoArgFunction {
    public final Activity activity;
    public final AdRequest config;
    public final AdUnitLoader placement;
    public final CacheRepository registry;

    public AdDispatchCoroutine(CacheRepository cacheRepository, AdRequest adRequest, AdUnitLoader adUnitLoader, Activity activity, Continuation continuation) {
        // The 2 matches the two arguments that invoke accepts, a scope and a continuation.
        super(2, continuation);
        this.registry = cacheRepository;
        this.config = adRequest;
        this.placement = adUnitLoader;
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        CacheRepository cacheRepository = this.registry;
        AdRequest adRequest = this.config;
        AdUnitLoader adUnitLoader = this.placement;
        Activity activity = this.activity;
        return new AdDispatchCoroutine(cacheRepository, adRequest, adUnitLoader, activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AdDispatchCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(UnitValue.instance);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure carried by the resume value before any loader is called.
        AppHelper.throwOnFailure(obj);
        List loaders = this.registry.loaders;
        // A null loader list ends the body with null instead of the unit value.
        if (loaders == null) {
            return null;
        }
        int i = 0;
        for (Object obj3 : loaders) {
            int i2 = i + 1;
            // The index goes negative only if it has overflowed past Integer.MAX_VALUE, and that
            // case is reported as an index overflow.
            if (i < 0) {
                ArrayUtils.throwIndexOverflow();
                throw null;
            }
            ((AdLoader) obj3).load(this.config, this.placement, this.activity, i);
            i = i2;
        }
        return UnitValue.instance;
    }
}
