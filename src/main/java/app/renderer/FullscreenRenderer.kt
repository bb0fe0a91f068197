package app.renderer

/** The full-screen MRAID ad's controller, under the name its renderer lambdas use. */
typealias FullscreenRenderer = app.mraid.FullscreenAdController
