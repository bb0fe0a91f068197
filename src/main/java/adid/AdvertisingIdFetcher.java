/*
 * Looks up the device advertising ID as a two-argument coroutine lambda and returns it as an
 * AdvertisingIdInfo, or null when the lookup fails. invoke builds a fresh instance through create,
 * which carries the context over and stores the scope argument, then runs invokeSuspend once with
 * the unit value. invokeSuspend calls the imported AdvertisingIdClient and wraps any thrown error
 * as a Failure value. It builds a result only when a real Info comes back.
 */
package adid;

import android.content.Context;

import app.advertising.AdvertisingIdInfo;
import kotlinx.coroutines.CoroutineScope;
import app.functional.TwoArgFunction;
import app.launch.AppHelper;
import kotlin.Result.Failure;
import app.lazy.support.ResultHolder;
import app.lazy.support.UnitValue;

import ad.coroutines.LambdaImpl;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import com.huawei.hms.ads.identifier.AdvertisingIdClient;

public final class AdvertisingIdFetcher extends LambdaImpl implements TwoArgFunction {
    public Object scope;
    public final Context context;

    public AdvertisingIdFetcher(Context context, Continuation continuation) {
        // The 2 is the lambda's arity, which matches the scope and continuation pair that invoke
        // receives.
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each call gets a new instance, so the scope value belongs to one invocation only. The
        // context is copied across unchanged.
        AdvertisingIdFetcher fetcher = new AdvertisingIdFetcher(context, continuation);
        fetcher.scope = value;
        return fetcher;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((AdvertisingIdFetcher) create((CoroutineScope) value, (Continuation) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelper.throwOnFailure(result);
        CoroutineScope scope = (CoroutineScope) this.scope;
        Context context = this.context;
        Object advertisingIdInfo;
        // Every Throwable from the lookup becomes a Failure value through AppHelper.toFailure, not
        // just checked exceptions. After this block, advertisingIdInfo holds either an
        // AdvertisingIdClient.Info or a Failure.
        try {
            int companion = ResultHolder.companion;
            advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (Throwable e) {
            int companion = ResultHolder.companion;
            advertisingIdInfo = AppHelper.toFailure(e);
        }
        ResultHolder.exceptionOrNull(advertisingIdInfo);
        // A Failure and a null Info both end in returning null. Otherwise the ID and the
        // limit-ad-tracking flag are copied into the app's own AdvertisingIdInfo.
        boolean failed = advertisingIdInfo instanceof Failure;
        AdvertisingIdInfo idInfo = null;
        AdvertisingIdClient.Info info = (AdvertisingIdClient.Info) (failed ? null : advertisingIdInfo);
        if (info != null) {
            info.getId();
            info.isLimitAdTrackingEnabled();
            idInfo = new AdvertisingIdInfo(info.getId(), info.isLimitAdTrackingEnabled());
        }
        return idInfo;
    }
}
