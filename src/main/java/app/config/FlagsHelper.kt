package app.config

import android.content.Context

/** Reads the package's string resource named prefix + key (the AppGallery Connect plugin flags); null when there is none. */
object FlagsHelper {
    @JvmStatic
    fun lookup(context: Context, packageName: String, prefix: String, key: String): String? {
        val id = context.resources.getIdentifier(prefix + key, "string", packageName)
        return if (id == 0) null else context.resources.getString(id)
    }
}
