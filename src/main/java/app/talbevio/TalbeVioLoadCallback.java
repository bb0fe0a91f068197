/*
 * Receives the outcome of a button image load. Success, failure and cancel all end in the same
 * static dispatchResult call with the handler and the action dispatcher, while start only checks
 * the helper.
 */
package app.talbevio;

import app.player.event.RequestDispatcher;

import app.promo2.ActionDispatcher;

import loading.LoadListener;

public final class TalbeVioLoadCallback implements LoadListener {
    public final RequestDispatcher loaderHelper;
    public final TalbeVioButtonHandler handler;
    public final ActionDispatcher callback;

    @Override
    public final void onSuccess(Object result) {
        // getClass throws NullPointerException if the helper is null, so a missing helper fails
        // before any dispatch.
        this.loaderHelper.getClass();
        RequestDispatcher.dispatchResult(this.callback, this.handler);
    }

    @Override
    public final void onFailure(Exception exception) {
        this.loaderHelper.getClass();
        RequestDispatcher.dispatchResult(this.callback, this.handler);
    }

    @Override
    public final void onCancel() {
        this.loaderHelper.getClass();
        RequestDispatcher.dispatchResult(this.callback, this.handler);
    }

    @Override
    public final void onStart() {
        // Start dispatches nothing; only the three ending events do.
        this.loaderHelper.getClass();
    }

    public TalbeVioLoadCallback(RequestDispatcher requestDispatcher, TalbeVioButtonHandler handler, ActionDispatcher promoSlideCallback) {
        this.loaderHelper = requestDispatcher;
        this.handler = handler;
        this.callback = promoSlideCallback;
    }
}
