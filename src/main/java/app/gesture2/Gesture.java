/*
 * Base of a singly linked chain of touch handlers: release, end, move and cancel each call
 * AnalyticsLogger.check and pass the same arguments on to next, so a call on the head walks the
 * chain through these base methods. Per-pointer state sits in arrays of ten indexed by pointer id,
 * so ids must be 0 to 9. move counts calls per pointer in pointerCounts, and the other three reset
 * that count to zero.
 */
package app.gesture2;

import app.billing4.AnalyticsLogger;

public abstract class Gesture
{
	public final GestureView view;

	public Gesture next;

	public final int[] pointerCounts;
	public final int[] lastX;
	public final int[] lastY;

	public Gesture(final GestureView view)
	{
		this.view = view;
		this.pointerCounts = new int[10];
		this.lastX = new int[10];
		this.lastY = new int[10];
	}

	public void release(final int pointerId)
	{
		AnalyticsLogger.check();
		if(this.next != null)
		{
			this.next.release(pointerId);
		}

		this.pointerCounts[pointerId] = 0;
	}

	public void end(final int pointerId, final int action, final int x, final int y)
	{
		AnalyticsLogger.check();
		if(this.next != null)
		{
			this.next.end(pointerId, action, x, y);
		}

		this.pointerCounts[pointerId] = 0;
	}

	public void move(final int pointerId, final int action, final int x, final int y)
	{
		AnalyticsLogger.check();
		// Counted before forwarding, so a subclass that reads pointerCounts before calling super
		// sees 0 only on the first move since the last reset.
		++this.pointerCounts[pointerId];
		if(this.next != null)
		{
			this.next.move(pointerId, action, x, y);
		}
	}

	public void cancel(final int pointerId)
	{
		AnalyticsLogger.check();
		this.pointerCounts[pointerId] = 0;
		if(this.next != null)
		{
			this.next.cancel(pointerId);
		}
	}
}
