/*
 * Finds the first SurfaceView in a view tree and runs a SurfaceBitmapJob for it on the bitmap
 * dispatcher through withContext, which suspends the caller until the job completes. The static
 * access methods expose the environment info and the tree search to other code, and they start
 * that job.
 */
package app.screenshot;

import app.compliance.scanner.EnvironmentInfo;
import app.compliance.scanner.ModuleInterface;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;

import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import kotlin.coroutines.Continuation;

public final class SurfaceCapturer {

    public final ModuleInterface environmentInfo;

    public final CoroutineDispatcher dispatcher;

    public final CoroutineDispatcher bitmapDispatcher;

    public SurfaceCapturer(ModuleInterface environmentInfo, CoroutineDispatcher dispatcher, CoroutineDispatcher bitmapDispatcher) {
        this.environmentInfo = environmentInfo;
        this.dispatcher = dispatcher;
        this.bitmapDispatcher = bitmapDispatcher;
    }

    // Depth-first search for the first SurfaceView in the view tree.
    public static SurfaceView findSurfaceView(View view) {
        if (view instanceof SurfaceView) {
            return (SurfaceView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            // Children are tried in index order and the first hit ends the search. For a layout
            // holding [TextView, FrameLayout containing SurfaceView A, SurfaceView B], A is
            // returned.
            for (int i = 0; i < childCount; i++) {
                SurfaceView surfaceView = findSurfaceView(viewGroup.getChildAt(i));
                if (surfaceView != null) {
                    return surfaceView;
                }
            }
        }
        // The result is null when neither this view nor any descendant is a SurfaceView, for
        // example for a lone TextView.
        return null;
    }

    public static final SurfaceView access$findSurfaceView(SurfaceCapturer capturer, View view) {
        return findSurfaceView(view);
    }

    public static final ModuleInterface access$getEnvironmentInfo$p(SurfaceCapturer capturer) {
        return capturer.environmentInfo;
    }

    public static final Object _access$requestBitmap(SurfaceCapturer capturer, SurfaceView surfaceView, Continuation continuation) {
        SurfaceBitmapJob job = new SurfaceBitmapJob(capturer, surfaceView, null);
        // The return value is whatever withContext returns: the job's result, or the suspended
        // marker if the caller must wait.
        return BuildersKt.withContext(capturer.bitmapDispatcher, job, continuation);
    }
}
