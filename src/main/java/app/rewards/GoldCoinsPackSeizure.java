/*
 * Immutable wrapper for one GoldCoinsPack; toString always prints receiptData and purchaseData as
 * null because the class holds neither.
 */
package app.rewards;

import com.ixtenix.talkingfriends.vca.GoldCoinsPack;

public final class GoldCoinsPackSeizure {

  public final GoldCoinsPack goldCoinsPack;


  public GoldCoinsPackSeizure(GoldCoinsPack goldCoinsPack) {
    this.goldCoinsPack = goldCoinsPack;
  }

  @Override
  public final String toString() {
    return "GoldCoinsPackSeizure [goldCoinsPack=" + goldCoinsPack + ", receiptData=null, purchaseData=null]";
  }

}
