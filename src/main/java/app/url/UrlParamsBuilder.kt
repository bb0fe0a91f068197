package app.url

/** Builds a URL's query parameters; [Factory] hands out a new one on each get(). */
class UrlParamsBuilder
