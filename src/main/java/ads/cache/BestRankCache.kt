package ads.cache

/** The result cache of the best-rank display strategies: they rank the storage's results themselves, so it holds nothing. */
class BestRankCache
