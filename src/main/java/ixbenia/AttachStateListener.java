/*
 * Ties a reward icon's views to a RewardIconController through the window attach state: attaching
 * binds the captured views, which can start the per-second label timer, and detaching unbinds
 * them, which cancels that timer.
 */
package ixbenia;

import android.view.View;

import ui.NetworkLookup;

/**
 * Holds one controller and one set of views for the listener's whole life.
 */
public final class AttachStateListener implements View.OnAttachStateChangeListener {
    public final RewardIconController controller;
    public final NetworkLookup views;

    public AttachStateListener(RewardIconController controller, NetworkLookup views) {
        this.views = views;
        this.controller = controller;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        this.controller.bindViews(this.views);
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        this.controller.bindViews(null);
    }
}
