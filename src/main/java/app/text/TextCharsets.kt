package app.text

/** The charsets holder (app.regex.TextCharsets) under the package the stream readers import. */
typealias TextCharsets = app.regex.TextCharsets
