/*
 * Coroutine body that reports whether this is the app's first launch, caching the answer in
 * environmentInfo.cachedFlag. On a cache miss it reads the preference flag (default true), writes
 * false back when it was true, and caches what it read. create() binds the scope to a new instance
 * and invoke() runs it at once, with no suspension.
 */
package app.compliance.scanner;

import ad.coroutines.LambdaImpl;
import kotlinx.coroutines.CoroutineScope;
import app.functional.TwoArgFunction;
import app.launch.AppHelper;
import app.lazy.support.UnitValue;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import android.content.SharedPreferences;

public final class FirstLaunchCheck extends LambdaImpl implements TwoArgFunction {
    public final EnvironmentInfo environmentInfo;
    public Object scope;

    public FirstLaunchCheck(EnvironmentInfo environmentInfo, Continuation completion) {
        super(2, completion);
        this.environmentInfo = environmentInfo;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        FirstLaunchCheck lambda = new FirstLaunchCheck(environmentInfo, completion);
        lambda.scope = value;
        return lambda;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((FirstLaunchCheck) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelper.throwOnFailure(result);

        CoroutineScope scope = (CoroutineScope) this.scope;
        EnvironmentInfo environmentInfo = this.environmentInfo;
        Boolean res;
        // The lock is the CoroutineScope passed to invoke, so runs sharing that scope object check
        // and fill the cache one at a time.
        synchronized (scope) {
            Boolean flag = environmentInfo.cachedFlag;
            if (flag == null) {
                SharedPreferences sp = (SharedPreferences) environmentInfo.prefs.get();
                boolean firstLaunch = sp.getBoolean("EnvironmentInfo.isFirstLaunch", true);
                if (firstLaunch) {
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean("EnvironmentInfo.isFirstLaunch", false);
                    editor.apply();
                }
                // Example: first process, flag absent, so the read gives true; false is written,
                // true is cached and every later call there returns true. The next process reads
                // false.
                environmentInfo.cachedFlag = firstLaunch;
                res = firstLaunch;
            } else {
                res = flag;
            }
        }

        return res;
    }
}
