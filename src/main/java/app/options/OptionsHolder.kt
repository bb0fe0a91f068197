/*
 * Base class that keeps an event's options map; type and name are not stored.
 */
package app.options

abstract class OptionsHolder(
    type: EventType,
    name: String,
    val options: Map<*, *>
)
