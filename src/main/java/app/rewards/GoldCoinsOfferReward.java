/*
 * Immutable record of an offer provider id and a coin amount, with a toString that prints both.
 */
package app.rewards;

import android.graphics.Bitmap;

public final class GoldCoinsOfferReward {

  public final String offerProviderId;
  public final int amount;


  public GoldCoinsOfferReward(String offerProviderId, int amount, Bitmap icon) {
    this.offerProviderId = offerProviderId;
    this.amount = amount;
  }

  @Override
  public final String toString() {
    return "GoldCoinsOfferReward [offerProviderId=" + offerProviderId + ", amount=" + amount + "]";
  }
}
