package app.core

import coil3.Extras
import coil3.getExtra
import coil3.request.Options
import coil3.filePath as coilFilePath
import coil3.pathSegments as coilPathSegments

/** Coil's image-data URI, under the name the cache keyers use. */
typealias Uri = coil3.Uri

val Uri.pathSegments: List<String>
    get() = coilPathSegments

/** The file-system path of a file URI, or null for any other. */
val Uri.filePath: String?
    get() = coilFilePath

/** The value of [key] in the request's options, or the key's default. */
fun <T> Options.getOption(key: Extras.Key<T>): T = getExtra(key)
