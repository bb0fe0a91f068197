package app.ads.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable summary of a bid: identifiers, price and the related entries.
 */
public final class BidSummary implements Serializable {

	public final String bidId;
	public final String networkName;
	public final Double price;
	public final ArrayList bids;

	public BidSummary(
		String bidId, String networkName, Double price,
		ArrayList bids
	) {
		// Stored as given. The price is boxed and may be null, and bids is not copied.
		this.bidId = bidId;
		this.networkName = networkName;
		this.price = price;
		this.bids = bids;
	}
}
