package Q

/** What an ad callback's onReward carries: the load failure it reports (see ads2.AdCallback). */
typealias RewardData = flow.AdError2
