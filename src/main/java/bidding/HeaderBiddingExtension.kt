package bidding

/** The header-bidding extension of a bid request ("o7hb"): the request parameters map. */
typealias HeaderBiddingExtension = ad.bid.ParamsMap
