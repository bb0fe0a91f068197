package ads.load

/** The result callback a network adapter's load takes, under the name its adapter uses. */
typealias LoadExtras = ads.AdResultCallback
