/*
 * Maps an okio Path to a file-scheme Uri from the path's string form; a non-Path source throws
 * ClassCastException.
 */
package mapping

import coil3.map.Mapper
import coil3.request.Options
import m.Uri
import okio.Path

class PathUriMapper : Mapper<Any, Any> {
    override fun map(source: Any, mappingContext: Options): Any {
        val file = source as Path
        return Uri(scheme = "file", path = file.toString())
    }
}
