/*
 * Reports an always-ready interstitial provider on the network "DEFAULT" and builds a new
 * InterstitialAdController for the host on each create, ignoring placements, payload and flag.
 */
package app.ads.interstitial

import app.ads10.GameActivityBase
import ads2.AdLoader
import ads2.AdProvider
import ads.format.AdFormat

class InterstitialAdFactory(private val host: GameActivityBase) : AdProvider {
    override fun getAdType(): AdFormat = AdFormat.INTERSTITIAL
    override fun getNetwork(): String = "DEFAULT"
    override fun isReady(): Boolean = true

    override fun create(
        placements: Map<*, *>,
        payload: Map<*, *>,
        flag: Boolean
    ): AdLoader = InterstitialAdController(host)
}
