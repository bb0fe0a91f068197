/*
 * Frame loop for the snack game. Each run moves every plate in the scene's plates list right by
 * slotWidth times the seconds since the last run. Plates that pass the board's right edge wrap
 * back near startX. The loop then reposts itself with no delay on the activity's UI handler. It
 * keeps going only while the snack scene is visible and stopped is false, since either condition
 * skips the repost. On a wrap, a plain plate gets its image back, is removed, or is broken,
 * depending on how the food manager's number compares with foodCount.
 */
package app.banners;

import app.snack2.SnackPlateView;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import com.ixtenix.gingersbirthday.GingersBirthdayApplication;
import com.ixtenix.gingersbirthday.Main;
import com.ixtenix.gingersbirthday.food.FoodState;

import java.util.Iterator;
import java.util.LinkedList;

public final class PlateMover implements Runnable {
    /**
     * Setting this to true ends the loop at the next run, because the repost sits inside the
     * check.
     */
    public boolean stopped;

    public PlateMover() {
        this.stopped = false;
    }

    @Override
    public final void run() {
        int flag = GingersBirthdayApplication.defaultFlag;
        SnackGameScene scene = (SnackGameScene) ((Main) GingersBirthdayApplication.appContext).scenes.snackScene;
        if (!scene.visible) {
            // Returning here skips the repost, so a hidden scene ends the loop, and nothing in
            // this method restarts it.
            return;
        }
        if (!this.stopped) {
            if (scene.carriedFood == null) {
                // A zero startTime marks the first frame. Both timestamps are set to now, so the
                // first delta is 0 and nothing jumps.
                if (scene.startTime == 0L) {
                    scene.startTime = scene.lastUpdateTime = System.currentTimeMillis();
                }

                // Elapsed seconds since the previous frame. For example, 16 ms gives 0.016, and
                // with a slotWidth of 300 that is 4.8, which Math.round makes 5 px.
                float delta = (float) (System.currentTimeMillis() - scene.lastUpdateTime) / 1000.0F;
                LinkedList plates = scene.plates;
                Iterator iterator = plates.iterator();
                SnackPlateView removedPlate = null;

                while (iterator.hasNext()) {
                    SnackPlateView plate = (SnackPlateView) iterator.next();
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) plate.getLayoutParams();
                    int leftMargin = layoutParams.leftMargin;
                    layoutParams.leftMargin = Math.round(SnackGameScene.slotWidth * delta) + leftMargin;
                    // A plate that has left the board wraps around to the start
                    if (layoutParams.leftMargin >= scene.board.getWidth()) {
                        // How far the plate went past the edge. It is added to the new position,
                        // so a plate at 1012 on a 1000-wide board restarts 12 px further along
                        // than startX minus foodSpacing.
                        int overflow = layoutParams.leftMargin - scene.board.getWidth();
                        int number = ((FoodState) scene.game.foodManager.state).getNumber();
                        int foodCount = scene.foodCount;
                        boolean removed = false;
                        boolean enoughFood = number >= foodCount;

                        // Plates with two children, broken plates and native ad plates keep their
                        // state and are only repositioned.
                        if (plate.getChildCount() != 2 && !plate.brokenPlate && !plate.nativeAd) {
                            // With enough food the plate image is put back as child 1, with zero
                            // margins and gravity 80 (Gravity.BOTTOM).
                            if (enoughFood) {
                                FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) plate.plateImage.getLayoutParams();
                                imageParams.bottomMargin = 0;
                                imageParams.leftMargin = 0;
                                imageParams.rightMargin = 0;
                                imageParams.topMargin = 0;
                                imageParams.gravity = 80;
                                plate.plateImage.setLayoutParams(imageParams);
                                plate.addView(plate.plateImage, 1);
                            } else if (scene.foodCount > 4) {
                                SnackGameScene.startX += (int) ((float) plate.getWidth() + SnackGameScene.foodSpacing);
                                scene.board.removeView(plate);
                                --scene.foodCount;
                                removed = true;
                            } else {
                                // At four plates or fewer the plate stays but shows the second
                                // plate bitmap. foodCount still drops by one.
                                plate.setBrokenPlate((Bitmap) scene.plateBitmaps.get(1));
                                --scene.foodCount;
                            }
                        }

                        if (plate.getSnackItem() != null) {
                            // Every wrapped plate loses its snack item's unlocked value, whatever
                            // branch ran above.
                            plate.getSnackItem().unlocked = null;
                        }

                        // Removal from the list goes through the iterator, because changing the
                        // list directly during iteration would throw ConcurrentModificationException.
                        if (removed) {
                            iterator.remove();
                        }

                        layoutParams.leftMargin = (int) ((float) (SnackGameScene.startX + overflow) - SnackGameScene.foodSpacing);
                    }

                    int[] boardLocation = new int[2];
                    scene.progressBar.getLocationOnScreen(boardLocation);
                    int[] rowLocation = new int[2];
                    View row = scene.plateRow;
                    row.getLocationOnScreen(rowLocation);
                    int rowTop = rowLocation[1];
                    // The bottom margin is the row's bottom edge on screen minus the progress
                    // bar's top on screen. For example, a row top of 900 with height 100 and a bar
                    // top of 200 gives 800.
                    layoutParams.bottomMargin = row.getHeight() + rowTop - boardLocation[1];
                    // A negative right margin equal to the plate's width lets the plate extend
                    // past the board's right side without being squeezed.
                    layoutParams.rightMargin = -plate.getWidth();
                    layoutParams.gravity = 80;
                    plate.setLayoutParams(layoutParams);
                }

                if (removedPlate != null) {
                    plates.remove(removedPlate);
                }

                // Redraws the board once after all plates have new layout params.
                scene.board.invalidate();
            }

            // The timestamp is taken on every frame, so frames skipped while food is carried
            // add no movement.
            scene.lastUpdateTime = System.currentTimeMillis();

            ((Main) GingersBirthdayApplication.appContext).uiHandler.postDelayed(this, 0L);
        }
    }
}
