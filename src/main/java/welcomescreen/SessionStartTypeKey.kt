package welcomescreen

import app.welcomescreen.SessionStartType

/** The session start type as the welcome screen's open event sends it: its name, or null before a session started. */
val SessionStartType?.key: String? get() = this?.name
