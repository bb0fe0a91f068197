/*
 * Base for control view models. It holds two Boolean LiveData values, controlsVisible and
 * visibleState, and a CONTROLS listener on the event bus. Calls go constructor, subscribe,
 * unsubscribe, release. release nulls the bus, so the object cannot be subscribed again
 * afterwards.
 */
package ads.viewmodel;

import app.ad.listener.EventDispatcher;
import app.player.action.EventFilter;
import app.player.type.ControlsEvent;

import androidx.lifecycle.MutableLiveData;

import com.jwplayer.pub.api.configuration.PlayerConfig;

public abstract class ControlsPlugin implements EventFilter {

	public final MutableLiveData controlsVisible;

	public final MutableLiveData visibleState;

	public EventDispatcher eventBus;

	/**
	 * Lets subscribe detect a repeat call and unsubscribe first, so the listener is never
	 * registered twice.
	 */
	public boolean subscribed;
	
	public ControlsPlugin(EventDispatcher eventBus) {
		this.subscribed = false;
		this.eventBus = eventBus;
		this.visibleState = new MutableLiveData(false);
		this.controlsVisible = new MutableLiveData(false);
	}
	
	public void subscribe(PlayerConfig playerConfig) {
		if (this.subscribed) {
			unsubscribe();
		}
		// The state resets to inactive before listening starts; controls then become visible and
		// the flag is set last.
		setActive(false);
		this.eventBus.addListener(ControlsEvent.CONTROLS, this);
		setControlsVisible(true);
		this.subscribed = true;
	}

	public void setControlsVisible(Boolean visible) {
		controlsVisible.setValue(visible);
	}

	public void unsubscribe() {
		this.eventBus.removeListener(ControlsEvent.CONTROLS, this);
		this.subscribed = false;
	}

	public void release() {
		unsubscribe();
		this.eventBus = null;
	}
	
	/**
	 * The write happens only on a real change or while the value is still null. If the current
	 * value is false and false is requested, observers are not notified again. LiveData.setValue
	 * must run on the main thread.
	 */
	public void setActive(Boolean isActive) {
		MutableLiveData<Boolean> setupViewModelPosition = this.visibleState;
		boolean changed = ((Boolean) setupViewModelPosition.getValue() != null
				? (Boolean) setupViewModelPosition.getValue() : false) != isActive;

		if (changed || setupViewModelPosition.getValue() == null)
			setupViewModelPosition.setValue(isActive);
		
	}
}
