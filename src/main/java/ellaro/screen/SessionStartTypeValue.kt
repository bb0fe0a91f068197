package ellaro.screen

import app.welcomescreen.SessionStartType

/** The session start type as the welcome screen's exit event sends it: its name, or null before a session started. */
val SessionStartType?.value: String? get() = this?.name
