package mapping

/** The image loader's data mapper that the URI mappers implement. */
typealias ValueMapper = coil3.map.Mapper<Any, Any>
