package app.ads.lifecycle

/** The scene events an ad lifecycle controller starts loading on, as the config observer sends them. */
typealias InitializationEvent = ads.core.lifecycle.SessionScene
