/*
 * One touch listener serving three kinds of target, chosen by the mode given at construction. Mode
 * 0 gives a renderer view focus on press or release, sets its userTouched flag and lets the event
 * continue. Mode 1 rotates an O7RouletteView while the touch stays within its isInsideCenter area
 * and starts a spin on release or when the touch leaves that area. Any other mode feeds events to
 * a NewsItemPresenter's gesture detector and consumes them.
 */
package app.mraid;

import android.view.MotionEvent;
import android.view.View;

import com.ixtenix.talkingfriends.view.roulette.view.O7RouletteView;

import news.media.NewsItemPresenter;

public final class TouchListener
    implements android.view.View.OnTouchListener {

    public final int mode;

    public final boolean onTouch(View view, MotionEvent motionevent) {
        switch (mode) {
            case 0: {
                int i = motionevent.getAction();
                // Actions 0 and 1 are MotionEvent.ACTION_DOWN and ACTION_UP; moves pass through
                // untouched.
                if (i == 0 || i == 1) {
                    if (!view.hasFocus()) {
                        view.requestFocus();
                    }
                    ((RendererWebViewClient) target).userTouched.set(true);
                }
                // Returning false leaves the event to the view's own handling, so the web view
                // still receives the touch.
                return false;
            }

            case 1: {
                O7RouletteView roulette = (O7RouletteView) target;
                // A stopped roulette does not consume the event.
                if (roulette.stopped) {
                    return false;
                }
                if (!roulette.isInsideCenter(motionevent.getX(), motionevent.getY()))
                {
                    // spinSpeedScale and minRotateSpeedThreshold2 hold the previous touch x and y
                    // here, so this checks whether the last point was inside; moving from inside
                    // to outside starts the spin.
                    if (roulette.isInsideCenter(roulette.spinSpeedScale, roulette.minRotateSpeedThreshold2))
                    {
                        roulette.startSpin();
                    }
                    roulette.spinSpeedScale = motionevent.getX();
                    roulette.minRotateSpeedThreshold2 = motionevent.getY();
                    return true;
                }
                if (motionevent.getAction() == 2)
                {
                    // Rotate by the angle swept around the pivot since the previous touch point
                    float x = motionevent.getX();
                    float y = motionevent.getY();
                    float dx = x - roulette.pivotCenterX;
                    double angle = Math.atan2(y - roulette.pivotCenterY, dx);
                    float previousDx = roulette.spinSpeedScale - roulette.pivotCenterX;
                    // Example: pivot at (100,100), previous point (200,100) at 0 degrees and new
                    // point (100,200) at 90 degrees give rotateSpeed 90, which is added to
                    // targetDegrees.
                    roulette.rotateSpeed = (float) Math.toDegrees(angle - Math.atan2(roulette.minRotateSpeedThreshold2 - roulette.pivotCenterY, previousDx));
                    roulette.targetDegrees = roulette.targetDegrees + roulette.rotateSpeed;
                    float degrees = roulette.targetDegrees;
                    // The frame is drawn while holding the roulette lock, so it does not
                    // interleave with other code drawing under the same lock.
                    synchronized (roulette.lock) {
                        roulette.drawFrame(degrees, false);
                    }
                } else if (motionevent.getAction() == 1)
                {
                    roulette.startSpin();
                }
                // The current point is kept for the next event's angle difference and inside
                // check.
                roulette.spinSpeedScale = motionevent.getX();
                roulette.minRotateSpeedThreshold2 = motionevent.getY();
                return true;
            }

            default:
                ((NewsItemPresenter) target).gestureDetector.onTouchEvent(motionevent);
                return true;
        }
    }

    public final Object target;

    public TouchListener(Object obj, int i) {
        mode = i;
        target = obj;
    }
}
