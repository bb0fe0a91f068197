/*
 * Touch listener that turns a short tap into a click on the owning VideoAdView. The down event
 * records the time and position, and the up event calls onVideoClicked only if it comes within
 * 1000 ms and the finger moved less than 15 dp. Every event is consumed.
 */
package app.overlay;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public final class TapDetector implements View.OnTouchListener {

    public long lastTapTime;
    public float downX;
    public float downY;

    public TapDetector(VideoAdView videoAdView) {
        owner = videoAdView;
    }

    public final VideoAdView owner;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            // 0 and 1 are MotionEvent's ACTION_DOWN and ACTION_UP; any other action, such as a
            // move, changes nothing.
            case 0:
                this.lastTapTime = System.currentTimeMillis();
                this.downX = motionEvent.getX();
                this.downY = motionEvent.getY();
                return true;
            case 1:
                if (System.currentTimeMillis() - this.lastTapTime < 1000) {
                    Context context = view.getContext();
                    float f = this.downX;
                    float f2 = this.downY;
                    float x = motionEvent.getX();
                    float y = motionEvent.getY();
                    // Distance moved in dp, rounded; a short move counts as a click
                    int sqrt = (int) (((float) Math.sqrt((double) (((f2 - y) * (f2 - y)) + ((f - x) * (f - x))))) / context.getResources().getDisplayMetrics().density + 0.5f);
                    // Example: a 30 px move at density 2.0 gives 15.5, which truncates to 15, so
                    // it is not a click; a 28 px move gives 14 and is a click.
                    if (sqrt < 15.0f) {
                        owner.onVideoClicked();
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
