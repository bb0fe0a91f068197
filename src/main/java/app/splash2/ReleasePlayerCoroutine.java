/*
 * Coroutine body that releases one MediaPlayer and clears the splash activity's player field.
 * create builds a copy with the same player and activity, and invoke runs it at once, returning
 * Unit without suspending.
 */
package app.splash2;

import android.media.MediaPlayer;

import ad.coroutines.LambdaImpl;

import kotlinx.coroutines.CoroutineScope;
import app.functional.TwoArgFunction;
import app.launch.AppHelper;
import app.lazy.support.UnitValue;

import org.slf4j.Logger;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ReleasePlayerCoroutine extends LambdaImpl implements TwoArgFunction {

    public final SplashActivityBase controller;

    /**
     * The player captured at construction is the one released, not whatever the activity's player
     * field holds when the body runs.
     */
    public final MediaPlayer mediaPlayer;

    public ReleasePlayerCoroutine(MediaPlayer mediaPlayer, SplashActivityBase splashActivityBase,
            Continuation continuation) {
        super(2, continuation);
        this.mediaPlayer = mediaPlayer;
        this.controller = splashActivityBase;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ReleasePlayerCoroutine(this.mediaPlayer, this.controller, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ReleasePlayerCoroutine splashScreenClockTick$1 = (ReleasePlayerCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        UnitValue unitValue = UnitValue.instance;
        splashScreenClockTick$1.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelper.throwOnFailure(obj);
        Logger logger2 = SplashConstants.logger;
        this.mediaPlayer.release();
        // Clearing the field right after release leaves the activity with no reference to a player
        // that can no longer be used.
        this.controller.player = null;
        return UnitValue.instance;
    }
}
