/*
 * Gives welcome screen code one SLF4J logger, created when the object first loads.
 */
package app.welcomescreen.logging

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/** The welcome screen's logger. */
object WelcomeScreenLogging {
    val logger: Logger = LoggerFactory.getLogger("WelcomeScreen")
}
