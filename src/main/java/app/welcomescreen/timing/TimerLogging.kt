package app.welcomescreen.timing

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/** The welcome screen timer's logger. */
object TimerLogging {
    val logger: Logger = LoggerFactory.getLogger("WelcomeScreenTimer")
}
