package app.appset

import android.content.Context
import android.content.SharedPreferences

/** Where the app set ID is kept on this device: the ID and its last-used time, in their own preferences file. */
class AppSetIdStore(@JvmField val context: Context) {
    companion object {
        @JvmStatic
        fun preferences(context: Context): SharedPreferences =
            context.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE)
    }
}
