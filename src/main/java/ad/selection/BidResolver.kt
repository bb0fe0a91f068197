package ad.selection

/**
 * What the mediation selectors are handed to resolve an ad unit's adapter factory: the app's
 * FactorySelector (the registry builds both from the same component).
 */
interface BidResolver
