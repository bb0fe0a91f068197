/*
 * Adds ad layout and ad state callbacks to the controls view model. While subscribed, it sits in
 * the registry controller's listener set. Its active state is gated by the enabled flag: activate
 * and deactivate route through setActive, which passes true on only while enabled is false.
 * release keeps the registry reference while owner reports an ad break.
 */
package ads.viewmodel;

import app.ad.listener.EventDispatcher;
import app.helpers.PlayerStateTracker;
import app.controls.ControlsStateHelper;
import player.controls.AdLayoutListener;
import player.controls.AdStateListener;
import player.controls.AutoHideController;

import com.jwplayer.pub.api.configuration.PlayerConfig;

public abstract class ObservingPlugin extends ControlsViewModel implements AdLayoutListener, AdStateListener {
	
	public final PlayerStateTracker owner;

	/**
	 * Suppresses activation while true. setEnabled only stores it, so the current state changes
	 * only at the next setActive call.
	 */
	public boolean enabled;

	public ControlsStateHelper model;

	public AutoHideController registry;

	public ObservingPlugin(EventDispatcher actionHandler, AutoHideController uiController,
						   ControlsStateHelper controller, AutoHideController registry,
						   PlayerStateTracker owner) {
		super(actionHandler, uiController);
		
		this.model = controller;
		this.enabled = false;
		this.registry = registry;
		this.owner = owner;
	}

	@Override
	public void subscribe(PlayerConfig playerConfig) {
		super.subscribe(playerConfig);
		// Joins the registry's listener set for as long as it is subscribed; unsubscribe removes
		// it again.
		this.registry.listeners.add(this);
	}

	@Override
	public void unsubscribe() {
		super.unsubscribe();
		this.registry.listeners.remove(this);
	}

	@Override
	public void release() {
		super.release();
		this.model = null;

		// During an ad break the registry reference is kept after release.
		if (!this.owner.adBreak)
			this.registry = null;
	}

	@Override
	public final void activate() {
		setActive(true);
	}

	@Override
	public final void setActive(Boolean isActive) {
		// With enabled true, activate() sends false to the parent; with enabled false, the request
		// passes through unchanged.
		super.setActive(isActive && !this.enabled);
	}

	@Override
	public void deactivate() {
		setActive(false);
	}

	@Override
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
