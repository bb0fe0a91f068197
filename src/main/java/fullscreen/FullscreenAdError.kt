package fullscreen

/** A full-screen ad's failure (code and message), as the Huawei splash ad names it. */
typealias FullscreenAdError = flow.AdError2
