/*
 * A memberless class whose private constructor blocks construction from outside it.
 */
package ad.bid

class MarkerHolderF private constructor()
