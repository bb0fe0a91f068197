package logger

/** The logger of one component, known by its tag. */
class TagLogger(val tag: String)
