package ad.bid

/**
 * The private constructor means this class can never be instantiated.
 */
class MarkerHolderB private constructor()
