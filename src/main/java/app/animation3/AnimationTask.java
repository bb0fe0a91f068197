/*
 * Plays a frame-by-frame animation on its own thread. loadAnimation fills frameNames from a
 * per-name cache, addFrameRange turns chosen names into FrameEntry steps, and doWork walks the
 * steps on a 100 ms schedule. Each pass gathers FrameDecoder requests for this task, its listeners
 * and its children, hands them to the renderer's recorder, draws them when on time and starts any
 * sound tied to the step. seekTo and addChild may run on other threads meanwhile, so they lock
 * this object and the children list, as doWork does.
 */
package app.animation3;

import app.functional.IntComparator;

import app.billing4.AnalyticsLogger;
import app.billing4.PopupGlobals;

import android.os.Handler;
import android.os.Vibrator;
import android.widget.TextView;

import app.ads10.GameActivityBase;
import app.animation.DispatchRunnable;
import app.clip.ClipRecorder;
import app.clip.SurfaceRenderer;
import app.clip.TaskHandler;
import app.sound.ResourceRequest;
import app.sound.Sound;

import com.ixtenix.engine.JEngineJNI;
import com.ixtenix.gingersbirthday.GingersBirthdayApplication;

import java.nio.ByteBuffer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public abstract class AnimationTask extends TaskThread
{
	public static final ImageFileFilter imageFilter;
	public static long instanceCount;

	/**
	 * Unique per instance; stamped on decoders as requestId and filed in the recorder's overlap
	 * sets.
	 */
	public final long id;
	public final float scaleX;
	public final float scaleY;

	/**
	 * Steps to play, in order; doWork finishes once its index passes the end.
	 */
	public final ArrayList<FrameEntry> frames;
	/**
	 * Stepped by the parent's doWork, not on threads of their own; touch only under this list's
	 * lock.
	 */
	public final ArrayList<AnimationTask> children;

	/**
	 * Layered in by buildRequests and kept in step by loadAnimation and addFrameRange; each
	 * element is cast to AnimationTask.
	 */
	public final LinkedList<AnimationLayer> listeners;
	public final ArrayList<String> frameNames;
	public int currentFrame;
	/**
	 * Set by seekTo; cleared at the next pass by doWork, or by the parent's loop for a child.
	 */
	public boolean seekPending;
	public boolean running;

	public final int layer;
	/**
	 * Loop bounds: reaching lastFrame jumps back to firstFrame. With the default -1 the index,
	 * starting at 0 and only growing, never matches, so nothing wraps.
	 */
	public int firstFrame;
	public int lastFrame;
	public int startFrame;
	public int seekTarget;
	public boolean clearOnSeek;
	/**
	 * Slot registerFrame uses; -1 means the recorder's current index.
	 */
	public int cacheSlot;
	public boolean visible;
	public int sortKey;
	public int sortSubKey;
	public volatile float alpha;
	public boolean loop;
	/**
	 * Next frame index while running as a child; the parent reads that frame, then advances it.
	 */
	public int cursor;
	public int offsetX = 0;
	public int offsetY = 0;

	static
	{
		imageFilter = new ImageFileFilter();
		instanceCount = 0L;
	}

	public AnimationTask()
	{
		layer = 0;
		firstFrame = -1;
		lastFrame = -1;
		sortKey = -1;
		sortSubKey = -1;
		loop = true;
		children = new ArrayList<>();
		seekTarget = -1;
		clearOnSeek = true;
		running = false;
		cacheSlot = -1;
		scaleX = 1.0F;
		scaleY = 1.0F;
		visible = true;
		alpha = GingersBirthdayApplication.appContext.defaultAlpha;
		listeners = new LinkedList<>();
		// Runs before frames and frameNames exist and before subclass field initialisers, so an
		// override touching either list finds null.
		onInit();

		synchronized (AnimationTask.class)
		{
			id = instanceCount++;
		}

		Vibrator vibrator = (Vibrator)GingersBirthdayApplication.appContext.getSystemService("vibrator");
		frames = new ArrayList<>();
		frameNames = new ArrayList<>();
		loadAnimation(null);
	}

	/**
	 * Adds this task's id to the recorder's overlap set for its slot, only while the recorder
	 * runs. The slot is cacheSlot, or the recorder's current index when cacheSlot is -1; slots
	 * outside 0..maxSegments-1 are skipped and each slot's set is made on first use.
	 */
	public void registerFrame()
	{
		ClipRecorder listener = SurfaceRenderer.getInstance().listener;
		synchronized (listener)
		{
			if (listener.running)
			{
				int slot = cacheSlot != -1 ? cacheSlot : listener.currentIndex;
				if (slot >= 0 && slot < listener.maxSegments)
				{
					Set<Long> overlapSet = listener.overlaps[slot];
					if (overlapSet == null)
					{
						overlapSet = new HashSet<Long>();
						listener.overlaps[slot] = overlapSet;
					}
					overlapSet.add(id);
				}
			}
		}
	}

	public void onInit()
	{
		GameActivityBase app = GingersBirthdayApplication.appContext;
	}

	@Override
	public void onPrepare()
	{
	}

	/** Builds the task's frames before it plays; doWork runs it first (the Ginger animations set up here). */
	public void onSetup()
	{
	}

	public void onStart()
	{
	}

	public void onFinished()
	{
	}

	public void onFrame(int frameIndex)
	{
	}

	/**
	 * Signals readiness and drops priority to Integer.MIN_VALUE when frameIndex equals the frame
	 * count. Children pass their advanced cursor: a child with 10 frames passes 10 right after
	 * playing index 9.
	 */
	public void onFrameEnd(int frameIndex)
	{
		ArrayList<FrameEntry> currentFrames = frames;
		if (currentFrames == null || frameIndex == currentFrames.size())
		{
			signalReady();
			priority = Integer.MIN_VALUE;
		}
	}

	/**
	 * Playback loop run by TaskThread.run. Running past the last step calls onFinished and
	 * returns; cancellation or losing the task queue's current place breaks out without it. The
	 * finally block runs on every exit, exceptions included.
	 */
	@Override
	public final void doWork()
	{
		running = true;
		onSetup();
		onStart();

		try
		{
			currentFrame = 0;
			startFrame = 0;
			int localFrame = 0;
			long startTime = System.currentTimeMillis();

			for (int frameIndex = 0;; frameIndex++)
			{
				if (frameIndex == lastFrame)
				{
					frameIndex = firstFrame;
					currentFrame = firstFrame;
				}

				synchronized (this)
				{
					// Read under the lock seekTo takes, so flag, target and clear choice come from
					// one call; with clearOnSeek the playing sound is released.
					if (seekPending)
					{
						frameIndex = seekTarget;
						currentFrame = seekTarget;
						if (clearOnSeek && currentRequest != null)
						{
							currentRequest.release();
							currentRequest = null;
						}
					}
					seekPending = false;
				}

				FrameEntry currentEntry = null;
				if (frameIndex < frames.size())
				{
					currentEntry = frames.get(frameIndex);
				}

				// No entry at this index is the only path that reaches onFinished.
				if (currentEntry == null)
				{
					onFinished();
					return;
				}

				if (cancelled)
				{
					break;
				}

				onFrame(currentFrame);
				if (cancelled)
				{
					break;
				}

				ArrayList<FrameDecoder> segmentRequests = new ArrayList<>();
				// Names of the form asset:number, as loadAnimation builds them, become native
				// decoders only while the native buffer exists: walk:3 gives FrameDecoder("walk",
				// 3). Other names are asset paths.
				if (SurfaceRenderer.buffer != null && currentEntry.name.indexOf(':') >= 0)
				{
					String parts[] = currentEntry.name.split(":");
					segmentRequests.add(new FrameDecoder(parts[0], Integer.parseInt(parts[1])));
				}
				else
				{
					segmentRequests.add(new FrameDecoder(currentEntry.name));
				}

				segmentRequests.get(segmentRequests.size() - 1).cacheable = loop;
				segmentRequests.get(segmentRequests.size() - 1).requestId = id;
				segmentRequests.get(segmentRequests.size() - 1).subLayer = 0;
				segmentRequests.get(segmentRequests.size() - 1).owner = this;

				Iterator<FrameDecoder> nested = buildRequests(frameIndex).iterator();
				while (nested.hasNext())
				{
					segmentRequests.add(nested.next());
				}

				LinkedList<AnimationTask> activeChildren = new LinkedList<>();

				synchronized (children)
				{
					LinkedList<Runnable> endCallbacks = new LinkedList<>();

					ArrayList<AnimationTask> snapshot = new ArrayList<>(children);
					Collections.sort(snapshot, new IntComparator(10));
					Iterator<AnimationTask> childIterator = snapshot.iterator();
					List<AnimationTask> finishedChildren = null;

					while (childIterator.hasNext())
					{
						AnimationTask child = childIterator.next();

						if (child.seekPending)
						{
							child.cursor = child.seekTarget;
							child.seekPending = false;
						}

						child.onFrame(child.cursor);
						FrameEntry childEntry = null;

						// A child past its frames is cancelled and its cursor still grows beyond
						// the count: with 5 frames, cursor 5 becomes 6.
						if (child.cursor < child.frames.size())
						{
							childEntry = child.frames.get(child.cursor++);
						}
						else
						{
							child.cursor++;
							child.cancel();
						}

						if (childEntry == null || child.cancelled)
						{
							if (finishedChildren == null)
							{
								finishedChildren = new ArrayList<>();
							}
							finishedChildren.add(child);
						}
						else
						{
							activeChildren.add(child);
							if (childEntry.name != null)
							{
								FrameDecoder decoder = new FrameDecoder(childEntry.name);
								decoder.cacheable = child.loop;
								decoder.requestId = child.id;
								decoder.repeatCount = child.offsetX;
								decoder.tag = child.offsetY;
								decoder.scaleX = child.scaleX;
								decoder.scaleY = child.scaleY;
								decoder.owner = child;
								segmentRequests.add(decoder);
							}

							for (FrameDecoder req : child.buildRequests(child.cursor - 1))
							{
								segmentRequests.add(req);
							}
						}
					}

					for (Runnable runnable : endCallbacks)
					{
						runnable.run();
					}

					if (finishedChildren != null)
					{
						childIterator = finishedChildren.iterator();
						while (childIterator.hasNext())
						{
							children.remove(childIterator.next());
						}
					}

					if (finishedChildren != null)
					{
						childIterator = finishedChildren.iterator();
						while (childIterator.hasNext())
						{
							// Only children that ran off their end have cursor above the count, so
							// one cancelled earlier from elsewhere skips onFinished.
							AnimationTask child = childIterator.next();
							if (!child.cancelled || child.cursor > child.frames.size())
								child.onFinished();
							child.registerFrame();
						}
					}
				}

				for (AnimationTask child : activeChildren)
				{
					child.onFrameEnd(child.cursor);
				}

				if (cancelled)
				{
					break;
				}

				onFrameEnd(currentFrame);
				currentFrame++;

				if (cancelled)
				{
					break;
				}

				// A step with a sound replaces the current one: the old is released, the new comes
				// from the entry or is loaded by path with no delay.
				if (currentEntry.path != null || currentEntry.source != null)
				{
					if (currentRequest != null)
					{
						currentRequest.release();
					}

					ResourceRequest source = currentEntry.source;
					if (source != null)
					{
						currentRequest = source;
					}
					else
					{
						currentRequest = SurfaceRenderer.getInstance().renderer.getSound(currentEntry.path);
						currentRequest.delayMillis = 0L;
					}

					currentRequest.enabled = loop;
					SurfaceRenderer.getInstance().listener.addPendingSegment(currentRequest);
					currentRequest.play();
					startFrame = currentFrame;
				}

				if (currentRequest != null)
				{
					// Frames since the sound began: started when currentFrame became 12, it reads
					// 3 at 15.
					currentRequest.searchPosition = currentFrame - startFrame;
				}

				synchronized (taskQueue)
				{
					// Stops before handing over this pass once the task queue no longer holds this
					// task as current.
					if (!taskQueue.isCurrent(this))
					{
						break;
					}
					SurfaceRenderer.getInstance().listener.onSegmentsReceived(segmentRequests,
							startTime + localFrame * 100, this);
				}
				localFrame++;

				// Skips drawing when the next slot's time has passed, except at index 0. With
				// startTime 1000, after the fourth pass localFrame is 4, so it draws only before
				// 1400.
				if (startTime + localFrame * 100 > System.currentTimeMillis()
						|| frameIndex == 0)
				{
					SurfaceRenderer.getInstance().drawFrames(segmentRequests, this);
				}

				if (cancelled)
				{
					break;
				}

				// Sleeps out the rest of the slot: slot started at 1300, now 1330, so it sleeps 70
				// ms; interrupts are swallowed.
				long elapsed = System.currentTimeMillis() - (startTime + (localFrame - 1) * 100);
				if (elapsed < 100)
				{
					try
					{
						sleep(100 - elapsed);
					}
					catch (Exception e)
					{
					}
				}
			}
		}
		finally
		{
			registerFrame();
			running = false;
		}
	}

	/**
	 * Queues a jump applied at the start of the next pass, or to cursor for a child; clearPending
	 * decides whether the playing sound is released then.
	 */
	public final synchronized void seekTo(final int frame, final boolean clearPending)
	{
		seekPending = true;
		seekTarget = frame;
		clearOnSeek = clearPending;
	}

	/**
	 * Listeners whose frame lists end before frameIndex are skipped; when all are skipped the
	 * result is empty.
	 */
	public final LinkedList<FrameDecoder> buildRequests(final int frameIndex)
	{
		LinkedList<FrameDecoder> requests = new LinkedList<>();

		for (AnimationLayer listener : listeners)
		{
			AnimationTask task = (AnimationTask)listener;
			if (frameIndex >= task.frames.size())
			{
				continue;
			}

			synchronized (task)
			{
				FrameEntry entry = task.frames.get(frameIndex);
				// Any listener with a frame at this index raises a NullPointerException
				throw null;
			}
		}
		Collections.sort(requests, new IntComparator(9));
		return requests;
	}

	/**
	 * Appends the frame names of an animation to frameNames; null does nothing. Names are cached
	 * per animation in the renderer's entries map under its lock. On a miss the native engine
	 * gives name:0 to name:n-1; an empty result falls back to listing animations/name with
	 * imageFilter. A failed listing caches an empty list, so the name is not retried. Listeners
	 * then take this alpha and load the same name.
	 */
	public final void loadAnimation(String name)
	{
		ImageFileFilter filter = imageFilter;
		if (name != null)
		{
			frameNames.size();
			synchronized (SurfaceRenderer.getInstance().entries)
			{
				List<String> cachedFrames = (List<String>)SurfaceRenderer.getInstance().entries.get(name);
				if (cachedFrames == null)
				{
					cachedFrames = new ArrayList<String>();

					// Native engine path
					ByteBuffer buffer = SurfaceRenderer.buffer;
					if (buffer != null)
					{
						final int numFrames = JEngineJNI.getNumFrames(name);
						for (int i = 0; i < numFrames; i++)
						{
							cachedFrames.add(name + ":" + i);
						}
					}

					// Java fallback
					if (cachedFrames.isEmpty())
					{
						try
						{
							String[] entries = AnalyticsLogger.listAssets(
									GingersBirthdayApplication.getAssetsDirectory(),
									GingersBirthdayApplication.appContext.getAssets(),
									"animations/" + name, filter);
							for (int i = 0; i < entries.length; i++)
							{
								cachedFrames.add("animations/" + name + "/" +
									entries[i]);
							}
						}
						catch (Exception e)
						{
						}
					}

					SurfaceRenderer.getInstance().entries.put(name, cachedFrames);
				}

				frameNames.addAll(cachedFrames);
			}

			Iterator<AnimationLayer> listenerIterator = listeners.iterator();
			AnimationLayer listener;
			AnimationTask task;
			while (listenerIterator.hasNext())
			{
				listener = (AnimationLayer)listenerIterator.next();
				task = (AnimationTask)listener;
				task.alpha = alpha;
				frameNames.size();
				task.loadAnimation(name);
			}
		}
	}

	public void onFrameChanged(int frameIndex)
	{
	}

	/**
	 * Nothing happens while frameNames is empty. end is clamped to the last index but start is
	 * not, so start must be valid; listeners get the clamped end. With 10 names, (2, 20) adds 2..9
	 * and (5, 2) adds 5, 4, 3, 2.
	 */
	public final void addFrameRange(int start, int end)
	{
		ArrayList<String> names = frameNames;
		if (names.size() == 0)
		{
			return;
		}

		int numFrames = names.size();
		if (end > numFrames - 1)
		{
			end = names.size() - 1;
		}

		int step = end < start ? -1 : 1;
		int i = start;

		while (end < start ? i >= end : i <= end)
		{
			FrameEntry entry = new FrameEntry();
			entry.name = names.get(i);
			frames.add(entry);
			i += step;
		}

		Iterator<AnimationLayer> listenerIterator = listeners.iterator();
		while (listenerIterator.hasNext())
		{
			((AnimationLayer)listenerIterator.next()).addFrameRange(start, end);
		}
	}

	/** The engine's calls under the names the Ginger animations use. */
	public final void setAnimation(String name)
	{
		loadAnimation(name);
	}

	public final void addAllFrames()
	{
		playAll();
	}

	public final void addFrames(int start, int end)
	{
		addFrameRange(start, end);
	}

	public final void playSound(String filename)
	{
		playFile(filename);
	}

	public final void jumpToFrame(int frame, boolean clearPending)
	{
		seekTo(frame, clearPending);
	}

	public final void playFile(String filename)
	{
		setRequest(SurfaceRenderer.getInstance().renderer.getSound(filename));
	}

	public final void playAll()
	{
		addFrameRange(0, frameNames.size() - 1);
	}

	/**
	 * onStart runs under the children lock; the child joins at the parent's next pass from its
	 * cursor, 0 when new.
	 */
	public final void addChild(AnimationTask child)
	{
		synchronized (children)
		{
			child.onStart();
			children.add(child);
		}
	}

	public final FrameEntry getFrame(int index)
	{
		ArrayList<FrameEntry> frameList = frames;
		if (frameList.size() <= index)
		{
			return null;
		}
		else
		{
			return frameList.get(index);
		}
	}

	/** logState under the name the poke and candle animations queue their follow-ups by. */
	public final void play()
	{
		logState();
	}

	/**
	 * While the application reports playing, appends a time-stamped entry with this thread's name
	 * to the shared queue, dropping the oldest at maxVisible, and posts the joined lines to the UI
	 * handler. Then it hides the task if the renderer isn't ready, or sends message 0 carrying
	 * this task.
	 */
	public void logState()
	{
		if (GingersBirthdayApplication.isPlaying)
		{
			String name = getName();
			TextView infoText = PopupGlobals.infoText;
			synchronized (PopupGlobals.class)
			{
				if (GingersBirthdayApplication.isPlaying)
				{
					DateFormat dateFormat = new SimpleDateFormat("HH-mm-ss-SSS");
					Date currentDate = new Date(System.currentTimeMillis());
					LinkedList<String> queue = PopupGlobals.pendingQueue;
					if (queue.size() == PopupGlobals.maxVisible)
					{
						queue.remove(0);
					}

					queue.add(dateFormat.format(currentDate) + "  " + name);
					StringBuffer logBuffer = new StringBuffer();
					if (PopupGlobals.infoText != null)
					{
						Iterator<String> entryIterator = queue.iterator();
						while (entryIterator.hasNext())
						{
							String entry = entryIterator.next();
							logBuffer.append(entry + "\n");
						}
					}

					GameActivityBase mainActivity = PopupGlobals.mainActivity;
					if (mainActivity != null)
					{
						mainActivity.uiHandler.post(new DispatchRunnable(logBuffer, 20));
					}
				}
			}
		}

		SurfaceRenderer renderer = SurfaceRenderer.getInstance();
		if (!renderer.isReady())
			visible = false;
		else
		{
			Handler reporter = (TaskHandler)renderer.reporter.handler;
			reporter.sendMessage(reporter.obtainMessage(0, this));
		}
	}

	@Override
	public final void cancelLinked(TaskThread taskRef)
	{
		if (taskRef instanceof AnimationTask)
		{
			AnimationTask other = (AnimationTask)taskRef;
			synchronized (other.children)
			{
				Iterator<AnimationTask> iterator = other.children.iterator();

				while (iterator.hasNext())
				{
					AnimationTask child = iterator.next();
					if (child.cursor >= child.frames.size())
					{
						child.cancel();
						child.registerFrame();
					}
					else
					{
						synchronized (children)
						{
							children.add(child);
						}
					}
				}
			}
		}
	}

	/**
	 * Starts request with this task's loop flag and, when sortKey isn't -1, its loop points, then
	 * releases the previous sound under this lock before storing the new one.
	 */
	public final void setRequest(Sound request)
	{
		request.enabled = loop;
		if (sortKey != -1)
		{
			request.loopStart = sortKey;
			request.loopEnd = sortSubKey;
		}

		SurfaceRenderer.getInstance().listener.addPendingSegment(request);
		request.play();

		synchronized (this)
		{
			if (currentRequest != null)
			{
				currentRequest.release();
				currentRequest = null;
			}
		}

		currentRequest = request;
	}
}
