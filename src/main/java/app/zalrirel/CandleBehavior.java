/*
 * Base behavior for a candle in the candle-blowing game. CandleSpawner calls updatePosition every
 * 40 ms tick to raise, hold and sink the candle by its elapsedTicks. ZalriRelLayout calls advance
 * on a tap, and CandleView.updateFrame asks getFrame for the unblown image. A blown candle plays a
 * blow sound and shortens the game's limit. A candle that runs out unblown counts as a mistake
 * through update and onWrongTap. Subclasses change how taps and movement work.
 */
package app.zalrirel;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;

import app.animation3.AnimationTask;
import app.banners.ZalriRelScene;
import app.banners.PromptTask;
import app.clip.SurfaceRenderer;
import app.clip.TaskHandler;
import app.gameflow.CandleScene;
import app.ginger.CandleBlowAnimation;
import app.screen.GassClearcutClient;
import app.packages.TaskRunnable;
import com.ixtenix.gingersbirthday.GingersBirthdayApplication;
import com.ixtenix.gingersbirthday.Main;

public class CandleBehavior {
    public final CandleView candle;
    /**
     * When false, advance still blows the candle but skips the scene event and the limit change.
     */
    public boolean enabled;
    public int frameDelta;
    /**
     * This is the elapsedTicks value at the end of the last updatePosition. Callers that jump
     * elapsedTicks forward raise it by the same amount, so the jump adds no movement.
     */
    public int lastFrame;

    public CandleBehavior(CandleView candleView) {
        this.candle = candleView;
        this.enabled = true;
    }

    /**
     * Returns true, which lets the tap handler jump the candle ahead. Setting frameIndex to 4
     * makes updateFrame show frames 4 and 5 for three ticks each and then keep the last.
     */
    public boolean advance() {
        this.candle.stage++;
        this.candle.frameIndex = 4.0f;
        int i = 0;
        // Difficulty below 2 gives level 0, exactly 2 gives level 1, and 3 or more gives level 2.
        int i2 = this.candle.difficulty;
        if (i2 >= 2) {
            i = i2 < 3 ? 1 : 2;
        }
        new CandleBlowAction(i).play();
        if (this.enabled) {
            ZalriRelLayout game = this.candle.game;
            if (!game.paused) {
                // The scene state machine: while the candle scene is current, action 32 fires.
                GassClearcutClient sceneNavigator = GassClearcutClient.getInstance();
                CandleScene candleScene = ((Main) game.getContext()).candleScene;
                if (sceneNavigator.getCurrentState() == candleScene) {
                    sceneNavigator.fireEvent(32);
                }
            }
            // Every blown candle shortens the candle time, kept between 75 and maxLimit.
            float factor = 1.0f / (++game.progress / 10.0f * 0.5f + 0.8f) - 0.2f;
            int maxLimit = game.maxLimit;
            int limit = (int) (maxLimit * factor);
            game.limit = limit;
            if (limit > maxLimit) {
                game.limit = maxLimit;
            } else if (limit < 75) {
                game.limit = 75;
            }
        }
        return true;
    }

    /**
     * Runs when the candle's timeline ends; a candle never blown costs a mistake.
     */
    public void update() {
        if (this.candle.stage == 0) {
            onWrongTap();
        }
    }

    /**
     * Cycles frames 0 to 2 while the candle is unblown. frameIndex grows by a third per tick, so
     * each image stays for three ticks; for example, 4.33 gives frame 1.
     */
    public Bitmap getFrame() {
        return this.candle.frames[((int) this.candle.frameIndex) % 3];
    }

    public final void onWrongTap() {
        ZalriRelLayout zalriRelLayout = this.candle.game;
        if (zalriRelLayout.finished) {
            return;
        }
        if (zalriRelLayout.paused) {
            return;
        }
        SurfaceRenderer surfaceRenderer = SurfaceRenderer.getInstance();
        // mistakes still holds the old count here, so 0 or 1 gives wrong1 and 2 gives MegaWrong1.
        String clipName = zalriRelLayout.mistakes + 1 < 3 ? "wrong1" : "MegaWrong1";
        PromptTask promptTask = new PromptTask(1);
        promptTask.payload = clipName;
        surfaceRenderer.queueFrame(promptTask);
        // The third mistake ends the game.
        if (++zalriRelLayout.mistakes == 3) {
            zalriRelLayout.finished = true;
            Main main = (Main) GingersBirthdayApplication.appContext;
            // With animations on, the game-over task goes to the renderer's handler and the game
            // pauses while the overlay animation runs. If the renderer is not ready, the task is
            // only marked invisible. With animations off, a TaskRunnable with code 22 runs on the
            // UI thread.
            if (main.animationSettings.isEnabled()) {
                SurfaceRenderer gameOverRenderer = SurfaceRenderer.getInstance();
                AnimationTask gameOverTask = new CandleBlowAnimation(zalriRelLayout, null);
                if (!gameOverRenderer.isReady()) {
                    gameOverTask.visible = false;
                } else {
                    Handler handler = (TaskHandler) gameOverRenderer.reporter.handler;
                    handler.sendMessage(handler.obtainMessage(0, gameOverTask));
                }
                zalriRelLayout.paused = true;
                View overlayView = ((ZalriRelScene) main.scenes.candleScene).unlockOverlay;
                overlayView.setBackgroundResource(2131230895);
                ((AnimationDrawable) overlayView.getBackground()).start();
            } else {
                ((Main) zalriRelLayout.getContext()).runOnUiThread(new TaskRunnable(zalriRelLayout, 22));
            }
        }
    }

    /**
     * Before stayEnd, yOffset is pulled toward maxOffset; with maxOffset 0 it rises from
     * stepSize*frameTicks to 0. Until endTicks it grows back to stepSize*frameTicks, and after
     * that the candle ends.
     */
    public void updatePosition() {
        int i = this.candle.elapsedTicks;
        this.frameDelta = i - this.lastFrame;
        if (i < this.candle.frameTicks) {
            if (this.candle.yOffset <= this.candle.maxOffset) {
                CandleView candleView = this.candle;
                candleView.yOffset += this.frameDelta * candleView.stepSize;
                if (this.candle.yOffset > this.candle.maxOffset) {
                    this.candle.yOffset = this.candle.maxOffset;
                }
            } else {
                this.candle.yOffset -= this.frameDelta * this.candle.stepSize;
                if (this.candle.yOffset < 0) {
                    this.candle.yOffset = 0;
                }
            }
        } else if (i < this.candle.stayEnd) {
            if (this.candle.yOffset <= this.candle.maxOffset) {
                CandleView candleView2 = this.candle;
                candleView2.yOffset += this.frameDelta * candleView2.stepSize;
                if (this.candle.yOffset > this.candle.maxOffset) {
                    this.candle.yOffset = this.candle.maxOffset;
                }
            } else {
                this.candle.yOffset -= this.frameDelta * this.candle.stepSize;
                if (this.candle.yOffset < 0) {
                    this.candle.yOffset = 0;
                }
            }
        } else if (i < this.candle.endTicks) {
            CandleView candleView3 = this.candle;
            candleView3.yOffset = (this.frameDelta * candleView3.stepSize) + this.candle.yOffset;
            if (this.candle.yOffset > this.candle.stepSize * this.candle.frameTicks) {
                this.candle.yOffset = this.candle.stepSize * this.candle.frameTicks;
            }
        } else {
            // The next spawn is timed from now, update judges an unblown candle, and the view is
            // reset hidden and inactive.
            this.candle.game.spawner.scheduleNext(0);
            this.candle.behavior.update();
            this.candle.yOffset = this.candle.stepSize * this.candle.frameTicks;
            this.candle.updateFrame();
            this.candle.active = false;
        }
        this.lastFrame = this.candle.elapsedTicks;
    }
}
