package util

/** The start-up code names the build-flavour checks so. */
typealias AppHelper = app.lifecycle2.FlavorUtils
