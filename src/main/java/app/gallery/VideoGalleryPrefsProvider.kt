/*
 * Supplies the app's private SharedPreferences file for the video gallery, fetching the Context
 * lazily from the injected provider on each get() call.
 */
package app.gallery

import android.content.Context
import android.content.SharedPreferences
import dagger.internal.Factory
import javax.inject.Provider
class VideoGalleryPrefsProvider(
    private val contextProvider: Provider<*>
) : Factory<SharedPreferences> {

    override fun get(): SharedPreferences {
        // The provider is untyped, so anything other than a Context here fails the cast with
        // ClassCastException.
        val ctx = contextProvider.get() as Context

        return ctx.getSharedPreferences("FelisVideoGalleryCore", Context.MODE_PRIVATE)
    }
}
