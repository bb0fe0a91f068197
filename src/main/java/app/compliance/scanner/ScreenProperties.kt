/*
 * Holds screen width, height, size and dpi as plain integers.
 */
package app.compliance.scanner

data class ScreenProperties(val width: Int, val height: Int, val size: Int, val dpi: Int)
