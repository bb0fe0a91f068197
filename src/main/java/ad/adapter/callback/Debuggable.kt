/*
 * Optional debug hooks; test mode and the debug menu both default to doing nothing.
 */
package ad.adapter.callback

import android.content.Context

interface Debuggable {

    fun setTestMode(context: Context) {}

    fun openDebugMenu(context: Context) {}
}
