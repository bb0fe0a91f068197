/*
 * Dagger factory with no dependencies whose get() returns whatever AdEventJson.getInstance()
 * returns.
 */
package ad.providers

import ads.telemetry.AdEventJson

class AdEventUtilProvider : dagger.internal.Factory<AdEventJson> {

  override fun get(): AdEventJson {
    return AdEventJson.getInstance()
  }
}
