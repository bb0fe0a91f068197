/*
 * Tracks each pointer from its down move: the press stays pending while it remains within slop of
 * where it went down and is no older than longPressTimeout + 100 ms. An up while pending sets
 * state 6 on the pressListener's client and calls end on the view's chain; any other move while
 * pending posts a DispatchRunnable after longPressTimeout. release, end and cancel drop the
 * pending press.
 */
package app.gesture2;

import app.ads.bidding.AdBridge;
import app.json.io.ButtonHolder;
import app.packages.DispatchRunnable;
import app.screen.GassClearcutClient;

import com.ixtenix.gingersbirthday.GingersBirthdayApplication;

public final class LongPressGesture extends Gesture
{
	public final long[] downTimes;

	public final int slopSquared;
	public AdBridge pressListener;

	public LongPressGesture(GestureView view)
	{
		super(view);
		this.downTimes = new long[10];
		// Slop is 20 dp in pixels; at density 2.0 it is 40 px, squared 1600, so a drift of 30 and
		// 30 (900 + 900 = 1800) drops the press.
		int slop = (int)(GingersBirthdayApplication.appContext.getResources().getDisplayMetrics().density * (float)20);
		this.slopSquared = slop * slop;
	}

	@Override
	public final void release(final int pointerId)
	{
		this.downTimes[pointerId] = 0L;
		super.release(pointerId);
	}

	@Override
	public final void end(final int pointerId, final int action, final int x, final int y)
	{
		this.downTimes[pointerId] = 0L;
		super.end(pointerId, action, x, y);
	}

	@Override
	public final void move(final int pointerId, final int action, final int x, final int y)
	{
		long[] downTimes = this.downTimes;
		if(this.pointerCounts[pointerId] == 0 && action == 0)
		{
			downTimes[pointerId] = System.currentTimeMillis();
			this.lastX[pointerId] = x;
			this.lastY[pointerId] = y;
		}

		long now = System.currentTimeMillis();
		int dx = this.lastX[pointerId] - x;
		int dy = this.lastY[pointerId] - y;
		// moving beyond the slop cancels the pending press
		if(dy * dy + dx * dx > this.slopSquared)
		{
			downTimes[pointerId] = 0L;
		}

		int timeout = this.view.longPressTimeout;
		// A cleared down time of 0 makes now - 0 exceed the limit as well, so a dropped press
		// stays dropped.
		if(now - downTimes[pointerId] > (long)(timeout + 100))
		{
			downTimes[pointerId] = 0L;
		}

		if(action == 1)
		{
			if(downTimes[pointerId] != 0L)
			{
				AdBridge listener = this.pressListener;
				if(listener != null)
				{
					((GassClearcutClient)((ButtonHolder)listener.delegate).client).setState(6);
				}

				Gesture gesture = this.view.gesture;
				if(gesture != null)
				{
					// The chain head may be this gesture, whose end clears its down time and count
					// before super.move below counts this up.
					gesture.end(pointerId, action, x, y);
				}
			}
		}
		else if(downTimes[pointerId] != 0L)
		{
			// Posted on each pending non-up move, so one press can queue several runnables.
			this.view.postDelayed(new DispatchRunnable(this, pointerId, 5), (long)timeout);
		}

		super.move(pointerId, action, x, y);
	}

	@Override
	public final void cancel(final int pointerId)
	{
		this.downTimes[pointerId] = 0L;
		super.cancel(pointerId);
	}
}
