package androidx.core.content.res;

import android.view.View;

import video.VideoSurfaceManager;

/**
 * The game's small posted jobs, one per kind, each on its target with an int argument: 2 sets the
 * player's video surface view to the visibility given (the target is the surface manager).
 */
public final class a_2 implements Runnable {
    public final Object target;
    public final int arg;
    public final int kind;

    public a_2(Object target, int arg, int kind) {
        this.target = target;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                // Posted on the surface manager's (main) handler; before the surface view exists
                // there is nothing to show or hide.
                View surfaceView = ((VideoSurfaceManager) target).surfaceView;
                if (surfaceView != null) {
                    surfaceView.setVisibility(arg);
                }
                return;
            }
        }
    }
}
