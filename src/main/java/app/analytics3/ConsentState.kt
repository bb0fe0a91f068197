/*
 * Empty abstract base type with no members of its own.
 */
package app.analytics3

abstract class ConsentState
