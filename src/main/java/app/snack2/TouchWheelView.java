/*
 * Board view that tracks a carried snack while the player drags it. onTouchEvent acts only while
 * the scene is placing food, with no move animation and the scene unlocked. On down or move it
 * stores the touch point, and unless the scene is finished updateSector maps it to a sector,
 * pushing any change to the snacking state with a GassClearcutClient state code. Moves reposition
 * the carried food; release, cancel, outside or dragging below the view end the drop through
 * handleDrop. setAcceptSnack, called by SnackPlateView at pickup, chooses ring sectors or quadrant
 * sectors.
 */
package app.snack2;

import android.content.Context;
import android.support.v4.media.h;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.banners.SnackGameScene;
import app.screen.GassClearcutClient;

public final class TouchWheelView extends FrameLayout {
    /**
     * True selects sectors 1-3 by distance; false selects quadrants 4-7, or -1 outside.
     */
    public boolean accepting;
    public float centerX;
    public float centerY;
    public float innerRadius;
    /**
     * Last touch point in view pixels, stored by onTouchEvent before updateSector reads it.
     */
    public int touchX;
    public int touchY;
    public float outerRadius;
    /**
     * Base radius; sectorRadius, innerRadius and outerRadius are used as multipliers of it.
     */
    public float radius;
    public SnackGameScene gameState;
    public float sectorRadius;
    public int sector;

    public TouchWheelView(Context context) {
        super(context);
    }

    // Compares the distance of the point from the wheel centre with the scaled radius.
    public final boolean isWithinRadius(float factor, int x, int y) {
        float pointX = x;
        float centerX = this.centerX;
        float pointY = y;
        float centerY = this.centerY;
        // The test is strict, so a point exactly on the circle counts as outside.
        return Math.sqrt(h.a(pointY, centerY, pointY - centerY, (pointX - centerX) * (pointX - centerX))) < factor * this.radius;
    }

    public final void updateSector() {
        if (this.accepting) {
            int x = this.touchX;
            int y = this.touchY;
            int previous = this.sector;
            // Rings are tested from sectorRadius outward and the first hit wins; a point outside
            // every tested ring also gets sector 3.
            if (isWithinRadius(this.sectorRadius, x, y)) {
                this.sector = 1;
            } else if (isWithinRadius(this.innerRadius, x, y)) {
                this.sector = 2;
            } else if (isWithinRadius(this.outerRadius, x, y)) {
                this.sector = 3;
            } else {
                this.sector = 3;
            }
            // Only a change is reported, and only while the scene is visible; the sector becomes
            // the mouth-open index with state code 27.
            if (previous != this.sector) {
                SnackGameScene snackGameScene = this.gameState;
                if (snackGameScene.visible) {
                    snackGameScene.game.snackingState.mouthOpenIndex = this.sector;
                    GassClearcutClient.getInstance().setState(27);
                    return;
                }
                return;
            }
            return;
        }
        int x = this.touchX;
        int y = this.touchY;
        int previous = this.sector;
        if (isWithinRadius(this.outerRadius, x, y)) {
            // dy is flipped so that up is positive; dividing both parts by length leaves the atan2
            // angle unchanged; e.g. dx=10, dy=10 gives π/4 (sector 6), and dx=-10, dy=-10 gives
            // -3π/4 (sector 5).
            double dy = this.centerY - y;
            double dx = x - this.centerX;
            double length = Math.sqrt((dx * dx) + (dy * dy));
            double angle = Math.atan2(dy / length, dx / length);
            // Upper-left is 7, upper-right 6, lower-left 5, lower-right 4; at the exact centre
            // length is 0, the angle is NaN, every comparison fails and sector 4 is chosen.
            if (angle > 1.5707963267948966d) {
                this.sector = 7;
            } else if (angle >= 0.0d) {
                this.sector = 6;
            } else if (angle < -1.5707963267948966d) {
                this.sector = 5;
            } else {
                this.sector = 4;
            }
        } else {
            // A point outside outerRadius gets -1, which is reported like any other change.
            this.sector = -1;
        }
        if (previous != this.sector) {
            SnackGameScene snackGameScene = this.gameState;
            if (snackGameScene.visible) {
                snackGameScene.game.snackingState.rejectMouthIndex = this.sector;
                GassClearcutClient.getInstance().setState(29);
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        SnackGameScene snackGameScene = this.gameState;
        // Returns false, letting the event through, whenever no food is carried or a move
        // animation is running.
        if (snackGameScene == null || !snackGameScene.isPlacing || snackGameScene.moveAnimation != null || snackGameScene.carriedFood == null) {
            return false;
        }
        if (snackGameScene.isLocked) {
            return false;
        }
        this.touchX = (int) motionEvent.getX();
        this.touchY = (int) motionEvent.getY();
        switch (motionEvent.getAction()) {
            case 0:
                if (!snackGameScene.isFinished) {
                    updateSector();
                    break;
                }
                break;
            // Up, cancel and outside (1, 3, 4) drop the food; handleDrop is told whether the last
            // point lies within sectorRadius.
            case 1:
            case 3:
            case 4:
                int x = this.touchX;
                int y = this.touchY;
                float factor = this.sectorRadius;
                snackGameScene.handleDrop(isWithinRadius(factor, x, y));
                break;
            case 2:
                // Dragging below the view's bottom edge drops the food as a miss.
                if (this.touchY > getHeight()) {
                    snackGameScene.handleDrop(false);
                    break;
                } else {
                    if (!snackGameScene.isFinished) {
                        updateSector();
                    }
                    int moveX = this.touchX;
                    int moveY = this.touchY;
                    View view = snackGameScene.carriedFood;
                    if (view != null) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                        int minTop = snackGameScene.game.layoutMetrics.getTopMargin();
                        // The food's top-left follows the finger minus the pickup grab offset,
                        // with the top clamped; e.g. moveY 100, offset 40 and minTop 80 give 80,
                        // and gravity TOP (48) makes topMargin count from the top.
                        layoutParams.leftMargin = moveX - snackGameScene.spareCount;
                        layoutParams.topMargin = Math.max(moveY - snackGameScene.spareIndex, minTop);
                        layoutParams.bottomMargin = -snackGameScene.carriedFood.getHeight();
                        layoutParams.rightMargin = -snackGameScene.carriedFood.getWidth();
                        layoutParams.gravity = 48;
                        snackGameScene.carriedFood.setLayoutParams(layoutParams);
                        break;
                    }
                }
                break;
        }
        // Every handled action is consumed, including ones that do no work.
        return true;
    }

    /**
     * SnackPlateView calls this at pickup with the eat verdict.
     */
    public void setAcceptSnack(boolean accepting) {
        this.accepting = accepting;
    }
}
