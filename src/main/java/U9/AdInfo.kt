package U9

/** An adapter's description as the ad network factories build it. */
typealias AdInfo = ad.adapter.callback.AdInfo
