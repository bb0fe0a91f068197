/*
 * Orders bids by price ascending, parsing each price string as a float. On equal prices, a bid
 * whose source is "ads" sorts after one whose source is not.
 */
package app.media2;

import app.bids.Bid;

import java.util.Comparator;

public final class BidComparator implements Comparator {
  @Override
  public final int compare(Object first, Object second) {
    Bid bid = (Bid) first;
    Bid other = (Bid) second;
    int s;
    return (s = Float.compare(Float.parseFloat(bid.price), Float.parseFloat(other.price))) != 0 ? s : Boolean.compare(bid.source.equals("ads"), other.source.equals("ads"));
  }
}
