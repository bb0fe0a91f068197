/*
 * State node for the candle scene. findChild turns an action code into the next node, either this
 * one or the root main scene, with side effects such as scoring, a candle-blow animation or an
 * idle animation. attachChild and detachChild show and hide the candle view and toggle enabled,
 * each calling AnalyticsLogger.checkThread first.
 */
package app.gameflow;

import android.os.Handler;

import app.animation3.AnimationTask;
import app.audio.playback.RepeatingSoundTask;
import app.banners.ZalriRelScene;
import app.banners.SceneContainer;
import app.billing4.AnalyticsLogger;
import app.zalrirel.ZalriRelLayout;
import app.clip.SurfaceRenderer;
import app.clip.TaskHandler;
import app.ginger.CandleBlowAnimation;
import app.ginger.GingerIdleAnimation;
import app.net.TaskRunnable;
import app.screen.GassClearcutClient;
import app.task2.TreeNode;

import com.google.android.gms.internal.atv_ads_framework.s0_2;
import com.ixtenix.gingersbirthday.Main;

import java.util.Random;

public final class CandleScene extends TreeNode {
    public Main main;

    public Random random;

    public UserProgress ginger;

    public ZalriRelScene game;

    /**
     * counter counts -3 ticks. An idle animation plays when counter, read before its increment, is
     * a multiple of period.
     */
    public int counter;
    public int period;

    public CandleScene(int i) {
        super(i);
    }

    @Override
    public final SceneRef createRenderer() {
        return null;
    }

    @Override
    public final s0_2 getRegistry() {
        return null;
    }

    @Override
    public final SceneRef createSecondaryRenderer() {
        return null;
    }

    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    public final AnimationTask getEventSink() {
        this.main.getClass();
        GassClearcutClient soundManager = GassClearcutClient.getInstance();
        // Each call builds a new RepeatingSoundTask for the "gingerCandleBlow" sound from the
        // shared GassClearcutClient, with this scene and the argument 3.
        return new RepeatingSoundTask(soundManager, this, "gingerCandleBlow", 3);
    }

    /**
     * -2, 21 and 30 go to the root. 14 is handled by the root (the puzzle button) and stays. 16, 23, 33 and 1 to 7 stay. 32
     * scores a hit. 37 blows the candles. -3 may play an idle animation. Any other code throws.
     */
    @Override
    public final TreeNode findChild(int i) {
        // Stays null unless the -3 branch picks an animation.
        GingerIdleAnimation idleAnimation = null;
        if (i != -3) {
            Main main2 = this.main;
            if (i == -2) {
                return main2.mainScene;
            }
            if (i != 14) {
                if (i != 16) {
                    if (i != 21) {
                        if (i == 23) {
                            return this;
                        }
                        if (i != 30) {
                            ZalriRelScene game = this.game;
                            if (i != 37) {
                                if (i != 32) {
                                    if (i != 33) {
                                        switch (i) {
                                            case 1:
                                            case 2:
                                            case 3:
                                            case 4:
                                            case 5:
                                            case 6:
                                            case 7:
                                                return this;
                                            default:
                                                throw new IllegalStateException("Unhandeled action triggered on " + CandleScene.class.getName() + ": " + i);
                                        }
                                    }
                                    return this;
                                }
                                // Code 32 adds 20 to zalriRelProgress and saves it before raising
                                // the game score. Two hits therefore add 40 to the progress and 2
                                // to the score.
                                UserProgress userProgress = this.ginger;
                                userProgress.zalriRelProgress += 20;
                                userProgress.save();
                                game.score++;
                                game.updateScore();
                                return this;
                            }
                            // Code 37 with no candle view has nothing to animate, so the state
                            // stays unchanged.
                            ZalriRelLayout zalriRelLayout = game.candleView;
                            if (zalriRelLayout == null) {
                                return this;
                            }
                            TaskRunnable taskRunnable = new TaskRunnable(26, null, false, zalriRelLayout);
                            // The layout is paused before the renderer is checked, so it stays
                            // paused even when the animation is not queued.
                            zalriRelLayout.paused = true;
                            SurfaceRenderer instance = SurfaceRenderer.getInstance();
                            AnimationTask candleBlowAnimation = new CandleBlowAnimation(zalriRelLayout, taskRunnable);
                            // When the renderer is not ready, the animation is only marked
                            // invisible and never sent.
                            if (!instance.isReady()) {
                                candleBlowAnimation.visible = false;
                                return this;
                            }
                            Handler handler = (TaskHandler) instance.reporter.handler;
                            // Queues the animation as message 0 on the renderer's handler, so it
                            // is processed on that handler's thread rather than here.
                            handler.sendMessage(handler.obtainMessage(0, candleBlowAnimation));
                            return this;
                        }
                    }
                    return main2.mainScene;
                }
            } else {
                // Code 14 is forwarded to the root node, but its result is dropped and this node
                // stays current.
                main2.mainScene.findChild(i);
            }
        } else if (this.counter++ % this.period == 0) {
            Random random2 = this.random;
            this.period = random2.nextInt(1) + 1;
            // Three equally likely picks: 0 gives animation 6, 1 gives 5 and 2 gives 4.
            int nextInt = random2.nextInt(3);
            if (nextInt != 0) {
                if (nextInt != 1) {
                    if (nextInt == 2) {
                        idleAnimation = new GingerIdleAnimation(4);
                    }
                } else {
                    idleAnimation = new GingerIdleAnimation(5);
                }
            } else {
                idleAnimation = new GingerIdleAnimation(6);
            }
            idleAnimation.priority = 10;
            idleAnimation.logState();
        }
        return this;
    }

    @Override
    public final void attachChild(Integer num, TreeNode treeNode) {
        AnalyticsLogger.checkThread();
        this.enabled = true;
        Main main2 = this.main;
        SceneContainer sceneContainer = main2.scenes;
        // When num is -2 the candle view is not entered here; any other num shows it if it is
        // hidden.
        if (num.intValue() == -2) {
            sceneContainer.getClass();
        } else {
            ZalriRelScene zalriRelScene = (ZalriRelScene) sceneContainer.candleScene;
            if (!zalriRelScene.visible) {
                zalriRelScene.enterScene("candle");
            }
        }
        main2.mainScene.getClass();
        // Every attach, whatever num is, logs idle animation 1.
        new GingerIdleAnimation(1).logState();
    }

    @Override
    public final void detachChild(Integer num, TreeNode treeNode) {
        AnalyticsLogger.checkThread();
        this.enabled = false;
        ZalriRelScene zalriRelScene = (ZalriRelScene) this.main.scenes.candleScene;
        // Exits the candle view only while it is visible, so a second detach leaves the view
        // alone.
        if (zalriRelScene.visible) {
            zalriRelScene.exitScene("candle");
        }
    }
}
