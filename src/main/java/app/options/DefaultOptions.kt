package app.options

/**
 * Adds no behaviour; type and name go straight to OptionsHolder.
 */
class DefaultOptions(
    type: EventType,
    name: String,
    options: Map<*, *>
) : OptionsHolder(type, name, options)
