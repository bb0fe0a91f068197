/*
 * Pairs a computed safe area with its raw obstruction areas.
 */
package app.banner2

data class DetailedObstructions(val safeArea: SafeArea, val obstructionAreas: List<Any>)
