/*
 * Runs the snack-serving minigame: enterScene hides the main scene's controls, moves the progress
 * bar, shuffles the unlocked snacks into a queue, and builds a TouchWheelView board holding a row
 * of plates, some with food and the rest cracked and empty. A PlateMover posted on the game's
 * handler drives each round, and restartTimer swaps in a fresh one after every placement or serve.
 * handleDrop and placeFood settle a carried food, either by animating it to the board center or by
 * putting it back on its target plate. exitScene undoes the layout changes and releases the board,
 * bitmaps, plates and music, relying on isActive to know whether enterScene built them.
 */
package app.banners;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixtenix.gingersbirthday.Main;
import com.ixtenix.gingersbirthday.R;
import com.ixtenix.gingersbirthday.db.SnackItem$SnackCategory;
import com.ixtenix.gingersbirthday.food.FoodState;
import com.ixtenix.gingersbirthday.scene.BaseScene$OpenCandlesFromType;
import com.ixtenix.gingersbirthday.view.HorizontalProgressBar;
import app.animation.AnimationCallback;
import app.gameflow.UserProgress;
import app.gesture2.GestureView;
import app.items.SnackItem;
import app.main.ViewRects;
import app.screen.GassClearcutClient;
import app.snack2.PlateImageView;
import app.snack2.SnackPlateView;
import app.snack2.TouchPoint;
import app.snack2.TouchWheelView;
import app.util.RandomUtils;
import ads.scene.AdSlot;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;

public final class SnackGameScene extends AdSlot {
    /**
     * Center of the ViewRects.iconRect geometry, computed once in enterScene; it becomes the board
     * center and the point a served food slides to in handleDrop.
     */
    public float centerX;
    public float centerY;
    /**
     * Set outside this class; when true, handleDrop animates the carried food to the center
     * instead of putting it back on a plate, and placeFood skips the reject reaction.
     */
    public boolean canServe;
    /**
     * Raw list of Bitmaps whose order matches the front of snackQueue, so index n is drawn for
     * snackQueue.get(n); enterScene fills it and exitScene clears it.
     */
    public final LinkedList foodBitmaps = new LinkedList();
    /**
     * Number of plates that start with food, equal to the number of food bitmaps loaded.
     */
    public int foodCount;
    public final Main game;
    public final HorizontalProgressBar progressBar;
    public final RelativeLayout sidePanel;

    /**
     * Given to contentLayout while the scene is open, but only when the progress bar had a top
     * margin; restoredParams, with its ABOVE side_panel rule, is applied on exit instead.
     */
    public RelativeLayout.LayoutParams shiftedParams;

    public final RelativeLayout contentLayout;

    public RelativeLayout.LayoutParams restoredParams;

    /**
     * True only when enterScene took the top-margin branch, so exitScene knows to apply
     * restoredParams.
     */
    public boolean hasSavedParams;
    /**
     * Cleared on entry and after a food is placed or served.
     */
    public boolean isPlacing;
    /**
     * The progress bar's top margin before enterScene forced it to 90, put back by exitScene.
     */
    public int savedTopMargin;

    /**
     * Created in enterScene only when at least one snack is available and nulled in exitScene, so
     * it is null while the scene is closed or had no snacks.
     */
    public TouchWheelView board;

    public MediaPlayer music;
    /**
     * Counts the food plates built in enterScene; after the loop it equals the number of food
     * bitmaps.
     */
    public int nextFoodIndex;

    /**
     * The food view being moved and the plate it belongs to; both must be set before handleDrop or
     * placeFood run, and both are nulled once the food lands or is served.
     */
    public PlateImageView carriedFood;

    public final RelativeLayout container5;


    public final UserProgress snackProgress;

    public final ImageView iconView;


    public LinkedList<SnackItem> snackQueue;
    public SnackPlateView targetPlate;
    /**
     * Current PlateMover; restartTimer flags it stopped and posts a new one in its place.
     */
    public PlateMover tickTask;
    public final ImageView hintView;


    public final View footerView;

    public final LinearLayout buttonRow;

    /**
     * Reset on entry; when true, handleDrop always returns the food to its plate.
     */
    public boolean isFinished;

    public boolean isLocked;

    /**
     * Measured once and kept across visits: enterScene takes the center from iconRect, then
     * overwrites this with the closeRect size.
     */
    public TouchPoint plateSize;

    public final LinkedList<SnackPlateView> plates = new LinkedList<>();

    /**
     * Index 0 holds the whole plate bitmap and index 1 the cracked one.
     */
    public final LinkedList plateBitmaps = new LinkedList();

    /**
     * Static, so the value from the last enterScene is shared by every instance; set to one eighth
     * of container5's width.
     */
    public static float slotWidth;

    /**
     * Static gap between plates: the width left after three food images, split in three and
     * clamped at zero.
     */
    public static float foodSpacing;

    /**
     * Static left margin of the first plate, recomputed on each enterScene.
     */
    public static int startX;
    /**
     * Both timestamps are reset to 0 on entry and set to the current time by restartTimer.
     */
    public long lastUpdateTime;
    public int spareCount;
    public int spareIndex;
    public long startTime;

    /**
     * Serve animation started by handleDrop; exitScene cancels it if one exists.
     */
    public AnimationSet moveAnimation;

    /**
     * True between a completed set-up in enterScene and the teardown in exitScene; exitScene
     * touches board, tickTask and music only when it is set.
     */
    public boolean isActive = false;

    public final LinearLayout plateRow;

    /**
     * Every view is looked up once here and kept in a final field, so the activity layout must
     * already hold these ids when the scene is constructed.
     */
    public SnackGameScene(Main game, RelativeLayout container5) {
        super(0);
        this.game = game;
        this.container5 = container5;
        progressBar = (HorizontalProgressBar) game.findViewById(R.id.snack_hp);
        iconView = (ImageView) game.findViewById(R.id.snack_icon);
        snackProgress = game.userProgress;
        sidePanel = (RelativeLayout) game.findViewById(R.id.snack_side_panel);
        hintView = (ImageView) game.findViewById(R.id.game_exit_hint);
        footerView = game.findViewById(R.id.control_panel);
        buttonRow = (LinearLayout) game.findViewById(R.id.snack_button_row);
        contentLayout = (RelativeLayout) game.findViewById(R.id.snack_layout);
        plateRow = (LinearLayout) game.findViewById(R.id.side_panel_plate);


    }

    @Override
    public final void enterScene(String previousScene) {
        // The base class receives the fixed tag "snack", not the previous scene name.
        super.enterScene("snack");
        Main game = this.game;

        game.sceneController.onGameStarted();

        updateProgressBar(true);

        // All three main-scene buttons are hidden, then the candle button is shown again, so only
        // it stays visible during the game.
        MainScene mainScene = (MainScene) game.scenes.mainScene;
        mainScene.shopButton.setVisibility(View.GONE);
        mainScene.feedButton.setVisibility(View.GONE);
        mainScene.candleButton.setVisibility(View.GONE);
        ((MainScene) game.scenes.mainScene).candleButton.setVisibility(View.VISIBLE);
        sidePanel.setVisibility(View.GONE);
         hintView.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);

       ((BaseSceneView) game.scenes.baseScene).updateSettingsButtons(false);

       ((BaseSceneView) game.scenes.baseScene).updateFoodButton(false);
        hasSavedParams = false;

        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) progressBar.getLayoutParams();

        // With a top margin the bar is pushed to 90 and the old margin saved; without one it moves
        // from vertical center to the parent bottom. exitScene reverses whichever branch ran by
        // testing the same margin.
        if (params.topMargin > 0) {
            shiftedParams = new RelativeLayout.LayoutParams(-1, -2);
            shiftedParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

            restoredParams = new RelativeLayout.LayoutParams(-1, -2);
            restoredParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            restoredParams.addRule(RelativeLayout.ABOVE, R.id.side_panel);

            contentLayout.setLayoutParams(shiftedParams);

            savedTopMargin = params.topMargin;
            params.topMargin = 90;
            progressBar.setLayoutParams(params);
            hasSavedParams = true;

        } else {
            params.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            progressBar.setLayoutParams(params);
        }

        // In unlimited mode the button row is hidden.
        int vis = (game.isUnlimitedMode(false) ? View.GONE : View.VISIBLE);
        buttonRow.setVisibility(vis);

        isLocked = false;
        isFinished = false;
        isPlacing = false;

        // Snacks per round is the smaller of the food count and the unlocked snack count, e.g. 3
        // food and 5 unlocked gives 3; unlimited mode uses all unlocked snacks.
        int numOfSnacks = Math.min(((FoodState) game.foodManager.foodState).getNumber(),
                ((LinkedList) game.itemUnlocker.unlockedSnacks).size());

        if (game.isUnlimitedMode(false)) {
            numOfSnacks = ((LinkedList) game.itemUnlocker.unlockedSnacks).size();
        }

        // With zero snacks nothing is built and isActive stays false, so exitScene skips the
        // teardown.
        if (numOfSnacks > 0) {
            // Shuffle all unlocked snacks into the serving queue
            createSnackQueue(((LinkedList) game.itemUnlocker.unlockedSnacks).size());

            isActive = true;

            // Each GestureView's layout params are read back after setGeom for width, height and
            // margins. The center comes from iconRect, then plateSize is replaced by the closeRect
            // size, which the board radius below uses.
            if (plateSize == null) {
                params = new RelativeLayout.LayoutParams(0, 0);
                GestureView v = new GestureView(game);
                v.setLayoutParams(params);
                v.setGeom(ViewRects.iconRect);
                params = (RelativeLayout.LayoutParams) v.getLayoutParams();
                plateSize = new TouchPoint();
                plateSize.x = params.width;
                plateSize.y = params.height;
                centerX = params.leftMargin + (plateSize.x / 2.0F);
                centerY = params.topMargin + (plateSize.y / 2.0F);

                params = new RelativeLayout.LayoutParams(0, 0);
                v = new GestureView(game);
                v.setLayoutParams(params);
                v.setGeom(ViewRects.closeRect);
                params = (RelativeLayout.LayoutParams) v.getLayoutParams();
                plateSize = new TouchPoint();
                plateSize.x = params.width;
                plateSize.y = params.height;
            }
            // The board fills container5 and is inserted at index 0, behind its other children.
            params = new RelativeLayout.LayoutParams(container5.getWidth(),
                    container5.getHeight());
            board = new TouchWheelView(game);
            board.outerRadius = 2.4f;
            board.innerRadius = 1.8F;
            board.sectorRadius = 1F;
            board.gameState = this;
            board.centerX = centerX;
            board.centerY = centerY;
            board.sector = -1;
            // Radius is half the smaller side of plateSize, e.g. 120 by 90 gives 45.
            board.radius = Math.min(plateSize.y / 2.0F, plateSize.x / 2.0F);

            container5.addView(board, 0, params);
            targetPlate = null;
            carriedFood = null;
            Bitmap plateBitmap = com.bumptech.glide.d_2.i("plate");
            Bitmap brokenPlate = com.bumptech.glide.d_2.i("plate_cracked");
            plateBitmaps.add(plateBitmap);

            plateBitmaps.add(brokenPlate);

            // Bitmaps load in queue order until numOfSnacks are held. On OutOfMemoryError the last
            // two loaded bitmaps are dropped and loading stops; with only one loaded, the first
            // removal empties the list and the second throws, which also ends the loop.
            for (SnackItem item : snackQueue) {
                String snackItemPicture = item.name;
                try {
                    Bitmap foodBitmap = com.bumptech.glide.d_2.i(snackItemPicture);
                    foodBitmaps.add(foodBitmap);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    foodBitmaps.size();
                    try {
                        foodBitmaps.removeLast();
                        foodBitmaps.removeLast();
                        break;
                    } catch (NoSuchElementException ignored) {
                        ignored.printStackTrace();
                        break;
                    }
                }
                if (foodBitmaps.size() >= numOfSnacks) {
                    break;
                }
            }

            // Only loaded bitmaps count, so a round can hold fewer snacks than numOfSnacks after a
            // memory failure.
            int numberInOneRound = foodBitmaps.size();
            int numOfBrokenPlates = 0;

            // Spacing and plate steps below use the first food bitmap's width, even for cracked
            // plates.
            Bitmap foodBitmap = (Bitmap) foodBitmaps.get(0);
            plateBitmap = (Bitmap) plateBitmaps.get(0);
            brokenPlate = (Bitmap) plateBitmaps.get(1);
            slotWidth = container5.getWidth() / 8.0F;

            // The condition compares only the first food bitmap with the whole plate bitmap, in
            // both width and height.
            com.bumptech.glide.e.h((((Bitmap) foodBitmaps.get(0))
                            .getWidth() >= ((Bitmap) plateBitmaps.get(0)).getWidth()) &&
                            (((Bitmap) foodBitmaps.get(0))
                                    .getHeight() >= ((Bitmap) plateBitmaps.get(0))
                                    .getHeight()),
                    "Food images are not larger in both dimensions than plate images");

            float availableWidth = ((RelativeLayout) board.getParent()).getWidth();

            // Example: a 1000 px parent and 200 px food give (1000 - 600) / 3 ≈ 133.3 px spacing.
            foodSpacing = ((availableWidth -
                    foodBitmap.getWidth() * 3f) / 3f);
            if (foodSpacing < 0) {
                foodSpacing = 0;
            }
            // At least four plates are laid out, and plates beyond the loaded foods are empty
            // cracked ones; e.g. 2 foods give 4 plates, 2 of them cracked.
            int numOfPlates = Math.max(4, numberInOneRound);

            numOfBrokenPlates = numOfPlates - numberInOneRound;
            foodCount = numberInOneRound;

            // startX is measured back from the right edge by the whole row. With the example
            // above, 4 plates span 4 × 200 + 3 × 133.3 = 1200 px, so startX is 1000 - 1200 = -200.
            startX = (int) (availableWidth -
                    (numOfPlates * foodBitmap.getWidth() + (numOfPlates - 1) * foodSpacing));
            int plateX = startX;

            nextFoodIndex = 0;
            for (int i = 0; i < numOfPlates; i++) {
                SnackPlateView plate = new SnackPlateView(game);
                int plateWidth;
                int plateHeight;
                // Cracked plates come first, from the left, followed by food plates in queue
                // order.
                if (numOfBrokenPlates > 0) {
                    numOfBrokenPlates--;
                    plate.setupPlates(plateBitmap, null, this, null);
                    plate.setBrokenPlate(brokenPlate);
                    plateWidth = plateBitmap.getWidth();
                    plateHeight = plateBitmap.getHeight();
                } else {
                    Bitmap snackBitmap = (Bitmap) foodBitmaps.get(nextFoodIndex);
                    plateWidth = snackBitmap.getWidth();
                    plateHeight = snackBitmap.getHeight();

                    foodBitmaps.size();
                    // The food plate gets the snack at the same index as its bitmap, keeping image
                    // and item in step.
                    plate.setupPlates(plateBitmap, snackBitmap, this,
                            snackQueue.get(nextFoodIndex));
                    nextFoodIndex++;
                }
                FrameLayout.LayoutParams plateLayoutParams =
                        new FrameLayout.LayoutParams(plateWidth, plateHeight);
                plateLayoutParams.leftMargin = plateX;
                plateLayoutParams.topMargin = 0;
                // Bottom margin is the screen distance from the progress bar's top to the plate
                // row's bottom; gravity 80 is Gravity.BOTTOM.
                int[] progressBarPosition = new int[2];
                this.progressBar.getLocationOnScreen(progressBarPosition);
                int[] plateRowPosition = new int[2];
                plateRow.getLocationOnScreen(plateRowPosition);
                int y = plateRowPosition[1];
                plateLayoutParams.bottomMargin =
                        (y + plateRow.getHeight()) - progressBarPosition[1];
                plateLayoutParams.rightMargin = 0;
                plateLayoutParams.gravity = 80;
                plate.setLayoutParams(plateLayoutParams);
                plates.add(plate);
                board.addView(plate);
                // Each plate steps right by one food width plus the spacing.
                plateX = plateX + (int) (foodBitmap.getWidth() + foodSpacing);
            }
            // The first PlateMover is posted with no delay, while startTime and lastUpdateTime
            // stay 0 until restartTimer sets them.
            tickTask = new PlateMover();
            board.invalidate();
            game.handler.postDelayed(tickTask, 0);
            startTime = 0;
            lastUpdateTime = 0;

            // MediaPlayer.create returns null when no player can be made; the scene then runs
            // silently, and exitScene tests the same field.
            music = MediaPlayer.create(game, R.raw.snack_theme);
            if (music != null) {
                music.setLooping(true);
                music.start();
            }
        }
    }

    /**
     * Builds snackQueue from every unlocked snack, whatever numOfSnacks is; the argument feeds
     * only the two checks. Snacks are grouped by category, each group is read in the order given
     * by randomIndices, and the combined list is reordered by another randomIndices call, mixing
     * the categories. Each snack's unlocked field is set to null while grouping.
     */
    private void createSnackQueue(int numOfSnacks) {
        com.bumptech.glide.e.h(numOfSnacks > 0, "numOfSnacks  must be > 0");
        LinkedList<SnackItem> snacks = (LinkedList<SnackItem>) game.itemUnlocker.unlockedSnacks;
        com.bumptech.glide.e.h(snacks.size() >= numOfSnacks, "numOfSnacks  must be > 0");

        EnumMap<SnackItem$SnackCategory, List<SnackItem>> byCategory =
                new EnumMap<>(SnackItem$SnackCategory.class);
        SnackItem$SnackCategory[] categories = SnackItem$SnackCategory.values();
        // Every category gets an empty list first, so the lookup below finds a list for any snack
        // with a non-null category.
        for (SnackItem$SnackCategory category : categories) {
            byCategory.put(category, new LinkedList<SnackItem>());
        }
        for (SnackItem snack : snacks) {
            byCategory.get(snack.category).add(snack);
            snack.unlocked = null;
        }
        byCategory.toString();

        int[] counts = new int[categories.length];
        for (int i = 0; i < categories.length; i++) {
            counts[i] = byCategory.get(categories[i]).size();
        }

        // Shuffle each category, then shuffle the combined list
        ArrayList<SnackItem> picked = new ArrayList<>();
        for (int i = 0; i < categories.length; i++) {
            List<SnackItem> inCategory = byCategory.get(categories[i]);
            int[] order = RandomUtils.randomIndices(inCategory.size());
            order.toString();
            for (int j = 0; j < counts[i]; j++) {
                picked.add(inCategory.get(order[j]));
            }
        }
        picked.toString();

        LinkedList<SnackItem> queue = new LinkedList<>();
        int[] order = RandomUtils.randomIndices(picked.size());
        for (int i = 0; i < picked.size(); i++) {
            queue.add(picked.get(order[i]));
        }
        queue.toString();
        snackQueue = queue;
    }

    /**
     * Board, plates and music are torn down only if isActive; the layout, buttons and progress bar
     * are restored on every call.
     */
    @Override
    public final void exitScene(String nextScene) {
        super.exitScene("snack");
        Main game1 = this.game;

        game1.sceneController.onGameEnded();

        if (isActive) {
            board.gameState = null;
            isPlacing = false;

            // Each plate drops its children, images and game reference before leaving the board,
            // then the shared bitmap lists are emptied.
            for (SnackPlateView plate : plates) {
                plate.removeAllViews();
                plate.plateImage = null;
                plate.brokenPlateImage = null;
                plate.gameState = null;
                board.removeView(plate);
            }
            plates.clear();
            foodBitmaps.clear();
            plateBitmaps.clear();

            if (moveAnimation != null) {
                moveAnimation.cancel();
            }
            moveAnimation = null;

            // The carried food is removed from container5 here, while handleDrop and placeFood
            // remove it from the board.
            if (this.carriedFood != null) {
                container5.removeView(this.carriedFood);
            }
            targetPlate = null;
            this.carriedFood = null;

            board.setOnTouchListener(null);
            container5.removeView(board);
            board = null;

            // The PlateMover is retired by its stopped flag, the same way restartTimer does it.
            tickTask.stopped = true;
            snackQueue = null;

            // The released player stays referenced in music until the next enterScene with snacks
            // replaces it.
            if (music != null) {
                music.stop();
                music.release();
            }

            isActive = false;
        }

        updateProgressBar(false);

        MainScene mainScene = (MainScene) game1.scenes.mainScene;
        mainScene.shopButton.setVisibility(View.VISIBLE);
        mainScene.feedButton.setVisibility(View.VISIBLE);
        mainScene.candleButton.setVisibility(View.VISIBLE);

        // A margin above zero means enterScene forced it to 90, so the saved margin comes back;
        // otherwise bottom alignment is swapped back to vertical centering.
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
        if (params.topMargin > 0) {
            params.topMargin = savedTopMargin;
            progressBar.setLayoutParams(params);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            progressBar.setLayoutParams(params);
        }

        // The footer returns only outside unlimited mode.
        int vis = (game1.isUnlimitedMode(false) ? View.GONE : View.VISIBLE);
        footerView.setVisibility(vis);

        ((BaseSceneView) game1.scenes.baseScene).refreshPuzzleButtons();

        // restoredParams keeps the content layout above side_panel.
        if (hasSavedParams) {
            contentLayout.setLayoutParams(restoredParams);
        }
    }

    /**
     * When isFinished, the food always returns to its plate. When canServe, a dropped food is
     * discarded and a kept one slides to the center, with AnimationCallback code 4 receiving the
     * animation events. Otherwise the food is put back on its plate.
     */
    public final void handleDrop(boolean dropped) {
        if (isFinished) {
            placeFood();
        } else if (canServe) {
            // If dropped while not visible, nothing is cleared or restarted.
            if (dropped) {
                if (visible) {
                    game.snackingState.introPending = true;
                    GassClearcutClient.getInstance().setState(22);
                    board.removeView(carriedFood);
                    carriedFood = null;
                    targetPlate = null;
                    isPlacing = false;
                    restartTimer();
                }
            } else {
                moveAnimation = new AnimationSet(true);
                FrameLayout.LayoutParams params =
                        (FrameLayout.LayoutParams) carriedFood.getLayoutParams();

                // Offsets move the food's center onto centerX, centerY. Example: leftMargin 100,
                // width 80, centerX 400 gives 400 - 100 - 40 = 260, so the left edge ends at 360
                // and the center at 400.
                TranslateAnimation serviceAnim =
                        new TranslateAnimation(0, -params.leftMargin
                                + centerX - carriedFood.getWidth() / 2f, 0,
                                -params.topMargin
                                        + centerY - carriedFood.getHeight() / 2f
                        );
                moveAnimation.setDuration(300);
                // Fill after keeps the food at the center once the 300 ms animation ends.
                moveAnimation.setFillAfter(true);
                moveAnimation.setFillEnabled(true);
                moveAnimation.addAnimation(serviceAnim);
                moveAnimation.setAnimationListener(new AnimationCallback(this, 4));
                this.game.snackingState.mouthOpenIndex = -3;
                GassClearcutClient.getInstance().setState(27);
                carriedFood.startAnimation(moveAnimation);
            }
        } else if (dropped) {
            placeFood();
            restartTimer();
        } else {
            placeFood();
            restartTimer();
        }
    }

    /**
     * The bar shows the value read before the check, so at exactly 100 it shows 100 while the
     * stored value becomes 101 and is saved; later calls see 101, so the candle reward below runs
     * once per crossing.
     */
    public final void updateProgress() {
        UserProgress userProgress = this.snackProgress;
        int oldProgress = userProgress.snackingGameProgress;

        progressBar.setCompleted(oldProgress);

        if (userProgress.snackingGameProgress == 100) {
            userProgress.snackingGameProgress = userProgress.snackingGameProgress + 1;
            this.snackProgress.save();

            // The candle animation and openCandles run only when the base scene is visible and
            // some puzzle is still locked; otherwise 101 is saved with no reward shown.
            if (((BaseSceneView) game.scenes.baseScene).visible &&
            !game.puzzleManager.areAllPuzzlesUnlocked()) {
                iconView.setImageResource(R.drawable.candles_on);
                AnimationDrawable anim = (AnimationDrawable) iconView.getDrawable();
                anim.start();
                ((BaseSceneView) game.scenes.baseScene).openCandles(BaseScene$OpenCandlesFromType.SNACK_GAME);
            }
        }
    }

    /**
     * Both timestamps get the same current time. The old PlateMover is only flagged, not removed
     * from the handler, and the new one is posted to run at once.
     */
    public final void restartTimer() {
        startTime = lastUpdateTime = System.currentTimeMillis();
        tickTask.stopped = true;
        tickTask = new PlateMover();
        game.handler.postDelayed(tickTask, 0);
    }

    /**
     * When all puzzles are unlocked the slider is cleared and updateProgress is skipped. Otherwise
     * entering shows the yarn slider at the stored progress and leaving clears it; both then call
     * updateProgress, so a progress of exactly 100 triggers its reward on exit too.
     */
    public final void updateProgressBar(boolean fromEnter) {
        if (game.puzzleManager.areAllPuzzlesUnlocked()) {
            progressBar.clearResource(R.drawable.yarn_slider);
        } else {
            if (fromEnter) {
                progressBar.setImages(snackProgress.snackingGameProgress,
                        R.drawable.yarn_slider, R.drawable.slider_track);
            } else {
                progressBar.clearResource(R.drawable.yarn_slider);
            }

            updateProgress();
        }
    }

    /**
     * Returns the carried food to targetPlate, so both fields must be non-null. Outside serving
     * mode and while visible, the reject mouth index and clearcut state 29 are set first. The food
     * gets wrap-content params pinned to the bottom, becomes the plate's plateImage and child,
     * then the carry state is cleared and the timer restarted.
     */
    public final void placeFood() {
        if ((!canServe) && (visible)) {
            game.snackingState.rejectMouthIndex = -2;
            GassClearcutClient.getInstance().setState(29);
        }

        board.removeView(this.carriedFood);

        SnackPlateView plate = this.targetPlate;
        PlateImageView pi = this.carriedFood;
        // A plate with two children counts as full; the check's message treats that as the plate
        // already holding food.
        boolean isFull = (plate.getChildCount() == 2);
        com.bumptech.glide.e.h(!isFull,
                "The plate is already full: Food view is not null");
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
        params.gravity = 80;
        pi.setLayoutParams(params);

        plate.plateImage = pi;
        plate.addView(pi);
        this.carriedFood = null;
        this.targetPlate = null;
        this.isPlacing = false;
        this.restartTimer();
    }
}
