package app.config

/** One service URL from the config's lists (app hosts, analytics, bidding, anti-addiction). */
typealias ServiceUrlProvider = String
