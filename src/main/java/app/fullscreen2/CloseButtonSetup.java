/*
 * Coroutine body that reveals the fullscreen renderer's close button. It records in the view model
 * that the button was shown, raises the button above its siblings, makes it visible and attaches a
 * SkipClickListener that carries the supplier, the activity and the button. invoke always makes a
 * fresh copy through create and runs it with Unit, and invokeSuspend finishes in one pass without
 * suspending.
 */
package app.fullscreen2;

import kotlinx.coroutines.CoroutineScope;

import androidx.appcompat.widget.AppCompatImageView;

import com.ixtenix.inventory.renderer.common.FullscreenRendererActivity;

import app.launch.AppHelper;
import kotlin.Unit;

public final class CloseButtonSetup extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final FullscreenRendererActivity activity;
    public final kotlin.jvm.functions.Function0 supplier;

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new CloseButtonSetup(this.activity, this.supplier, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((CloseButtonSetup) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelper.throwOnFailure(obj);
        // The flag is set before the null check, so the view model reports the button as shown
        // even when the activity has no close button view.
        this.activity.getViewModel().closeButtonShown = true;
        AppCompatImageView appCompatImageView = FullscreenRendererActivity._access$getCloseButton(this.activity);
        if (appCompatImageView != null) {
            appCompatImageView.bringToFront();
            // 0 is View.VISIBLE.
            appCompatImageView.setVisibility(0);
            appCompatImageView.setOnClickListener(new SkipClickListener(this.supplier, this.activity, appCompatImageView));
        }
        return Unit.INSTANCE;
    }

    public CloseButtonSetup(FullscreenRendererActivity fullscreenRendererActivity, kotlin.jvm.functions.Function0 supplier, kotlin.coroutines.Continuation continuation) {
        // Arity 2 matches the Function2 shape: a scope and a continuation.
        super(2, continuation);
        this.activity = fullscreenRendererActivity;
        this.supplier = supplier;
    }
}
