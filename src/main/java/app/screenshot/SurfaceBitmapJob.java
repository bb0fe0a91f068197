/*
 * Runs a two-step suspend lambda. invoke builds a fresh copy through create and runs invokeSuspend
 * on it. At label 0 that starts pixelCopyRequest, and at label 1 it returns the bitmap the copy
 * resumed it with. The capturer and surface are fixed at construction and passed unchanged to each
 * copy.
 */
package app.screenshot;

import android.view.SurfaceView;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The capturer's bitmap job: copies the surface's pixels (pixelCopyRequest) on the dispatcher it is
 * started on and returns the bitmap.
 */
public final class SurfaceBitmapJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume point: 0 before the copy starts and 1 after it. Any other value reaches the default
     * branch and throws.
     */
    public int label;
    public final SurfaceCapturer capturer;
    public final SurfaceView surfaceView;

    public SurfaceBitmapJob(SurfaceCapturer capturer, SurfaceView surfaceView, Continuation completion) {
        // Arity 2 matches Function2: the coroutine scope and the continuation.
        super(2, completion);
        this.capturer = capturer;
        this.surfaceView = surfaceView;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new SurfaceBitmapJob(this.capturer, this.surfaceView, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The continuation passed as p2 becomes the new instance's completion, so the bitmap is
        // delivered to it.
        return ((SurfaceBitmapJob) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.label) {
            case 0: {
                ResultKt.throwOnFailure(result);
                // This is set before the call, so when pixelCopyRequest resumes this continuation,
                // the switch enters case 1.
                this.label = 1;
                // COROUTINE_SUSPENDED while the copy runs; the bitmap comes back through case 1.
                return PixelCopyRequestKt.pixelCopyRequest(this.capturer, this.surfaceView, this);
            }
            case 1: {
                // A failed copy rethrows here, so the awaiting caller gets the exception instead
                // of a bitmap.
                ResultKt.throwOnFailure(result);
                return result;
            }
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
