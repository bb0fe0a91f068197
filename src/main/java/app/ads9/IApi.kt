package app.ads9

/** The name the icon repository gives the icon API, [IconService]. */
typealias IApi = IconService

/** The repository's name for [IconService.fetchIcon]: the icon at its full URL. */
fun IconService.getSuspendWithClientHeaders(url: String) = fetchIcon(url)
