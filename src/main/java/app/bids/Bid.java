package app.bids;

/**
 * One bid of an auction: its price as the bidder sent it and the source it came from ("ads" for
 * the app's own ad network). BidComparator orders bids by it.
 */
public final class Bid {
    public final String price;
    public final String source;

    public Bid(String price, String source) {
        this.price = price;
        this.source = source;
    }
}
