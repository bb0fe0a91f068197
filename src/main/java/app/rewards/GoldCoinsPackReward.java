/*
 * Immutable wrapper for one GoldCoinsPack; toString embeds the pack's own string form.
 */
package app.rewards;

import com.ixtenix.talkingfriends.vca.GoldCoinsPack;

public final class GoldCoinsPackReward {

  public final GoldCoinsPack goldCoinsPack;

  public GoldCoinsPackReward(GoldCoinsPack goldCoinsPack) {
    this.goldCoinsPack = goldCoinsPack;
  }

  @Override
  public final String toString() {
    return "GoldCoinsPackReward [goldCoinsPack=" + goldCoinsPack + "]";
  }
}
