package handlers

/** Takes a text result: a response body, or an error message. */
typealias TextCallback = (String) -> Unit
