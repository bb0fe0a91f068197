/*
 * Coroutine body that decodes the image file at path with BitmapFactory.decodeFile and returns the
 * Bitmap, which is null when the file is missing or cannot be decoded. create() and invoke() make
 * a fresh instance bound to the same path and run it at once. The body never suspends, so the
 * decode blocks whichever thread runs it.
 */
package app.image;

import ad.coroutines.LambdaImpl;
import kotlinx.coroutines.CoroutineScope;
import app.functional.TwoArgFunction;
import app.launch.AppHelper;
import app.lazy.support.UnitValue;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import android.graphics.BitmapFactory;

public final class BitmapDecoder extends LambdaImpl implements TwoArgFunction {
    public final String path;

    public BitmapDecoder(String path, Continuation completion) {
        super(2, completion);
        this.path = path;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new BitmapDecoder(path, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((BitmapDecoder) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons state = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelper.throwOnFailure(result);
        return BitmapFactory.decodeFile(path);
    }
}
