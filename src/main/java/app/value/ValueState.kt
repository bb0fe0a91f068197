package app.value

/**
 * The state that a progress source is in.
 */
interface ValueState
