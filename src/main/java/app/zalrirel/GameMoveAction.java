/*
 * Playback task whose request is one of five move sounds, picked at random from the renderer and
 * delayed 500 ms.
 */
package app.zalrirel;

import app.animation3.PlaybackTask;
import app.clip.SurfaceRenderer;
import app.sound.Sound;

public final class GameMoveAction extends PlaybackTask {
    public static final String[] moveSounds = {"gameMove11", "gameMove12", "gameMove13", "gameMove14", "gameMove15"};

    @Override
    public final void onStart() {
        SurfaceRenderer surfaceRenderer = SurfaceRenderer.getInstance();
        Sound play = surfaceRenderer.renderer.getSound(moveSounds[ZalriRelLayout.random.nextInt(5)]);
        play.delayMillis = 500L;
        setRequest(play);
    }
}
