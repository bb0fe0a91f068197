package m

import coil3.toUri as parseUri

/** Coil's URI builder and parser under the package the image mappers import. */
fun Uri(scheme: String? = null, path: String? = null): coil3.Uri = coil3.Uri(scheme = scheme, path = path)

fun String.toUri(): coil3.Uri = parseUri()
