package ads.bidding

/** The processor whose adapter and price a bidding processor's request carries. */
typealias AdapterFilter = AdLoader

/** The processor the blocks load. */
typealias DefaultAdLoader = AdUnitHolder
