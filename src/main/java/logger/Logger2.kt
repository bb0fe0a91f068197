package logger

/** A named tag for a class's log lines and breadcrumbs. */
class TagLogger(val tag: String)

/** Hands out tag loggers by name. */
object Logger2 {
    @JvmStatic
    fun getTagLogger(tag: String): TagLogger = TagLogger(tag)
}
