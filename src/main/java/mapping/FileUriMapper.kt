/*
 * Maps a File to a file-scheme Uri built from its path; a non-File source throws
 * ClassCastException.
 */
package mapping

import coil3.map.Mapper
import coil3.request.Options
import m.Uri
import java.io.File

class FileUriMapper : Mapper<Any, Any> {
    override fun map(source: Any, mappingContext: Options): Any {
        val file = source as File
        return Uri(scheme = "file", path = file.path)
    }
}
