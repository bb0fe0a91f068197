/*
 * Coroutine body that creates the splash activity's MediaPlayer from its audioResId and stores it
 * on the activity. create records the CoroutineScope in scope. invokeSuspend reads it after the
 * player is built to decide whether to keep the player or call the activity's releaseAudioPlayer.
 * The body runs to the end without suspending and returns Unit.
 */
package app.splash2;

import android.media.MediaPlayer;

import ad.coroutines.LambdaImpl;

import kotlinx.coroutines.CoroutineScope;
import app.coroutine.CoroutineScopeKt;
import app.functional.TwoArgFunction;
import app.launch.AppHelper;
import app.lazy.support.UnitValue;

import org.slf4j.Logger;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class CreatePlayerCoroutine extends LambdaImpl implements TwoArgFunction {

    public final SplashActivityBase controller;

    /**
     * Set only in create; invokeSuspend casts it to CoroutineScope for the activity check.
     */
    public Object scope;

    public CreatePlayerCoroutine(SplashActivityBase splashActivityBase, Continuation continuation) {
        super(2, continuation);
        this.controller = splashActivityBase;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        CreatePlayerCoroutine splashPresenter$playAudio$1 = new CreatePlayerCoroutine(this.controller, continuation);
        splashPresenter$playAudio$1.scope = obj;
        return splashPresenter$playAudio$1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CreatePlayerCoroutine splashPresenter$playAudio$1 = (CreatePlayerCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        UnitValue unitValue = UnitValue.instance;
        splashPresenter$playAudio$1.invokeSuspend(unitValue);
        // invoke returns Unit whatever invokeSuspend returned.
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelper.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        Logger logger2 = SplashConstants.logger;
        SplashActivityBase splashActivityBase = this.controller;
        // MediaPlayer.create returns null when the player cannot be created, and the activity's
        // player field then receives null.
        MediaPlayer mediaPlayerCreate = MediaPlayer.create(splashActivityBase, splashActivityBase.audioResId);
        if (mediaPlayerCreate != null) {
            // Looping is off, so the audio plays once and stops.
            mediaPlayerCreate.setLooping(false);
        } else {
            mediaPlayerCreate = null;
        }
        // The player is stored before the scope check, so the activity already holds it when
        // releaseAudioPlayer is called.
        splashActivityBase.player = mediaPlayerCreate;
        // Release the player again if the scope was cancelled meanwhile
        if (CoroutineScopeKt.isActive(coroutineScope)) {
            Logger logger2_ = SplashConstants.logger;
        } else {
            Logger logger2_ = SplashConstants.logger;
            splashActivityBase.releaseAudioPlayer();
        }
        return UnitValue.instance;
    }
}
