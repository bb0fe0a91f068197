/*
 * Drives the main scene's on-screen controls. On entering the scene it looks up its views once,
 * binds a touch listener to each button, and sets every control's visibility and image from the
 * current game state. refreshPuzzleButtons is the central refresh, and update and refresh re-run
 * it. It reads the snack, candle and falling scenes through main.scenes, Main's back-press and
 * recording state, and the task flags in userProgress. openCandles lights the candle for the
 * number of finished tasks and schedules its follow-up on main.uiHandler once the animation has
 * played. The food count follows event 2 on main.eventBus, subscribed in enterScene and dropped in
 * exitScene.
 */
package app.banners;

import app.json.io.ButtonHolder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtenix.gingersbirthday.Main;
import com.ixtenix.gingersbirthday.R;
import com.ixtenix.gingersbirthday.food.FoodState;
import com.ixtenix.gingersbirthday.scene.BaseScene$OpenCandlesFromType;

import java.text.NumberFormat;

import ads.scene.AdSlot;
import app.ads.AdEnums;
import app.bootstrap.RemoteConfig;
import app.zalrirel.ZalriRelLayout;
import app.clip.SurfaceRenderer;
import app.animation3.AnimationTask;
import events.EventListener2;

/**
 * Relies on the inherited AdSlot visible flag to gate its refresh methods, and receives event 2 as
 * an EventListener2.
 */
public final class BaseSceneView extends AdSlot implements EventListener2
{
    /**
     * The three candle images are given their lit or default images by refreshPuzzleButtons and
     * are animated by openCandles. Like every non-final view field, they stay null until the first
     * enterScene.
     */
    public ImageView candleOne;
    public ImageView candleThree;
    public ImageView candleTwo;
    public final RelativeLayout container2;
    public View bottomBubble;
    public final View foodFrame;
    public final TextView foodCountLabel;
    public final Main main;
    public RelativeLayout promoLayer;
    public ImageView puzzleIconOne;
    public ImageView puzzleIconTwo;
    public LinearLayout puzzleRow;
    public LinearLayout buttonRow;
    /**
     * The ButtonHolder taken from sceneBridge. Its rootLayout becomes root, and it owns the button
     * bindings and the show and enable calls.
     */
    public final ButtonHolder scene;
    public final SceneContainer sceneBridge;
    public ImageView snackButton;
    public final TextView foodCountShadow;
    public View topBubble;
    public final RelativeLayout root;
    public ImageView candleFrame;
    public ImageView gameButton;
    public ImageView puzzleButton;
    public View settingsFrame;
    /**
     * Becomes true once enterScene has found and bound the lazily looked-up views.
     * updateFoodButton and part of refreshPuzzleButtons check it before using them.
     */
    public boolean initialized;
    public ImageView shopButton;
    public ImageView settingsButton;
    public ImageView foodButton;

    /**
     * Resolves only the final fields here; the remaining views are found on the first enterScene.
     */
    public BaseSceneView(final Main main, final SceneContainer sceneBridge) {
        super(0);
        this.initialized = false;
        this.main = main;
        this.sceneBridge = sceneBridge;
        this.scene = (ButtonHolder)this.sceneBridge.buttonHolder;
        this.root = (RelativeLayout)this.scene.rootLayout;
        this.foodFrame = main.findViewById(R.id.food_frame);
        this.container2 = (RelativeLayout)main.findViewById(R.id.container_2);
        this.foodCountLabel = (TextView)main.findViewById(R.id.food_count_label);
        this.foodCountShadow = (TextView)main.findViewById(R.id.food_count_shadow);
    }

    /**
     * Sums each frame's duration in milliseconds. Frames of 100, 100 and 250 give 450, and a
     * drawable with no frames gives 0.
     */
    public static long totalDuration(final AnimationDrawable animationDrawable) {
        long n = 0L;
        for (int i = 0; i < animationDrawable.getNumberOfFrames(); ++i)
        {
            n += animationDrawable.getDuration(i);
        }
        return n;
    }

    @Override
    public final void enterScene(final String s) {
        // The argument is ignored; the super call always receives "baseScene".
        super.enterScene("baseScene");
        this.root.setVisibility(View.VISIBLE);
        // Lookup and binding run only on the first entry, so re-entering the scene never binds a
        // second listener to the same button.
        if (!this.initialized) {
            this.topBubble = this.main.findViewById(R.id.top_bubble);
            this.bottomBubble = this.main.findViewById(R.id.bottom_bubble);
            this.candleFrame = (ImageView)this.main.findViewById(R.id.candle_frame);
            this.promoLayer = (RelativeLayout)this.main.findViewById(R.id.cross_promo_button_holder);
            // Each number is a SceneTouchListener mode, and the action for it is chosen in that
            // listener's switch, so the two must stay in step.
            this.scene.bindButton(this.topBubble.getId(), new SceneTouchListener(this, 3));
            this.scene.bindButton(this.bottomBubble.getId(), new SceneTouchListener(this, 4));
            this.scene.bindButton(this.candleFrame.getId(), new SceneTouchListener(this, 5));
            this.scene.bindButton(this.promoLayer.getId(), new SceneTouchListener(this, 6));
            this.gameButton = (ImageView)this.main.findViewById(R.id.game_button);
            this.candleOne = (ImageView)this.main.findViewById(R.id.candle_one);
            this.candleTwo = (ImageView)this.main.findViewById(R.id.candle_two);
            this.candleThree = (ImageView)this.main.findViewById(R.id.candle_three);
            this.puzzleIconTwo = (ImageView)this.main.findViewById(R.id.puzzle_button_03);
            this.puzzleIconOne = (ImageView)this.main.findViewById(R.id.puzzle_button);
            this.puzzleButton = (ImageView)this.main.findViewById(R.id.puzzle_button_02);
            this.snackButton = (ImageView)this.main.findViewById(R.id.snack_button);
            this.settingsButton = (ImageView)this.main.findViewById(R.id.settings_button);
            this.settingsFrame = this.main.findViewById(R.id.settings_frame);
            this.shopButton = (ImageView)this.main.findViewById(R.id.shop_button);
            this.puzzleRow = (LinearLayout)this.main.findViewById(R.id.puzzle_bar);
            this.buttonRow = (LinearLayout)this.main.findViewById(R.id.button_row);
            this.foodButton = (ImageView)this.main.findViewById(R.id.food_button);
            this.scene.bindButton(this.gameButton.getId(), new SceneTouchListener(this, 7));
            // puzzleIconTwo gets its own listener, which can drop a press made right after the
            // snacking state changed.
            this.scene.bindButton(this.puzzleIconTwo.getId(), new WhistleTouchListener(this));
            this.scene.bindButton(this.puzzleIconOne.getId(), new SceneTouchListener(this, 8));
            this.scene.bindButton(this.puzzleButton.getId(), new SceneTouchListener(this, 9));
            this.scene.bindButton(this.snackButton.getId(), new SceneTouchListener(this, 10));
            this.scene.bindButton(this.shopButton.getId(), new SceneTouchListener(this, 0));
            this.scene.bindButton(this.settingsButton.getId(), new SceneTouchListener(this, 1));
            this.scene.bindButton(this.foodButton.getId(), new SceneTouchListener(this, 2));
            this.initialized = true;
        }
        // These refreshes come after the lookups because they read the views found above.
        this.updateFoodButton(this.main.hasShownSplash);
        this.setBubbleVisible(true);
        this.updateSettingsButtons(true);
        this.refreshPuzzleButtons();
        this.scene.show();
        this.scene.enable();
        // Paired with removeListener in exitScene; onEvent throws for any id other than 2.
        this.main.eventBus.addListener(2, (EventListener2)this);
    }

    @Override
    public final void exitScene(final String s) {
        super.exitScene("baseScene");
        this.root.setVisibility(View.GONE);
        // Passing false hides the food button and the bottom bubble whatever the other scene state
        // is.
        this.updateFoodButton(false);
        this.setBubbleVisible(false);
        this.main.eventBus.removeListener(2, (EventListener2)this);
    }

    /**
     * puzzlesDone selects which candle's animated drawable is started. A count of 0, like any
     * count outside 1 to 3, throws before anything is scheduled.
     */
    public final void openCandles(final BaseScene$OpenCandlesFromType baseScene$OpenCandlesFromType) {
        final int puzzlesDone = this.countPuzzlesDone();
        long duration = 0L;
        if (puzzlesDone == 1) {
            this.candleOne.setImageResource(R.drawable.candle_one_animated);
            final AnimationDrawable animationDrawable = (AnimationDrawable)this.candleOne.getDrawable();
            animationDrawable.start();
            // duration is the full animation length, so the delayed steps below wait until the
            // candle animation has played once.
            duration = totalDuration(animationDrawable);
        }
        else if (puzzlesDone == 2) {
            this.candleTwo.setImageResource(R.drawable.candle_two_animated);
            final AnimationDrawable animationDrawable2 = (AnimationDrawable)this.candleTwo.getDrawable();
            animationDrawable2.start();
            if (0L <= totalDuration(animationDrawable2)) {
                duration = totalDuration(animationDrawable2);
            }
        }
        else if (puzzlesDone == 3) {
            this.candleThree.setImageResource(R.drawable.candle_three_animated);
            final AnimationDrawable animationDrawable3 = (AnimationDrawable)this.candleThree.getDrawable();
            animationDrawable3.start();
            if (0L <= totalDuration(animationDrawable3)) {
                duration = totalDuration(animationDrawable3);
            }
        }
        else {
            throw new IllegalStateException(AdEnums.concatInt(puzzlesDone, "incorrect puzzlesDone: "));
        }
        final Main main = this.main;
        // Only a call from the candle game schedules the runnable below. If the candle game is
        // visible and all three tasks are done, its ZalriRelLayout is paused first.
        if (puzzlesDone >= 1 && baseScene$OpenCandlesFromType == BaseScene$OpenCandlesFromType.CANDLE_GAME) {
            final ZalriRelScene zalriRelScene = (ZalriRelScene)this.sceneBridge.candleScene;
            if (zalriRelScene.visible && puzzlesDone == 3) {
                final ZalriRelLayout candleView = zalriRelScene.candleView;
                if (candleView != null) {
                    candleView.paused = true;
                }
            }
            // Built from this view and the count, and posted to the UI handler to run once the
            // candle animation ends.
            final androidx.core.content.res.a_2 runnable = new androidx.core.content.res.a_2(this, puzzlesDone, 3);
            final Handler uiHandler = main.uiHandler;
            uiHandler.postDelayed((Runnable)runnable, duration);
        }
        else if (puzzlesDone == 3 && baseScene$OpenCandlesFromType == BaseScene$OpenCandlesFromType.SNACK_GAME) {
            final SnackGameScene snackScene = (SnackGameScene) main.scenes.snackScene;
            snackScene.isLocked = true;
            final SceneRunnable runnable2 = new SceneRunnable(this, 0);
            // From the snack game, only the third finished task does anything here. The snack
            // scene is locked, and a mode-0 SceneRunnable starts puzzleGameState 3800 ms after the
            // animation ends; a 1200 ms animation gives a 5000 ms delay.
            main.uiHandler.postDelayed((Runnable)runnable2, duration + 3800L);
        }
        final SurfaceRenderer instance = SurfaceRenderer.getInstance();
        // Reached on every call that does not throw: a one-shot PromptTask in mode 0, which plays
        // the ting_ting sound.
        final AnimationTask animationTask = new PromptTask(0);
        animationTask.loop = false;
        instance.queueFrame(animationTask);
    }

    // The three puzzle icons stand for the three tasks (showering, the candle game, snacking); the
    // main scene points at the open ones under these names.
    public final ImageView getFirstTaskIcon() {
        return this.puzzleIconOne;
    }

    public final ImageView getSecondTaskIcon() {
        return this.puzzleButton;
    }

    public final ImageView getThirdTaskIcon() {
        return this.puzzleIconTwo;
    }

    /** The main scene's refresh after the puzzle progress moved. */
    public final void update() {
        refreshPuzzleButtons();
    }

    /** The same refresh after the video gallery's availability changed. */
    public final void refresh() {
        refreshPuzzleButtons();
    }

    /**
     * Does nothing while this scene is hidden or the candle game is showing. Visibility is driven
     * by the snack scene, recording, and onBackPressedHandled(false).
     */
    public final void refreshPuzzleButtons() {
        if (!this.visible) {
            return;
        }
        final Main main = this.main;
        final boolean zalriRelVisible = ((ZalriRelScene) main.scenes.candleScene).visible;
        if (zalriRelVisible) {
            return;
        }
        // Past the guards, topBubble is used without a null check, so this needs a visible scene
        // that has already been through enterScene.
        this.topBubble.setVisibility(View.VISIBLE);
        final boolean mStartingDelay = this.initialized;
        final int n = 8;
        if (mStartingDelay) {
            if (this.visible) {
                // foodFrame and puzzleRow are shown together only while Main reports back as not
                // handled.
                final boolean onBackPressedHandled = main.onBackPressedHandled(false);
                int visibility;
                if (!onBackPressedHandled) {
                    visibility = View.VISIBLE;
                }
                else {
                    visibility = View.GONE;
                }
                this.foodFrame.setVisibility(visibility);
                int visibility2;
                if (!onBackPressedHandled) {
                    visibility2 = View.VISIBLE;
                }
                else {
                    visibility2 = View.GONE;
                }
                this.puzzleRow.setVisibility(visibility2);
            }
        }
        this.setBubbleVisible(true);
        final AdSlot mMopubAdManager = (SnackGameScene) this.main.scenes.snackScene;
        boolean b;
        // b is true only when the snack scene exists and is visible. A missing object counts as
        // hidden.
        if (mMopubAdManager != null && mMopubAdManager.visible) {
            b = true;
        }
        else {
            b = false;
        }
        final RelativeLayout promoLayer = this.promoLayer;
        int visibility3;
        // The promo layer shows only while the snack scene is hidden and recording is active. The
        // button row shows only while the snack scene is visible and back is not handled.
        if (b == false && this.main.isRecordingActive()) {
            visibility3 = View.VISIBLE;
        }
        else {
            visibility3 = n;
        }
        promoLayer.setVisibility(visibility3);
        int visibility4;
        if (!this.main.onBackPressedHandled(false) && b) {
            visibility4 = View.VISIBLE;
        }
        else {
            visibility4 = n;
        }
        this.buttonRow.setVisibility(visibility4);
        // Settings are refreshed only when the snack scene is hidden.
        if (!b) {
            this.updateSettingsButtons(true);
        }
        // The candle frame is the inverse of b: hidden while the snack scene shows, visible
        // otherwise.
        final ImageView candleFrame = this.candleFrame;
        int visibility5;
        if (b) {
            visibility5 = n;
        }
        else {
            visibility5 = View.VISIBLE;
        }
        candleFrame.setVisibility(visibility5);
        final Main main2 = this.main;
        // A task's icon uses its active image when that task is complete. Once
        // areAllPuzzlesUnlocked is true, every icon reverts to its plain image.
        final boolean areAllPuzzlesUnlocked = main2.puzzleManager.areAllPuzzlesUnlocked();
        boolean b3;
        if (main2.userProgress.isShoweringComplete() && !areAllPuzzlesUnlocked) {
            b3 = true;
        }
        else {
            b3 = false;
        }
        boolean b4;
        if (main2.userProgress.isZalriRelComplete() && !areAllPuzzlesUnlocked) {
            b4 = true;
        }
        else {
            b4 = false;
        }
        boolean b5;
        if (main2.userProgress.isSnackingGameComplete() && !areAllPuzzlesUnlocked) {
            b5 = true;
        }
        else {
            b5 = false;
        }
        // puzzleIconOne follows showering, puzzleIconTwo follows snacking and puzzleButton follows
        // the candle game, the same pairing the three getters above return.
        final ImageView puzzleIconOne = this.puzzleIconOne;
        int imageResource;
        if (b3) {
            imageResource = R.drawable.puzzle_button_active;
        }
        else {
            imageResource = R.drawable.puzzle_button;
        }
        puzzleIconOne.setImageResource(imageResource);
        final ImageView puzzleIconTwo = this.puzzleIconTwo;
        int imageResource2;
        if (b5) {
            imageResource2 = R.drawable.puzzle_button_three_active;
        }
        else {
            imageResource2 = R.drawable.puzzle_button_three;
        }
        puzzleIconTwo.setImageResource(imageResource2);
        final ImageView puzzleButton = this.puzzleButton;
        int imageResource3;
        if (b4) {
            imageResource3 = R.drawable.puzzle_button_two_active;
        }
        else {
            imageResource3 = R.drawable.puzzle_button_two;
        }
        puzzleButton.setImageResource(imageResource3);
        // one lit candle bitmap per finished puzzle
        Bitmap decodeResource = null;
        Bitmap decodeResource2 = null;
        Bitmap decodeResource3 = null;
        // The nested checks fall through like a switch. A count of 3 decodes all three bitmaps, 2
        // decodes the first two, 1 only the first, and 0 or all-unlocked leaves all three null.
        // With two tasks done, candleOne and candleTwo get decoded bitmaps and candleThree keeps
        // its fixed resource.
        decode: {
            if (!areAllPuzzlesUnlocked) {
                final int countPuzzlesDone = this.countPuzzlesDone();
                if (countPuzzlesDone != 0) {
                    if (countPuzzlesDone != 1) {
                        if (countPuzzlesDone != 2) {
                            if (countPuzzlesDone != 3) {
                                throw new IllegalStateException("IllegalStateException ");
                            }
                            decodeResource = BitmapFactory.decodeResource(this.main.getResources(), 2131231469);
                        }
                        decodeResource2 = BitmapFactory.decodeResource(this.main.getResources(), 2131231461);
                    }
                    else {
                        decodeResource2 = null;
                    }
                    decodeResource3 = BitmapFactory.decodeResource(this.main.getResources(), 2131231453);
                    break decode;
                }
            }
            decodeResource3 = null;
        }
        // A null bitmap falls back to a fixed resource, so each refresh replaces any drawable that
        // openCandles had started on a candle.
        if (decodeResource3 != null) {
            this.candleOne.setImageBitmap(decodeResource3);
        }
        else {
            this.candleOne.setImageResource(2131231447);
        }
        if (decodeResource2 != null) {
            this.candleTwo.setImageBitmap(decodeResource2);
        }
        else {
            this.candleTwo.setImageResource(2131231455);
        }
        if (decodeResource != null) {
            this.candleThree.setImageBitmap(decodeResource);
        }
        else {
            this.candleThree.setImageResource(2131231463);
        }
        // Ends by syncing the food count, and the food button with main.hasShownSplash.
        this.refreshFoodCount();
        this.updateFoodButton(this.main.hasShownSplash);
    }

    /**
     * Counts the completed tasks from 0 to 3. With showering and snacking done but not the candle
     * game, it returns 2.
     */
    public final int countPuzzlesDone() {
        final Main main = this.main;
        int count = main.userProgress.isShoweringComplete() ? 1 : 0;
        if (main.userProgress.isZalriRelComplete()) {
            count++;
        }
        return main.userProgress.isSnackingGameComplete() ? count + 1 : count;
    }

    /**
     * Returns early while hidden, so an event 2 received then leaves the labels unchanged until a
     * later refresh.
     */
    public final void refreshFoodCount() {
        if (!this.visible) {
            return;
        }
        final int number = ((FoodState) this.main.foodManager.foodState).getNumber();
        // NumberFormat groups digits by the default locale, so 12345 becomes "12,345" in an
        // English locale. Label and shadow get the same text so they stay aligned.
        final String format = NumberFormat.getIntegerInstance().format(number);
        this.foodCountLabel.setText((CharSequence)format);
        this.foodCountShadow.setText((CharSequence)format);
    }

    /**
     * Returns without effect before enterScene has found bottomBubble.
     */
    public final void setBubbleVisible(final boolean b) {
        final View mSplashScreenElement = this.bottomBubble;
        if (mSplashScreenElement == null) {
            return;
        }
        // 8 and 0 are View.GONE and View.VISIBLE.
        int visibility = 8;
        final Main main = this.main;
        // Shown only when the bubble's ad has loaded (the dream bubble's helper) and b is true.
        if (main.interstitialHelper.getEnabled() && b) {
            visibility = 0;
        }
        mSplashScreenElement.setVisibility(visibility);
    }

    /**
     * b is the caller's permission to show the button: main.hasShownSplash from the refreshes,
     * false from exitScene. It does nothing before the first enterScene.
     */
    public final void updateFoodButton(final boolean b) {
        if (!this.initialized) {
            return;
        }
        final SceneContainer bridge = this.main.scenes;
        final boolean playerUiVisible = ((SnackGameScene) bridge.snackScene).visible;
        final boolean zalriRelVisible = ((ZalriRelScene) bridge.candleScene).visible;
        // The food button shows only when b is true and neither the snack scene nor the candle game
        // is visible.
        if (b && !playerUiVisible && !zalriRelVisible) {
            this.foodButton.setVisibility(View.VISIBLE);
        }
        else {
            this.foodButton.setVisibility(View.GONE);
        }
    }

    /**
     * b false hides both views at once. With b true, back not handled and interstitialHelper
     * connected, the button shows only if scenes and eatingScene exist and the falling, snack and
     * candle scenes are all hidden. If that inner check fails, the method returns without changing
     * either view.
     */
    public final void updateSettingsButtons(final boolean b) {
        final int n = 8;
        if (b) {
            final Main main = this.main;
            if (!main.onBackPressedHandled(false) && main.interstitialHelper.connected) {
                final SceneContainer mMainSceneState = main.scenes;
                if (mMainSceneState != null && (EatingScene)mMainSceneState.eatingScene != null) {
                    final ImageView mSocialSharingDialogGroup = this.settingsButton;
                    if (mSocialSharingDialogGroup != null && !((FallingScene)mMainSceneState.fallingScene).visible && !((SnackGameScene)mMainSceneState.snackScene).visible && !((ZalriRelScene)mMainSceneState.candleScene).visible) {
                        mSocialSharingDialogGroup.setVisibility(View.VISIBLE);
                        final View mSlotContainer = this.settingsFrame;
                        int visibility = View.VISIBLE;
                        // The frame also needs the remote boolean "nAALE", which counts as true
                        // when unset.
                        if (!RemoteConfig.prefs.getBoolean("nAALE", true)) {
                            visibility = n;
                        }
                        mSlotContainer.setVisibility(visibility);
                    }
                }
                return;
            }
        }
        // This path reads settingsButton and settingsFrame without null checks, so it needs the
        // lookups from enterScene to have run.
        this.settingsButton.setVisibility(View.GONE);
        this.settingsFrame.setVisibility(View.GONE);
    }

    /**
     * Only event 2 is subscribed, and it re-renders the food count.
     */
    @Override
    public final void onEvent(final int n, final Object o) {
        if (n != 2) {
            throw new IllegalArgumentException(AdEnums.concatInt(n, "Unknown eventId="));
        }
        this.refreshFoodCount();
    }
}
