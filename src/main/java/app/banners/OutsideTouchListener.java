/*
 * Gesture attached to the main scene's back view. When a touch ends outside the feed button, or
 * moves in phase 1 or near the bottom of that view, it calls AnalyticsLogger.prepare. It then
 * calls setMode(4) on the clearcut service, but only if the candle detector reports outOfBounds.
 * Each check reads the scene's fields at event time, so null views before the scene is built
 * simply skip the check.
 */
package app.banners;

import app.gesture.HorizontalSwipeDetector;

import app.gesture2.Gesture;
import app.gesture2.GestureView;

import app.screen.GassClearcutClient;

import app.billing4.AnalyticsLogger;

import app.task2.TreeNode;

import android.view.View;

public final class OutsideTouchListener extends Gesture {
    public final MainScene scene;

    public OutsideTouchListener(MainScene mainScene, GestureView gestureView) {
        super(gestureView);
        this.scene = mainScene;
    }

    @Override
    public final void end(int pointer, int phase, int x, int y) {
        // The base gesture handles the end first, and the bounds check follows.
        super.end(pointer, phase, x, y);
        int[] location = new int[2];
        MainScene scene = this.scene;
        View feedButton = scene.feedButton;
        if (feedButton != null) {
            feedButton.getLocationOnScreen(location);
            int left = location[0];
            // Both x and y must fall outside the button's span. With left 100 and width 50, a
            // touch at x 120 never triggers, and x 200 triggers only if y is also above or below
            // the button.
            if (x < left || x > scene.feedButton.getWidth() + left) {
                int top = location[1];
                if (y < top || y > scene.feedButton.getHeight() + top) {
                    HorizontalSwipeDetector candleTimer = scene.candleTimer;
                    if (candleTimer != null && candleTimer.outOfBounds) {
                        GassClearcutClient client = GassClearcutClient.getInstance();
                        AnalyticsLogger.prepare();
                        ((TreeNode) client.clearcutService).setMode(4);
                    }
                }
            }
        }
    }

    @Override
    public final void move(int pointer, int phase, int x, int y) {
        MainScene scene = this.scene;
        View backButton = scene.backButton;
        // For a back view 800 px high, any y above 780 counts as near the bottom.
        boolean nearBottom = backButton != null && y > backButton.getHeight() - 20;
        // Unlike end, move does not call the base class and does not check the feed button.
        if (phase == 1 || nearBottom) {
            HorizontalSwipeDetector candleTimer = scene.candleTimer;
            if (candleTimer != null && candleTimer.outOfBounds) {
                GassClearcutClient client = GassClearcutClient.getInstance();
                AnalyticsLogger.prepare();
                ((TreeNode) client.clearcutService).setMode(4);
            }
        }
    }
}
