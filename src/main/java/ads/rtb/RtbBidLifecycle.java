/*
 * Bid hooks for RTB ads: a wait for a bid that takes a continuation, and an expiry notice, both of
 * which the two renderers here leave without effect.
 */
package ads.rtb;

import kotlin.coroutines.Continuation;

public interface RtbBidLifecycle {
    Object awaitBid(Continuation continuation);

    void onBidExpired();
}
