package app.network2

/** The app's JsonParser implementation (Moshi) under the name the remote config casts to. */
typealias JsonParserImpl = MoshiJsonConverter
