package json

/** The app's shared Moshi holder (its JSON adapter service), as the ad impression event reads it. */
typealias MoshiHolder = app.json2.ServiceHolder
