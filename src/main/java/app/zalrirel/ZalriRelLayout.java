/*
 * Layout for the candle game that holds state shared by the spawner, candles and behaviors:
 * progress, mistakes, current and maximum limit, scale, flags and candle types. Its static random
 * serves every class in the game. Touches are hit-tested against each candle's margins and size. A
 * tap on an active, unblown candle calls its behavior's advance and may jump the candle ahead in
 * its timeline.
 */
package app.zalrirel;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import app.loader2.AnimationThread;
import app.net.NetworkMonitor;

import java.util.LinkedList;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

public final class ZalriRelLayout extends RelativeLayout implements View.OnTouchListener {
    public static final Random random = new Random();
    public static final int[][] positions = {{85, -167}, {180, -158}, {308, -168}, {423, -156}, {539, -164}} ;
    public int progress;
    public int mistakes;
    public int limit;
    public float scale;
    public boolean finished;
    public boolean paused;
    public CandleSpawner spawner;
    public int maxLimit;
    public NetworkMonitor loader;
    public CandleView[] candles;
    public LinkedList candleTypes;
    public CountDownLatch readyLatch;

    @Override
    public final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        NetworkMonitor loader2 = this.loader;
        // loader.connected makes the AnimationThread start on the first layout only; the thread
        // gets the bottom coordinate.
        if (!loader2.connected) {
            loader2.connected = true;
            new AnimationThread(loader2, i4).start();
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int pointerIndex;
        // Only ACTION_DOWN (0) and ACTION_POINTER_DOWN (5) are handled, using the index of the
        // pointer that went down. Other actions are consumed with no effect.
        if (motionEvent.getActionMasked() == 0) {
            pointerIndex = 0;
        } else if (motionEvent.getActionMasked() != 5) {
            return true;
        } else {
            pointerIndex = motionEvent.getActionIndex();
        }
        int pointerId = motionEvent.getPointerId(pointerIndex);
        if (pointerIndex < motionEvent.getPointerCount()) {
            if (pointerId >= 0) {
                int x = (int) motionEvent.getX(pointerIndex);
                int y = (int) motionEvent.getY(pointerIndex);
                for (CandleView candleView : this.candles) {
                    LayoutParams layoutParams = (LayoutParams) candleView.getLayoutParams();
                    int i = layoutParams.leftMargin;
                    int i2 = layoutParams.topMargin;
                    int width = candleView.getWidth();
                    int height = candleView.getHeight();
                    if (x >= i && x < i + width && y >= i2 && y < i2 + height && candleView.stage <= 0 && !candleView.game.finished && candleView.active) {
                        // A blown candle jumps ahead in its movement timeline.
                        if (candleView.elapsedTicks < candleView.frameTicks) {
                            if (candleView.behavior.advance()) {
                                candleView.energy -= ((candleView.frameTicks + candleView.stayEnd) - (candleView.elapsedTicks * 2));
                                // lastFrame moves by the same amount, so frameDelta, and with it
                                // the movement, stays at one tick's worth.
                                candleView.behavior.lastFrame += ((candleView.frameTicks + candleView.stayEnd) - (candleView.elapsedTicks * 2));
                            }
                        } else if (candleView.elapsedTicks < candleView.stayEnd) {
                            // During the stay, a tap jumps straight to stayEnd, so sinking starts
                            // next tick.
                            if (candleView.behavior.advance()) {
                                candleView.energy -= (candleView.stayEnd - candleView.elapsedTicks);
                                candleView.behavior.lastFrame += (candleView.stayEnd - candleView.elapsedTicks);
                            }
                        } else if (candleView.elapsedTicks < candleView.endTicks) {
                            // While sinking, advance runs with no jump.
                            candleView.behavior.advance();
                        }
                    }
                }
            }
        }
        return true;
    }

    public ZalriRelLayout(Context context) {
        super(context);
    }

    /** The form the layout inflater calls (the game screen's candleView). */
    public ZalriRelLayout(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
