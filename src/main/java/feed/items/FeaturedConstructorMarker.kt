/*
 * Declares an internal class that no code can instantiate, because its only constructor is
 * private.
 */
package feed.items

internal class FeaturedConstructorMarker private constructor()
