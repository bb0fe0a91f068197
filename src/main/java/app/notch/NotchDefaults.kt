/*
 * Declares NotchDefaults, an empty internal class with no members or state.
 */
package app.notch

internal class NotchDefaults
