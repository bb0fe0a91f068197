/*
 * Coroutine body that shows an already-decoded bitmap: it sets the bitmap on target, makes target
 * VISIBLE, then asks the NewsPromoCallbacks to update its button layout for container and target.
 * create() copies all four fields into a new instance and invoke() runs it immediately, returning
 * Unit without suspending.
 */
package app.image;

import ad.coroutines.LambdaImpl;
import kotlinx.coroutines.CoroutineScope;
import app.functional.TwoArgFunction;
import app.launch.AppHelper;
import app.lazy.support.UnitValue;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

public final class BitmapDisplay extends LambdaImpl implements TwoArgFunction {

    public final ImageView target;
    public final NewsPromoCallbacks manager;
    public final ImageView container;
    public final Bitmap bitmap;

    public BitmapDisplay(ImageView target, NewsPromoCallbacks manager, ImageView container, Bitmap bitmap, Continuation completion) {
        super(2, completion);
        this.target = target;
        this.manager = manager;
        this.container = container;
        this.bitmap = bitmap;
    }

    public final Continuation create(Object value, Continuation completion) {
        return new BitmapDisplay(target, manager, container, bitmap, completion);
    }

    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((BitmapDisplay) this.create((CoroutineScope) coroutineScope, (Continuation) continuation))
            .invokeSuspend(UnitValue.INSTANCE);
    }

    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelper.throwOnFailure(result);
        Bitmap bitmap = this.bitmap;
        ImageView target = this.target;
        target.setImageBitmap(bitmap);
        // Visibility is set before updateButtonLayout, so that call sees target as visible. These
        // are view calls, so the body has to run on the main thread.
        target.setVisibility(View.VISIBLE);
        manager.updateButtonLayout(this.container, target);
        return UnitValue.INSTANCE;
    }
}
