package ads.provider

/** The default dream bubble's ad unit: an ad unit like the others, built by DreamBubbleFactory. */
typealias DreamBubbleAdUnit = ad.selection.AdInstance

/** The default dream bubble's display controller, built by DefaultDreamBubbleProvider. */
typealias DreamBubbleController = display.AdDisplayController
