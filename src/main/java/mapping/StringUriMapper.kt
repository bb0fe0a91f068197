/*
 * Parses a String source into a Uri with toUri; other source types throw.
 */
package mapping

import coil3.map.Mapper
import coil3.request.Options
import m.toUri

class StringUriMapper : Mapper<Any, Any> {
    override fun map(source: Any, mappingContext: Options): Any {
        return (source as String).toUri()
    }
}
