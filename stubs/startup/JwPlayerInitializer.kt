// Stand-in for JW Player's SDK start-up, which no registry serves: the cinema screen starts the
// SDK with the app context and the gallery component that holds its ads. It keeps what it is given and starts
// nothing (playback goes to AndroidX Media3); no licence key is read and no licence check passes.
package startup

import android.content.Context

object JwPlayerInitializer {
    @JvmStatic
    var context: Context? = null
        private set

    @JvmStatic
    var adsTagsProvider: Any? = null
        private set

    @JvmStatic
    fun initialize(context: Context, adsTagsProvider: Any?) {
        this.context = context.applicationContext
        this.adsTagsProvider = adsTagsProvider
    }
}
