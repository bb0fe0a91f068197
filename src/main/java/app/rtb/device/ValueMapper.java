package app.rtb.device;

import app.ads.bidding.AdBridge;

/**
 * Single abstract method, so it can be implemented with a lambda.
 */
public interface ValueMapper {
    AdBridge map(AdBridge bridge, Long value);
} // end of ValueMapper
