package app.json

/** Moshi's type factory under the name the config stores import. */
typealias JsonTypes = com.squareup.moshi.Types
