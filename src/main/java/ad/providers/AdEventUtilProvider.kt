package ad.providers

import ads.telemetry.AdEventJson

class AdEventUtilProvider : mc.c<AdEventJson> {

  override fun get(): AdEventJson {
    // This takes no dependencies; the instance comes from AdEventJson itself.
    return AdEventJson.getInstance()
  }
}
