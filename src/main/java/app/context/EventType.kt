package app.context

/**
 * Specific signature types (objects with static instances)
 * Each has a corresponding resource ID for the magic string
 */

/**
 * Event signature type
 */
data object EventType : SignatureType(2132017664) {
    /**
     * Prints "Event" instead of the default data object name "EventType".
     */
    override fun toString(): String = "Event"
}
