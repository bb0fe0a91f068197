package app.fullscreen

/** A full-screen ad inventory's controller (AdLifecycleController's contract) under the name the inventories' set gives it. */
typealias FullScreenAdsInternal = ads.core.lifecycle.AudioController
