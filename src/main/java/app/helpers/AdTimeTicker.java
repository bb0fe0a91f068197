/*
 * Drives a repeating time tick for the handlers while no ad is flagged as playing. Each tick
 * builds a RangeEvent from the player's metadata, buffered and duration values, dispatches it as
 * SeekEvent.TIME and reposts timeTask on the handler. The callbacks share the adPlaying flag:
 * onCount sets it and cancels the pending tick, onTime and onAdsReset clear it, and onTime
 * restarts ticking only when player is set and reports live. onStopEvent cancels the pending tick
 * without touching the flag.
 */
package app.helpers;

import app.ad.listener.AdBreakEventHandler;
import app.ad.listener.EventDispatcher;
import app.animation.DispatchRunnable;
import app.dispatch.PlaybackController;
import app.player.type.AdEventType;
import eventtype.PlaybackEvent;
import app.player.type.SeekEvent;
import eventtype.SetupEvent;
import app.player.action.RangeEvent;
import app.player.action.CountEvent;
import app.player.action.TimeEvent;
import app.player.action.TrackEvent;
import app.setup.PlayerSetupEvent;
import app.setup.PlayerSetupListener;

import related.listener.AdStartListener;
import related.listener.AdVisibilityListener;
import related.listener.PlayerEventListener;

import android.os.Handler;

public final class AdTimeTicker implements PlayerSetupListener, AdVisibilityListener, AdStartListener, PlayerEventListener
{
	public PlaybackController player;
	public boolean adPlaying;
	/**
	 * Only indexes 0 and 1 are read, so the array needs at least two entries.
	 */
	public final AdBreakEventHandler[] handlers;
	public final Handler handler;
	public final DispatchRunnable timeTask;

	public AdTimeTicker(Handler handler, AdBreakEventHandler[] adBreakEventHandlerArr, EventDispatcher adBreakController, AdBreakEventHandler adDispatcher, EventDispatcher controller) {
		timeTask = new DispatchRunnable(this, 2);
		adPlaying = false;
		this.handlers = adBreakEventHandlerArr;
		this.handler = handler;
		adBreakController.addListener(AdEventType.AD_BREAK_START, this);
		adBreakController.addListener(AdEventType.AD_BREAK_END, this);
		adDispatcher.addListener(PlaybackEvent.ERROR, this);
		controller.addListener(SetupEvent.SETUP, this);
	}

	@Override
	public final void onStopEvent(TrackEvent adsPlayedEvent) {
		handler.removeCallbacks(timeTask);
	}

	@Override
	public final void onTime(TimeEvent adMutedEvent) {
		// Only a time value of exactly 1 clears the flag; any other value leaves ticking as it is.
		if (adMutedEvent.time == 1) {
			adPlaying = false;
			PlaybackController playbackController = player;
			if (playbackController != null && playbackController.isLiveNow()) {
				dispatchTime();
			}
		}
	}

	@Override
	public final void onAdsReset(PlayerSetupEvent setupEvent) {
		adPlaying = false;
	}

	// Sends the current time to the handlers and reschedules itself every 50 ms
	public final void dispatchTime() {
		if (!adPlaying) {
			// Removing any pending timeTask before posting a new one keeps at most one tick queued
			// from this method.
			handler.removeCallbacks(timeTask);
			RangeEvent adMediaInfo = null;
			PlaybackController playbackController = player;
			// Without a playerWrapper no event is built, but the tick is still rescheduled.
			if (playbackController.playerWrapper != null) {
				// Both values are divided by 1000.0, so 2500 becomes 2.5.
				adMediaInfo = new RangeEvent(playbackController.adMetadata, playbackController.getBufferedMs() / 1000.0, playbackController.getDurationMs() / 1000.0);
			}
			if (adMediaInfo != null) {
				AdBreakEventHandler[] eventHandlers = handlers;
				for (int i = 0; i < 2; i++) {
					eventHandlers[i].dispatchEvent(SeekEvent.TIME, adMediaInfo);
				}
			}
			handler.postDelayed(timeTask, 50);
		}
	}

	@Override
	public final void onCount(CountEvent countEvent) {
		// Only a total of exactly 1 stops ticking, and ticks stay stopped until onTime clears the
		// flag and restarts them.
		if (countEvent.total == 1) {
			handler.removeCallbacks(timeTask);
			adPlaying = true;
		}
	}
}
