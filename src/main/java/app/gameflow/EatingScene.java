/*
 * Eating-with-Ginger state. attachChild swaps the base and main views for the eating view and
 * starts a chain of eat animations. findChild advances the chain, ends it or returns to the root.
 * Each eat picks a duration of 1 to 3 and a variant, using lastRoll and streak carried between
 * calls. detachChild brings the base and main views back.
 */
package app.gameflow;

import java.util.Random;

import app.animation3.AnimationTask;
import app.animation3.PlaybackTask;
import app.banners.BaseSceneView;
import app.banners.MainScene;
import app.banners.SceneContainer;
import app.billing4.AnalyticsLogger;
import app.eating.EatAnimation;
import app.eating.EatEndAnimation;
import app.ginger.GingerIdleAnimation;
import app.task2.TreeNode;

import com.google.android.gms.internal.atv_ads_framework.s0_2;
import com.ixtenix.gingersbirthday.Main;

public final class EatingScene extends TreeNode {
    public final Main main;
    public final Random rng;
    public PlaybackTask current;
    /**
     * lastRoll is the previous duration and prevents two 3s in a row. streak sums the durations
     * since the last special variant.
     */
    public int lastRoll;
    public int streak;

    public EatingScene(Main main2) {
        super(0);
        this.rng = new Random(System.currentTimeMillis());
        this.main = main2;
    }

    public final void startNextEat() {

        int duration;
        float chance = rng.nextFloat();
        // About 80% of rolls give 1 or 2; the rest give 3.
        if (chance < 0.8f) {
            duration = 1 + rng.nextInt(2);
        } else {
            duration = 3;
        }
        // A 3 right after a 3 is re-rolled to 1 or 2, so 3 never occurs twice running.
        if (duration == 3 && lastRoll == 3) {
            duration = 1 + rng.nextInt(2);
        }

        lastRoll = duration;
        streak += duration;
        // Example: durations 2, 2, 1 give streak 2, 4, 5. The third eat then uses variant 1 or 2
        // at even odds, and streak resets to 0.
        if (streak >= 5) {
            streak = 0;
            chance = rng.nextFloat();
            if (chance < 0.5) {
                current = new EatAnimation(1, duration);
                current.logState();
            } else {
                current = new EatAnimation(2, duration);
                current.logState();
            }
        } else {
            current = new EatAnimation(0, duration);
            current.logState();
        }
    }

    @Override
    public final TreeNode findChild(int i) {
        Main main2 = this.main;
        if (i != -2) {
            if (i != 25) {
                if (i != 26) {
                    return main2.mainScene;
                }
                startNextEat();
            } else if (!(this.current instanceof EatEndAnimation)) {
                EatEndAnimation animation = new EatEndAnimation();
                animation.random = new Random(System.currentTimeMillis());
                // The end animation receives its own time-seeded Random along with these three
                // sound names.
                animation.sounds = new String[]{"eatEnd01", "eatEnd09", "eatEnd10"};
                this.current = animation;
                animation.logState();
            }
            return this;
        }
        // Code -2 logs idle animation 1 before handing control back to the root.
        main2.mainScene.getClass();
        new GingerIdleAnimation(1).logState();
        return main2.mainScene;
    }

    @Override
    public final void attachChild(Integer num, TreeNode treeNode) {
        AnalyticsLogger.checkThread();
        this.enabled = true;
        Main main2 = this.main;
        SceneContainer sceneContainer = main2.scenes;
        BaseSceneView baseSceneView = (BaseSceneView) sceneContainer.baseScene;
        if (baseSceneView.visible) {
            baseSceneView.exitScene("baseScene");
        }
        MainScene mainScene = (MainScene) sceneContainer.mainScene;
        if (mainScene.visible) {
            mainScene.exitScene("mainScene");
        }
        app.banners.EatingScene eatingScene = (app.banners.EatingScene) sceneContainer.eatingScene;
        if (!eatingScene.visible) {
            eatingScene.enterScene("eatingWithGinger");
        }
        ((app.banners.EatingScene) main2.scenes.eatingScene).onProgress(main2.bannerController.getBannerHeight());
        // Resetting before the first eat stops an earlier session's lastRoll or streak from
        // shaping it. lastRoll 1 allows the opening roll to be 3.
        this.current = null;
        this.lastRoll = 1;
        this.streak = 0;
        startNextEat();
    }

    @Override
    public final s0_2 getRegistry() {
        return null;
    }

    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    public final AnimationTask getEventSink() {
        return null;
    }

    @Override
    public final SceneRef createRenderer() {
        return null;
    }

    @Override
    public final SceneRef createSecondaryRenderer() {
        return null;
    }

    @Override
    public final void detachChild(Integer num, TreeNode treeNode) {
        AnalyticsLogger.checkThread();
        this.enabled = false;
        Main main2 = this.main;
        SceneContainer sceneContainer = main2.scenes;
        app.banners.EatingScene eatingScene = (app.banners.EatingScene) sceneContainer.eatingScene;
        // Reverses attach: hides the eating view, then shows the base and main views only if they
        // are hidden.
        if (eatingScene.visible) {
            eatingScene.exitScene("eatingWithGinger");
        }
        BaseSceneView baseSceneView = (BaseSceneView) sceneContainer.baseScene;
        if (!baseSceneView.visible) {
            baseSceneView.enterScene("baseScene");
        }
        MainScene mainScene = (MainScene) sceneContainer.mainScene;
        if (!mainScene.visible) {
            mainScene.enterScene("mainScene");
        }
    }
}
