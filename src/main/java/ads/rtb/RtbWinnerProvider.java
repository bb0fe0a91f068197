/*
 * Exposes an RTB ad's bidders and its winning InventoryRequest; both renderers here take the
 * bidders from their payload and return winningContext as it is.
 */
package ads.rtb;

import ad.bid.InventoryRequest;

import java.util.Map;

public interface RtbWinnerProvider {
    Map<String, ?> getBidders();

    InventoryRequest getWinningContext();
}
