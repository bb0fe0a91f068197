package app.options

/**
 * Adds no behaviour; type and name go straight to OptionsHolder.
 */
class DefaultOptions(
    type: EventType,
    name: String,
    options: Map<*, *>
) : OptionsHolder(type, name, options) {
    /** The form the event senders use: no options map means none; the last value is always null there. */
    constructor(type: EventType, name: String, options: Map<*, *>?, extra: Any?) :
        this(type, name, options ?: emptyMap<Any?, Any?>())
}
