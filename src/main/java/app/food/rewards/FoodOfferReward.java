/*
 * An immutable reward from an offer provider: a food amount and whether to show a bubble.
 */
package app.food.rewards;

import androidx.annotation.NonNull;

public final class FoodOfferReward {

    @NonNull
    public final String offerProviderId;
    /**
     * FoodRewardHandler grants nothing for amounts of zero or less.
     */
    public final int amount;
    public final boolean showBubble;

    public FoodOfferReward(@NonNull String str, int i11, boolean z11) {
        this.offerProviderId = str;
        this.amount = i11;
        this.showBubble = z11;
    }

    public final String toString() {
        return "FoodOfferReward [offerProviderId=" + this.offerProviderId + ", amount=" + this.amount + ", showBubble=" + this.showBubble + "]";
    }
}
