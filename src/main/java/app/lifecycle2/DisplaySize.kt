/*
 * Holds a width and height, exposed to Java as plain fields.
 */
package app.lifecycle2

data class DisplaySize(@JvmField val width: Int, @JvmField val height: Int)
