package util

/** The stream an image reader starts from; the reader marks and rewinds it through its own buffer. */
typealias MarkedInputStream = java.io.InputStream
