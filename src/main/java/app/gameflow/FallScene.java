/*
 * Falling state. attachChild shows the falling view and clears landed; detachChild hides the view.
 * findChild maps action codes to this node or the root. A group of codes keeps the state only
 * after code 36 sets landed and returns to the root before that. Code 20 toggles clip recording
 * while in this state.
 */
package app.gameflow;

import app.ads.AdEnums;
import app.animation3.AnimationTask;
import app.banners.FallingScene;
import app.bootstrap.StartupTask;
import app.clip.ClipRecorder;
import app.clip.SurfaceRenderer;
import app.clip.TaskIoException;
import app.ads10.GameActivityBase;
import app.billing4.AnalyticsLogger;
import app.ginger.GingerAnimation;
import app.task2.TreeNode;

import com.google.android.gms.internal.atv_ads_framework.s0_2;
import com.ixtenix.gingersbirthday.GingersBirthdayApplication;
import com.ixtenix.gingersbirthday.Main;

public final class FallScene extends TreeNode {
    public Main main;

    /**
     * Set false on each attach and true by code 36. findChild never clears it, so after landing
     * the gated codes keep this state.
     */
    public boolean landed;

    public FallScene(int i) {
        super(i);
    }

    @Override
    public final SceneRef createRenderer() {
        return null;
    }

    @Override
    public final void attachChild(Integer num, TreeNode treeNode) {
        AnalyticsLogger.checkThread();
        this.enabled = true;
        FallingScene fallingScene = (FallingScene) this.main.scenes.fallingScene;
        if (!fallingScene.visible) {
            fallingScene.enterScene("falling");
        }
        // Each new fall starts unlanded: 21 before 36 returns to the root, while 21 after 36
        // stays.
        this.landed = false;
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
    public final SceneRef createSecondaryRenderer() {
        return null;
    }

    @Override
    public final AnimationTask getEventSink() {
        return null;
    }

    /**
     * Maps an action code to the next state. -16, -2, 10 and 500 go to the root. 23, -3, -15, 1 to 7,
     * 9, 15 and 20 stay here. 36 marks landed and stays. 21, 33, 34, 38, 11, 12, 14, 16, 17 and 18
     * stay only once landed. Any other code throws.
     */
    @Override
    public final TreeNode findChild(int i) {
        Main main2 = this.main;
        if (i != -16) {
            if (i != 23) {
                if (i != 36) {
                    if (i != 38) {
                        if (i == 500) {
                            return main2.mainScene;
                        }
                        // -15: the recorder menu opened after a stop, as in the main state (guess).
                        if (i == -3 || i == -15) {
                            return this;
                        }
                        if (i == -2) {
                            return main2.mainScene;
                        }
                        // Code 20 stops a running recording, or otherwise starts a new session.
                        if (i == 20) {
                            ClipRecorder clipRecorder = SurfaceRenderer.getInstance().listener;
                            if (clipRecorder.running) {
                                clipRecorder.stopOnce(true);
                                return this;
                            }
                            try {
                                if (false) {
                                    throw (TaskIoException) null;
                                }
                                clipRecorder.startSession();
                                return this;
                            } catch (TaskIoException unused) {
                                GameActivityBase activity = GingersBirthdayApplication.appContext;
                                activity.runOnUiThread(new StartupTask(activity, 3));
                                return this;
                            }
                        }
                        // 21, 33 and 34 skip the switch and go straight to the landed check.
                        if (i != 21 && i != 33 && i != 34) {
                            outer:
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
                                    switch (i) {
                                        case 9:
                                            new GingerAnimation(1).logState();
                                            return this;
                                        case 10:
                                            return main2.mainScene;
                                        case 11:
                                        case 12:
                                            // 11 and 12 leave the inner switch, and the break
                                            // after it then leaves the outer one, reaching the
                                            // landed check.
                                            break;
                                        default:
                                            switch (i) {
                                                case 14:
                                                case 16:
                                                case 17:
                                                case 18:
                                                    // The labeled break leaves every switch at once and
                                                    // reaches the landed check.
                                                    break outer;
                                                case 15:
                                                    return this;
                                                default:
                                                    throw new IllegalStateException(AdEnums.concatInt(i,
                                                            "FallDownState unhandled action "));
                                            }
                                    }
                                    break;
                            }
                        }
                    }
                    // This landed check is shared by all gated codes, including 38, which jumps
                    // here directly.
                    if (!this.landed) {
                        return main2.mainScene;
                    }
                } else {
                    // Code 36 only records the landing and then falls through to return this.
                    this.landed = true;
                }
            }
            return this;
        }
        return main2.mainScene;
    }

    @Override
    public final void detachChild(Integer num, TreeNode treeNode) {
        AnalyticsLogger.checkThread();
        // Exits the falling view without a visibility check, unlike attach, which checks before
        // entering.
        this.enabled = false;
        ((FallingScene) this.main.scenes.fallingScene).exitScene("falling");
    }
}
