package logger

/** Hands out the tagged loggers of the framework's components. */
object Logger2 {
    @JvmStatic
    fun getTagLogger(tag: String): TagLogger = TagLogger(tag)
}
