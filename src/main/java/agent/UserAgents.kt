package agent

import android.content.Context
import app.json.io.ApiHelpers

/** The device's HTTP user agent (ApiHelpers.userAgentOf), as the RTB bid request sends it. */
object UserAgents {
    @JvmStatic
    fun get(context: Context): String = ApiHelpers.userAgentOf(context)
}
