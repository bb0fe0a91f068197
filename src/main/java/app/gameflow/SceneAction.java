/*
 * Runnable that performs one scene step chosen by its action code, so steps can be posted to
 * handlers or the UI thread. Some steps schedule further SceneAction steps in turn.
 */
package app.gameflow;

import app.ads.AdEnums;
import app.audio.playback.RepeatingSoundTask;
import app.clip.SurfaceRenderer;
import app.ginger.GingerAnimation;
import app.screen.GassClearcutClient;

public final class SceneAction implements Runnable {
    public final MainSceneState scene;
    public final int action;

    public SceneAction(MainSceneState mainSceneState, int i) {
        this.action = i;
        this.scene = mainSceneState;
    }

    @Override
    public final void run() {
        GingerAnimation fadeAnimation;
        switch (this.action) {
            case 0:
                MainSceneState mainSceneState = this.scene;
                if (mainSceneState.enabled) {
                    // Sets step 4 as the renderer's pending task and plays the "fallRecover"
                    // sound. Nothing happens while the scene is disabled.
                    SurfaceRenderer.getInstance().pendingTask = new SceneAction(mainSceneState, 4);
                    mainSceneState.main.getClass();
                    GassClearcutClient soundManager = GassClearcutClient.getInstance();
                    new RepeatingSoundTask(soundManager, null, "fallRecover", 0).logState();
                    return;
                }
                return;
            case 1:
                this.scene.getPartyWhistle().logState();
                return;
            case 2:
                MainSceneState mainSceneState2 = this.scene;
                mainSceneState2.getClass();
                // Step 2 only reposts itself as step 3 on the activity's UI thread, so the
                // dispatch of 33 happens there.
                final SceneAction sceneAction = new SceneAction(mainSceneState2, 3);
                mainSceneState2.main.runOnUiThread(sceneAction);
                return;
            case 3:
                AdEnums.dispatchToMain(this.scene.main, 33);
                return;
            // Step 4 and any other code play GingerAnimation 0 and set introShown.
            default:
                MainSceneState mainSceneState3 = this.scene;
                mainSceneState3.getClass();
                fadeAnimation = new GingerAnimation(0);
                fadeAnimation.logState();
                mainSceneState3.introShown = true;
                return;
        }
    }
}
