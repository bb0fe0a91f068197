/*
 * Converts an Android Uri into the imported Uri type by reparsing its string form.
 */
package mapping

import android.net.Uri
import coil3.map.Mapper
import coil3.request.Options
import m.toUri

class UriCopyMapper : Mapper<Any, Any> {
    override fun map(source: Any, mappingContext: Options): Any {
        return (source as Uri).toString().toUri()
    }
}
