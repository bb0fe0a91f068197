package mapping

import coil3.request.Options as MappingContext
import m.toUri

class StringUriMapper : ValueMapper {
    override fun map(source: Any, mappingContext: MappingContext): Any {
        // A non-String source fails with ClassCastException before any parsing.
        return (source as String).toUri()
    }
}
