/*
 * Coroutine body that reads the user's country code override from the repository's shared
 * preferences. invoke builds a fresh copy bound to the given continuation and runs it once with
 * Unit, so each launch uses its own instance. invokeSuspend finishes without suspending and
 * returns the stored string, or null when the key is absent.
 */
package app.country;

import ad.coroutines.LambdaImpl;
import app.functional.TwoArgFunction;
import app.launch.AppHelper;
import app.lazy.support.UnitValue;
import android.content.SharedPreferences;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class CountryOverrideLoader extends LambdaImpl implements TwoArgFunction {
    public final CountryManagerRepository source;

    public CountryOverrideLoader(CountryManagerRepository countryManagerRepository, Continuation continuation) {
        super(2, continuation);
        this.source = countryManagerRepository;
    }

    @Override // app.functional.TwoArgFunction
    public final Object invoke(Object obj, Object obj2) {
        return ((CountryOverrideLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CountryOverrideLoader(this.source, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result passed in is rethrown before any preference is read.
        AppHelper.throwOnFailure(obj);
        // This is the same key that PreferenceMigration type 0 writes when it moves the legacy
        // override.
        return ((SharedPreferences) this.source.getSharedPreferences().get()).getString("CountryManagerRepository.userCountryCodeOverride", null);
    }
}
