package androidx.core.content.res;

import android.view.View;

import app.banners.BaseSceneView;
import app.banners.ZalriRelScene;
import video.VideoSurfaceManager;

/**
 * The game's small posted jobs, one per kind, each on its target with an int argument: 2 sets the
 * video shutter (the view over the video while nothing plays) to the visibility given: shown while
 * the player is idle, hidden once it plays (the target is the surface manager); 3 is the candle
 * game's follow-up once a newly lit candle's animation has played (the target is the base layer,
 * the argument the number of finished tasks).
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
            case 3: {
                // The unlock overlay and the big flame that the candle game's full bar showed go
                // away; with all three tasks done the puzzle's turn starts, as after the snack game.
                BaseSceneView baseLayer = (BaseSceneView) target;
                ZalriRelScene candleGame = (ZalriRelScene) baseLayer.sceneBridge.candleScene;
                candleGame.unlockOverlay.setVisibility(View.GONE);
                candleGame.flameView.setVisibility(View.GONE);
                if (arg == 3) {
                    baseLayer.main.puzzleGameState.start();
                }
                return;
            }
        }
    }
}
