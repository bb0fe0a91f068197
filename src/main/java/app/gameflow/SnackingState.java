/*
 * Runs the snack mini-game as a node in a state tree. attachChild opens the snack scene and resets
 * per-visit state, and detachChild closes it and clears the offered snack and both mouth indices.
 * findChild turns integer event ids into eat, reject, burp or idle animations and returns the next
 * node. Eat events add to the saved snacking progress in UserProgress and may show puzzle rewards.
 * findChild dereferences main, progress, snackView and random, so these must be set before events
 * arrive.
 */
package app.gameflow;

import app.animation3.AnimationTask;
import app.animation3.PlaybackTask;
import app.audio.playback.RepeatingSoundTask;
import app.banners.SceneContainer;
import app.banners.SnackGameScene;
import app.billing4.AnalyticsLogger;
import app.clip.SurfaceRenderer;
import app.connectivity2.ConnectivityMonitor;
import app.ginger.GingerIdleAnimation;
import app.items.SnackItem;
import app.screen.GassClearcutClient;
import app.services2.ComponentHolder;
import app.snack.GingerSnackBurp;
import app.snack.GingerSnackEat;
import app.snack.GingerSnackReject;
import app.task2.TreeNode;

import com.google.android.gms.internal.atv_ads_framework.s0_2;
import com.ixtenix.gingersbirthday.Main;
import com.ixtenix.gingersbirthday.db.SnackItem$SnackCategory;

import java.util.EnumMap;
import java.util.Random;

/**
 * Snack game state node. findChild maps event ids to the node to go to next: this to stay in
 * snacking, main.mainScene to leave it.
 */
public final class SnackingState extends TreeNode {
    /**
     * Three flags, all set back to true on each attach.
     */
    public boolean[] snackAvailable;
    public Main main;
    /**
     * Eat animation started most recently; events 22 and 27 replace it and event 39 changes it in
     * place.
     */
    public GingerSnackEat currentSnack;
    /**
     * Latest reaction from event 29: either a reject sound built as GingerSnackBurp(2) or a
     * GingerSnackReject.
     */
    public PlaybackTask currentReaction;
    /**
     * Read by event 27: -3 plays a plain eat, -1 plays idle, 1 to 3 pick eat stages 2 to 0, and
     * any other value throws; detach resets it to -1.
     */
    public int mouthOpenIndex;
    public int pendingIndex;
    /**
     * Read by event 29: -2 plays a reject sound, -1 plays idle, 4 to 7 pick reject stages, and any
     * other value throws; detach resets it to -1.
     */
    public int rejectMouthIndex;
    /**
     * Set by events 22 and 29, cleared when event 27 queues a waiting eat, whose startRequested
     * copies its value first.
     */
    public boolean snackEaten;
    public SnackGameScene snackView;
    /**
     * Time of the last attach or detach, in epoch milliseconds.
     */
    public long lastChangeTimeMs;
    /**
     * Copied into ateRecently of the next eat animation from event 22 and then cleared, so only
     * that one eat sees it.
     */
    public boolean introPending;
    /**
     * Gate for event 22; detach clears it.
     */
    public boolean canEatLastOfferedSnack;
    public SnackItem currentSnackItem;
    /**
     * A new empty map keyed by SnackCategory is made on each attach.
     */
    public EnumMap snackByCategory;
    public UserProgress progress;
    public Random random;

    public SnackingState(int kind) {
        super(kind);
    }

    @Override
    public final PurposeBasis createRenderer() {
        return null;
    }

    @Override
    public final AnimationTask getEventSink() {
        // getClass throws NullPointerException here if main is unset, before the sound task is
        // built.
        this.main.getClass();
        GassClearcutClient wireEncoder = GassClearcutClient.getInstance();
        // Each call builds a new repeating sound task bound to this node for "masterPose".
        return new RepeatingSoundTask(wireEncoder, this, "masterPose", 0);
    }

    @Override
    public final PurposeBasis createSecondaryRenderer() {
        return null;
    }

    @Override
    public final s0_2 getRegistry() {
        return null;
    }

    @Override
    public final TreeNode findChild(int nodeId) {
        switch (nodeId) {
            case -3:
                // The idle animation at priority 10 starts only while no food is being carried.
                if (this.snackView.carriedFood == null) {
                    GingerIdleAnimation idleAnimation = new GingerIdleAnimation(2);
                    idleAnimation.priority = 10;
                    idleAnimation.logState();
                }
                return this;
            case -2:
            case 11:
            case 12:
            case 31:
            case 35:
                return this.main.mainScene;
            case -1:
                return this.main.mainScene;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                return this;
            case 17:
                // mainScene picks the node for this event.
                return this.main.mainScene.goToFoodOrHome();
            case 18:
                this.main.showBannerForId(1);
                return this;
            case 19:
                // Unlike event 18, which always shows banner 1, this event shows it only while
                // connected.
                if (((ConnectivityMonitor) ComponentHolder.getInstance().connectivityObserver())
                        .getConnectivityState().isConnected) {
                    this.main.showBannerForId(1);
                }
                return this;
            case 21:
                return this.main.mainScene;
            case 22:
                com.bumptech.glide.e.e(
                        "EatingSnack snack, but not in snack state! ",
                        this.enabled);
                // Only a snack that may be eaten is consumed; otherwise the event only reports the
                // flag and stays in snacking.
                if (this.canEatLastOfferedSnack) {
                    // An eat animation still running is reused by clearing its pending and waiting
                    // flags; otherwise a fresh one with stage -1 is built and started.
                    if (AnalyticsLogger
                            .isRunning(this.currentSnack)) {
                        GingerSnackEat snackEat = this.currentSnack;
                        snackEat.pendingEat = false;
                        snackEat.waiting = false;
                        this.currentSnack.ateRecently = this.introPending;
                        this.introPending = false;
                    } else {
                        GingerSnackEat snackEat = new GingerSnackEat();
                        snackEat.pendingEat = false;
                        snackEat.stage = -1;
                        snackEat.startRequested = false;
                        snackEat.random = new Random(System.currentTimeMillis());
                        snackEat.eatSounds = new String[]{"snackEat1", "snackEat2", "snackEat3"};
                        snackEat.introSounds = new String[]{"snackIntro02", "snackIntro05"};
                        snackEat.rejectPending = false;
                        this.currentSnack = snackEat;
                        snackEat.ateRecently = this.introPending;
                        this.introPending = false;
                        this.currentSnack.logState();
                    }
                    SnackGameScene ex = this.snackView;
                    // Marks the scene finished and refreshes the board sector, if a board exists.
                    ex.isFinished = true;
                    if (ex.board != null) {
                        ex.board.updateSector();
                    }
                    // Each eaten snack adds 25 to the snacking progress.
                    UserProgress progress = this.progress;
                    progress.snackingGameProgress += 25;
                    progress.save();
                    // From 75 the counter reaches 100, so the view updates and a reward may show;
                    // from 100 it reaches 125 and both are skipped, while the counter keeps
                    // growing past 100.
                    if (progress.snackingGameProgress <= 100) {
                        this.snackView.updateProgress();
                        Main main = this.main;
                        // The puzzle reward shows only when main is not blocked and some puzzle is
                        // still locked.
                        if (!main.isBlocked(false) && !main.puzzleManager.areAllPuzzlesUnlocked()) main.puzzleRewards.show(-1, true);
                    }
                    if (!this.snackEaten) this.snackEaten = true;
                } else com.bumptech.glide.e.h(false, "canEatLastOfferedSnack is: " + this.canEatLastOfferedSnack);
                return this;
            case 27:
                // Reacts only when no eat animation is running, or when one is pending but not
                // active3.
                if (!AnalyticsLogger
                        .isRunning(this.currentSnack)
                        || (this.currentSnack.pendingEat
                                && !this.currentSnack.active3)) {
                    switch (this.mouthOpenIndex) {
                        // Plain eat that is not waiting, left at stage -1.
                        case -3: {
                            GingerSnackEat snackEat = new GingerSnackEat();
                            snackEat.pendingEat = false;
                            snackEat.stage = -1;
                            snackEat.startRequested = false;
                            snackEat.random = new Random(System.currentTimeMillis());
                            snackEat.eatSounds = new String[]{"snackEat1", "snackEat2", "snackEat3"};
                            snackEat.introSounds = new String[]{"snackIntro02", "snackIntro05"};
                            snackEat.rejectPending = false;
                            snackEat.waiting = false;
                            this.currentSnack = snackEat;
                            snackEat.logState();
                            break;
                        }

                        case -1:
                            new GingerIdleAnimation(1).logState();
                            break;

                        // Any other index queues a pending, waiting eat whose start follows
                        // snackEaten.
                        default:
                            boolean startEatAfterClosing =
                                    this.snackEaten;
                            GingerSnackEat snackEat = new GingerSnackEat();
                            snackEat.pendingEat = false;
                            snackEat.stage = -1;
                            snackEat.startRequested = false;
                            snackEat.random = new Random(System.currentTimeMillis());
                            snackEat.eatSounds = new String[]{"snackEat1", "snackEat2", "snackEat3"};
                            snackEat.introSounds = new String[]{"snackIntro02", "snackIntro05"};
                            snackEat.rejectPending = false;
                            snackEat.waiting = true;
                            snackEat.startRequested = startEatAfterClosing;
                            this.currentSnack = snackEat;
                            this.currentSnack.pendingEat = true;
                            // Index 2, for example, gives stage 1; indices such as 0 or 4 throw
                            // IllegalStateException.
                            switch (this.mouthOpenIndex) {
                                case -1:
                                    this.currentSnack.pendingEat =
                                            false;
                                    this.currentSnack.stage = -1;
                                    break;

                                case 1:
                                    this.currentSnack.stage = 2;
                                    break;

                                case 2:
                                    this.currentSnack.stage = 1;
                                    break;

                                case 3:
                                    this.currentSnack.stage = 0;
                                    break;

                                default:
                                    throw new IllegalStateException(
                                            "Unhadled mouth open index: "
                                                    + this.mouthOpenIndex);
                            }
                            this.currentSnack.logState();
                            // Cleared so the next waiting eat does not start unless a later eat or
                            // reject sets it again.
                            this.snackEaten = false;
                            break;
                    }
                }
                return this;
            case 28:
                UserProgress progress = this.progress;
                Random rand = this.random;
                // After completion a sound plays whenever progress is at most 110, and otherwise
                // only on a coin flip; since progress moves in steps of 25, 100 always plays and
                // 125 plays half the time.
                if (progress.isSnackingGameComplete()
                        && (rand.nextInt(2) == 0
                                || progress.snackingGameProgress <= 110)) {
                    // A second draw picks a burp or a fart sound set.
                    switch (rand.nextInt(2)) {
                        case 0: {
                            GingerSnackBurp burp = new GingerSnackBurp(0);
                            burp.random = new Random(System.currentTimeMillis());
                            burp.snackNames = new String[]{"snackBurp02", "snackBurp03", "snackBurp04"};
                            burp.logState();
                            break;
                        }
                        case 1: {
                            GingerSnackBurp fart = new GingerSnackBurp(1);
                            fart.random = new Random(System.currentTimeMillis());
                            fart.snackNames = new String[]{"snackFart05", "snackFart13"};
                            fart.logState();
                            break;
                        }
                    }
                }
                // Runs for every event 28, whether or not a sound played.
                this.snackView.isFinished = false;
                break;
            case 29:
                // Reacts only when no eat animation is running or the current one is pending.
                if (!AnalyticsLogger
                        .isRunning(this.currentSnack)
                        || this.currentSnack.pendingEat) {
                    switch (this.rejectMouthIndex) {
                        case -2: {
                            GingerSnackBurp rejectSound = new GingerSnackBurp(2);
                            rejectSound.random = new Random(System.currentTimeMillis());
                            rejectSound.snackNames = new String[]{"snackReject06", "snackReject12"};
                            currentReaction = rejectSound;
                            rejectSound.logState();
                            break;
                        }
                        case -1:
                            new GingerIdleAnimation(1).logState();
                            break;
                        default:
                            currentReaction = new GingerSnackReject();
                            GingerSnackReject snackReject =
                                    (GingerSnackReject)
                                            currentReaction;
                            snackReject.pending = true;
                            snackReject = (GingerSnackReject)
                                            currentReaction;
                            // Indices 4, 5, 6 and 7 map to stages 2, 0, 3 and 1; any other index
                            // throws.
                            switch (this.rejectMouthIndex) {
                                case -1:
                                    snackReject.pending = false;
                                    snackReject.stage = -1;
                                    break;

                                case 4:
                                    snackReject.stage = 2;
                                    break;

                                case 5:
                                    snackReject.stage = 0;
                                    break;

                                case 6:
                                    snackReject.stage = 3;
                                    break;

                                case 7:
                                    snackReject.stage = 1;
                                    break;

                                default:
                                    throw new IllegalStateException(
                                            "Unhadled mouth open index: "
                                                    + this.rejectMouthIndex);
                            }
                            ((GingerSnackReject)
                                            currentReaction)
                                    .logState();
                            break;
                    }
                }
                // Set whether or not a reaction played.
                if (!this.snackEaten) this.snackEaten = true;
                return this;
            case 2:
            case 20:
            case 34:
                return this;
            case 39:
                GingerSnackEat ex = this.currentSnack;
                // With no eat animation yet this event does nothing; otherwise it marks the eat
                // for rejection at stage 2 and stops it waiting.
                if (ex != null) {
                    ex.rejectPending = true;
                    ex.waiting = false;
                    ex.stage = 2;
                }
                break;
            default:
                return this.main.mainScene;
        }
        return this;
    }

    @Override
    public final void attachChild(Integer nodeId, TreeNode child) {
        // Thread check comes before any state or scene change.
        AnalyticsLogger.checkThread();
        this.enabled = true;
        SceneContainer ex = this.main.scenes;
        // Id -2 keeps the scene as it is; any other id enters it only if it is not already
        // visible.
        if (nodeId.intValue() != -2) {
            SnackGameScene scene =
                    (SnackGameScene) ex.snackScene;
            if (!scene.visible) scene.enterScene("snack");
        }
        this.snackByCategory = new EnumMap(SnackItem$SnackCategory.class);
        this.snackAvailable = new boolean[]{true, true, true};
        SurfaceRenderer.getInstance().stopRecording();
        // getClass only forces a NullPointerException if mainScene is unset.
        this.main.mainScene.getClass();
        new GingerIdleAnimation(1).logState();
        this.lastChangeTimeMs = System.currentTimeMillis();
    }

    @Override
    public final void detachChild(Integer nodeId, TreeNode child) {
        // Mirrors attachChild: leaves the scene if it is visible and drops the offered snack, so a
        // later event 22 cannot eat it.
        AnalyticsLogger.checkThread();
        this.enabled = false;
        SnackGameScene ex =
                (SnackGameScene) this.main.scenes.snackScene;
        if (ex.visible) ex.exitScene("snack");
        this.currentSnackItem = null;
        this.canEatLastOfferedSnack = false;
        this.mouthOpenIndex = -1;
        this.rejectMouthIndex = -1;
        this.lastChangeTimeMs = System.currentTimeMillis();
    }

    @Override
    public final boolean isReady() {
        return false;
    }
}
