package app.consent.actions

import org.slf4j.Logger

/** A debug line of the options screen's log. */
internal fun Logger.d(message: String) = debug(message)
