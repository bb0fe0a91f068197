package androidx.core.content.res;

import android.view.View;

import video.VideoSurfaceManager;

/**
 * The game's small posted jobs, one per kind, each on its target with an int argument: 2 sets the
 * video shutter (the view over the video while nothing plays) to the visibility given: shown while
 * the player is idle, hidden once it plays (the target is the surface manager).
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
                // Posted on the surface manager's (main) handler. The surface view itself is left
                // alone: hidden, it would lose its surface while the video plays.
                View shutter = ((VideoSurfaceManager) target).shutterView;
                if (shutter != null) {
                    shutter.setVisibility(arg);
                }
                return;
            }
        }
    }
}
