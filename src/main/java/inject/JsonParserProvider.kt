package inject

import app.network2.JsonParser

/** The factories' provider of the app's JSON parser. */
typealias JsonParserProvider = javax.inject.Provider<JsonParser>
