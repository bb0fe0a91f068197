package util

/** The build-flavour checks, under the name the start-up provider calls them by. */
typealias AppHelper = app.lifecycle2.FlavorUtils
