/*
 * A plate on the snack board, made of a bottom-aligned base image with an optional snack image
 * stacked above it, which the player picks up by touching. Touches count only while the scene
 * exists and nothing is being placed. Native-ad and broken plates post a DelayedSnackAction on
 * ACTION_DOWN. A full plate decides whether its snack will be eaten, moves the snack image onto
 * the board as the carried food and sets placing mode, after which TouchWheelView handles the
 * drag. setupPlates must run before the other setters, which dereference the image fields.
 */
package app.snack2;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.banners.SnackGameScene;
import app.gameflow.SnackingState;
import app.items.SnackItem;

import com.ixtenix.gingersbirthday.GingersBirthdayApplication;
import com.ixtenix.gingersbirthday.Main;
import com.ixtenix.gingersbirthday.db.SnackItem$SnackCategory;

public final class SnackPlateView extends FrameLayout {
    public SnackGameScene gameState;
    public boolean nativeAd;
    /**
     * Snack layer (child 1); null when setupPlates got no snack bitmap or the plate was broken.
     */
    public PlateImageView plateImage;
    /**
     * Base plate layer (child 0) from setupPlates' first bitmap; setBrokenPlate swaps its bitmap.
     */
    public PlateImageView brokenPlateImage;
    /**
     * Once set, taps only post DelayedSnackAction mode 1.
     */
    public boolean brokenPlate;
    public SnackItem snackItem;

    public SnackPlateView(Context context) {
        super(context);
    }

    /**
     * Each layer takes its bitmap's pixel size and Gravity.BOTTOM (80); indices 0 and 1 keep the
     * snack above the plate, and pickup later needs exactly these two children.
     */
    public final void setupPlates(Bitmap bitmap, Bitmap snackBitmap, SnackGameScene snackGameScene, SnackItem snackItem) {
        this.gameState = snackGameScene;
        this.snackItem = snackItem;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        layoutParams.gravity = 80;
        PlateImageView plateImageView = new PlateImageView(getContext());
        this.brokenPlateImage = plateImageView;
        plateImageView.setImageBitmap(bitmap);
        this.brokenPlateImage.setLayoutParams(layoutParams);
        addView(this.brokenPlateImage, 0);
        if (snackBitmap != null) {
            FrameLayout.LayoutParams snackLayoutParams = new FrameLayout.LayoutParams(snackBitmap.getWidth(), snackBitmap.getHeight());
            snackLayoutParams.gravity = 80;
            PlateImageView snackImageView = new PlateImageView(getContext());
            this.plateImage = snackImageView;
            snackImageView.setImageBitmap(snackBitmap);
            this.plateImage.setLayoutParams(snackLayoutParams);
            addView(this.plateImage, 1);
        }
    }

    public SnackItem getSnackItem() {
        return this.snackItem;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        SnackGameScene snackGameScene = this.gameState;
        // While isPlacing is true a snack is being carried, so no second plate can be picked up; a
        // null, placing or locked scene returns false and lets the event pass.
        if (snackGameScene != null && !snackGameScene.isPlacing) {
            if (snackGameScene.isLocked) {
                return false;
            }
            if (this.nativeAd) {
                // Only ACTION_DOWN (0) posts the action; other actions are consumed so the gesture
                // stays with this view.
                if (motionEvent.getAction() != 0) {
                    return true;
                }
                GingersBirthdayApplication.appContext.uiHandler.post(new DelayedSnackAction(this, 0));
                return true;
            }
            if (this.brokenPlate) {
                if (motionEvent.getAction() != 0) {
                    return true;
                }
                GingersBirthdayApplication.appContext.uiHandler.post(new DelayedSnackAction(this, 1));
                return true;
            }
            // Pickup needs both layers (the snack is gone once picked up or broken) and an
            // ACTION_DOWN.
            if (getChildCount() == 2 && motionEvent.getAction() == 0) {
                SnackGameScene scene = this.gameState;
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                if (scene.visible) {
                    Main main = scene.game;
                    main.snackingState.currentSnackItem = getSnackItem();
                    // A null unlocked means the item has not been judged yet; the verdict below is
                    // computed once and then cached on the item.
                    if (getSnackItem().unlocked == null) {
                        SnackingState snackingState = main.snackingState;
                        com.bumptech.glide.e.e("Trying to eat snack, but not in snack state! ", snackingState.enabled);
                        com.bumptech.glide.e.f(snackingState.currentSnackItem, "lastSnackItem is null");
                        // Decide whether the offered snack is eaten and record the outcome in the rolling history.
                        try {
                            // First match wins: fishbowl is refused, sweets are refused once the
                            // game is complete, a category missing from snackByCategory is
                            // accepted, and otherwise the history count or a coin flip decides.
                            SnackItem current = snackingState.currentSnackItem;
                            SnackItem$SnackCategory category = current.category;
                            if (current.name.equals("fishbowl")) {
                                snackingState.canEatLastOfferedSnack = false;
                                String snackName = snackingState.currentSnackItem.name;
                            } else if (snackingState.progress.isSnackingGameComplete() && category == SnackItem$SnackCategory.SWEETS) {
                                snackingState.canEatLastOfferedSnack = false;
                            } else if (snackingState.snackByCategory.get(category) == null) {
                                snackingState.canEatLastOfferedSnack = true;
                            } else {
                                // Counts false entries across the whole circular history; e.g.
                                // history {true, false, false} gives 2 refusals, so the snack is
                                // accepted without a random draw.
                                int refusals = 0;
                                for (int index = 0; index < snackingState.snackAvailable.length; index++) {
                                    if (!snackingState.snackAvailable[index]) {
                                        refusals++;
                                    }
                                }
                                if (refusals >= 2) {
                                    snackingState.canEatLastOfferedSnack = true;
                                } else if (snackingState.random.nextBoolean()) {
                                    snackingState.canEatLastOfferedSnack = false;
                                } else {
                                    snackingState.canEatLastOfferedSnack = true;
                                }
                            }
                        } finally {
                            // Runs even if the decision throws; the ring index advances and then
                            // overwrites its slot, so the newest outcome replaces the oldest; e.g.
                            // length 3 with pendingIndex 2 wraps to 0.
                            boolean[] history = snackingState.snackAvailable;
                            snackingState.pendingIndex = (snackingState.pendingIndex + 1) % history.length;
                            history[snackingState.pendingIndex] = snackingState.canEatLastOfferedSnack;
                            // Marking the category sends later snacks of that category through the
                            // history rule instead of automatic acceptance.
                            if (snackingState.canEatLastOfferedSnack) {
                                snackingState.snackByCategory.put(snackingState.currentSnackItem.category, Boolean.TRUE);
                            }
                        }
                        scene.canServe = snackingState.canEatLastOfferedSnack;
                        SnackItem offered = getSnackItem();
                        Boolean canServe = scene.canServe;
                        // unlocked is still null on this path, so it stores the fresh verdict, and
                        // canServe is read back from it.
                        if (offered.unlocked == null) {
                            offered.unlocked = canServe;
                        }
                        scene.canServe = getSnackItem().unlocked;
                    } else if (getSnackItem().unlocked) {
                        main.snackingState.canEatLastOfferedSnack = true;
                        scene.canServe = true;
                    } else {
                        scene.canServe = false;
                    }
                    // Tells the board which sector scheme to use for this drag and resets its
                    // sector to 1.
                    scene.board.setAcceptSnack(scene.canServe);
                    scene.board.sector = 1;
                    // Stores the grab offset inside the plate; TouchWheelView subtracts it from
                    // the finger position while dragging.
                    scene.spareCount = (int) x;
                    scene.spareIndex = (int) y;
                    scene.targetPlate = this;
                    // The snack layer moves from this plate to the board as carriedFood;
                    // plateImage still refers to it.
                    removeView(this.plateImage);
                    scene.carriedFood = this.plateImage;
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
                    FrameLayout.LayoutParams foodParams = new FrameLayout.LayoutParams(scene.carriedFood.getWidth(), scene.carriedFood.getHeight());
                    foodParams.leftMargin = layoutParams.leftMargin;
                    foodParams.topMargin = getTop() + scene.board.getTop();
                    int[] progressLocation = new int[2];
                    scene.progressBar.getLocationOnScreen(progressLocation);
                    int[] rowLocation = new int[2];
                    View plateRow = scene.plateRow;
                    plateRow.getLocationOnScreen(rowLocation);
                    // bottomMargin is the on-screen distance from the progress bar's top to the
                    // plate row's bottom; e.g. a row at y=900 with height 200 and a bar at y=1000
                    // give 100.
                    foodParams.bottomMargin = (plateRow.getHeight() + rowLocation[1]) - progressLocation[1];
                    foodParams.rightMargin = layoutParams.rightMargin;
                    foodParams.gravity = 80;
                    scene.carriedFood.setLayoutParams(foodParams);
                    scene.board.addView(scene.carriedFood);
                    // Placing mode blocks further plate taps and enables TouchWheelView's
                    // handling; the scene's tick task is flagged stopped.
                    scene.isPlacing = true;
                    scene.tickTask.stopped = true;
                }
                return super.onTouchEvent(motionEvent);
            }
            return super.onTouchEvent(motionEvent);
        }
        return false;
    }

    /**
     * Removes the snack layer and shows the given bitmap on the base layer, so this plate can no
     * longer be picked up.
     */
    public void setBrokenPlate(Bitmap bitmap) {
        this.brokenPlate = true;
        PlateImageView snackImage = this.plateImage;
        this.plateImage = null;
        removeView(snackImage);
        this.brokenPlateImage.setImageBitmap(bitmap);
    }

    public void setNativeAd(boolean nativeAd) {
        this.nativeAd = nativeAd;
    }

    /**
     * Needs a snack layer from setupPlates that setBrokenPlate has not removed.
     */
    public void setSnack(Bitmap bitmap) {
        this.plateImage.setImageBitmap(bitmap);
    }
}
