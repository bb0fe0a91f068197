/*
 * Polls game progress on a Handler every 100 ms. On each tick it refreshes the main scene's
 * progress bar while the state is enabled. Once showering is complete, it starts the mascot
 * animation and opens the candles unless all puzzles are unlocked, and then stops rescheduling.
 */
package app.gameflow;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;

import app.banners.BaseSceneView;
import app.banners.MainScene;

import com.ixtenix.gingersbirthday.Main;
import com.ixtenix.gingersbirthday.scene.BaseScene$OpenCandlesFromType;

public final class CandleProgressTicker implements Runnable {
    public final MainSceneState scene;
    public final Handler handler;
    public long delay;
    public boolean stopped;

    public CandleProgressTicker(MainSceneState mainSceneState) {
        this.scene = mainSceneState;
        // Bound to the Looper of the thread that builds the ticker, so every run executes on that
        // thread.
        this.handler = new Handler();
        this.delay = 100L;
        this.stopped = false;
    }

    @Override
    public final void run() {
        if (!this.stopped) {
            MainSceneState mainSceneState = this.scene;
            if (mainSceneState.main.userProgress.isShoweringComplete()) {
                MainScene mainScene = (MainScene) mainSceneState.main.scenes.mainScene;
                Main main = mainScene.main;
                if (!main.puzzleManager.areAllPuzzlesUnlocked()) {
                    mainScene.mascotView.setImageResource(2131231628);
                    ((AnimationDrawable) mainScene.mascotView.getDrawable()).start();
                    ((BaseSceneView) main.scenes.baseScene).openCandles(BaseScene$OpenCandlesFromType.WHISTLE);
                }
                // The progress bar update below still runs once in this same pass; only later
                // posts stop.
                this.stopped = true;
            }
            if (mainSceneState.enabled) {
                MainScene mainScene = (MainScene) mainSceneState.main.scenes.mainScene;
                int progress = mainScene.progressModel.getShoweringPercent();
                mainScene.progressBar.setCompleted(progress);
            }
        }
        if (!this.stopped) {
            // Removing any queued copy first keeps at most one pending run of this ticker.
            this.handler.removeCallbacks(this);
            this.handler.postDelayed(this, this.delay);
        }
    }
}
