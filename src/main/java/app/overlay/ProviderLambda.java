/*
 * Deferred factory tied to a VideoAdView. invoke with kind 0 builds VideoEvents over the view's
 * event dispatcher, and any other kind returns the result of VideoAdView.createPlayer for that
 * view.
 */
package app.overlay;

import app.functional.NoArgFunction;

public final class ProviderLambda implements NoArgFunction {
    public final int kind;
    public final VideoAdView owner;

    public ProviderLambda(VideoAdView instance, int kind) {
        this.kind = kind;
        this.owner = instance;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return new VideoEvents(owner.getEventDispatcher());
            default:
                return VideoAdView.createPlayer(owner);
        }
    }
}
