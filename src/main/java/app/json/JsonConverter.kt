package app.json

/** The JSON converter that trackers and the billing component hand on under this name. */
typealias JsonConverter = app.network2.JsonParser
