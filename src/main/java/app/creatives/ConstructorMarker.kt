/*
 * Declares an empty class with no members and no behavior of its own.
 */
package app.creatives

class ConstructorMarker
