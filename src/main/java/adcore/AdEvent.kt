/*
 * Gives the NavidadEvent type a second name inside the adcore package.
 */
package adcore

typealias AdEvent = events.NavidadEvent
