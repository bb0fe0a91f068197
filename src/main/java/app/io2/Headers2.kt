package app.io2

/** The headers of a network response (HttpConstants) under the name the response readers use. */
typealias Headers2 = HttpConstants
