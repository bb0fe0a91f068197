/*
 * Base thread for tasks: run calls the subclass's doWork and then, however it exits, tells the
 * renderer's task handler the task finished, releases the current sound, wakes any thread waiting
 * on this object and calls signalReady. cancelled is only a request; doWork has to poll it.
 * currentRequest is shared with subclasses and released under this object's lock.
 */
package app.animation3;

import app.clip.SurfaceRenderer;
import app.clip.TaskHandler;
import app.sound.Playback;
import app.sound.Sound;

import com.ixtenix.talkingfriends.activity.AnimationPlayer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.locks.ReentrantLock;

public abstract class TaskThread extends Thread
{
	public TaskHandler taskQueue;
	public Playback callback;
	/**
	 * Counts signalReady calls; only the first can reach the callback.
	 */
	public int pauseDepth;
	public boolean cancelled;

	public Sound currentRequest;
	public int priority;
	public AnimationPlayer animationPlayer;
	public boolean enabled;
	public boolean active;

	public TaskThread()
	{
		enabled = true;
		active = true;
		ReentrantLock lock = new ReentrantLock();
		lock.newCondition();
		lock.newCondition();
		priority = 50;
		setName(getClass().getSimpleName());
	}

	public void onPrepare()
	{
	}

	public void cancel()
	{
		cancelled = true;
	}

	/**
	 * Later calls return at once. The callback is notified only when enabled is false, and enabled
	 * starts true.
	 */
	public final void signalReady()
	{
		if (pauseDepth++ > 0)
		{
			return;
		}

		Playback cb = callback;
		if (cb != null)
		{
			if (enabled)
				return;

			cb.notifyFinished();
		}
	}

	public final void releaseRequest()
	{
		synchronized (this)
		{
			Sound request = currentRequest;
			if (request != null)
			{
				request.release();
				currentRequest = null;
			}
		}
	}

	/**
	 * Cancels every child of the other task under its children lock.
	 */
	public void cancelLinked(TaskThread thread)
	{
		if (thread instanceof AnimationTask)
		{
			AnimationTask other = (AnimationTask)thread;
			ArrayList<AnimationTask> children = other.children;

			if (children != null)
			{
				synchronized (children)
				{
					Iterator<AnimationTask> iterator = other.children.iterator();
					while (iterator.hasNext())
					{
						iterator.next().cancel();
					}
				}
			}
		}
	}

	@Override
	public final void run()
	{
		try
		{
			doWork();
		}
		finally
		{
			((TaskHandler)SurfaceRenderer.getInstance().reporter.handler).finish(this);
			releaseRequest();
			synchronized (this)
			{
				notify();
			}

			signalReady();
		}
	}

	public abstract void doWork();
}
