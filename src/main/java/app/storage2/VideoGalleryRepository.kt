/*
 * Saves and loads the video gallery tracker's state in SharedPreferences. The session, video, ads
 * and screen are each kept as JSON under a fixed key, and the sequence counter is kept as a long.
 */
package app.storage2

import android.content.SharedPreferences
import androidx.core.content.edit
import app.network2.JsonParser
import com.ixtenix.felis.videogallery.core.tracker.model.Ads
import com.ixtenix.felis.videogallery.core.tracker.model.Screen
import com.ixtenix.felis.videogallery.core.tracker.model.Session
import com.ixtenix.felis.videogallery.core.tracker.model.Video

internal class VideoGalleryRepository(val preferences: SharedPreferences, val jsonParser: JsonParser) {

    /**
     * Returns null when the key is absent; otherwise the stored JSON is parsed into clazz.
     */
    fun <T> loadObject(clazz: Class<T>, prefKey: String): T? {
        return preferences.getString(prefKey, null)?.let { jsonParser.fromJson(clazz, it) }
    }

    /**
     * The cast is unchecked, so T must match the storage type, which is Long for Sequence.
     * Sequence gives 0 rather than null when nothing is stored.
     */
    fun <T: Any> loadByType(storageType: StorageType): T? {
        return when (storageType) {
            StorageType.Sequence -> preferences.getLong("video-gallery-sequence", 0)
            StorageType.Session -> loadObject(Session::class.java, "video-gallery-session")
            StorageType.Video -> loadObject(Video::class.java, "video-gallery-video")
            StorageType.Ads -> loadObject(Ads::class.java, "video-gallery-ad")
            StorageType.Screen -> loadObject(Screen::class.java, "video-gallery-screen")
        } as T?
    }

    /**
     * Writes only the non-null arguments, all in one edit; a null argument leaves its stored value
     * in place rather than removing it.
     */
    fun storeData(
        session: Session? = null,
        video: Video? = null,
        ads: Ads? = null,
        screen: Screen? = null
    ) {
        val sessionStr = session?.let { jsonParser.toJsonClass(Session::class.java, it) }
        val videoStr = video?.let { jsonParser.toJsonClass(Video::class.java, it) }
        val adsStr = ads?.let { jsonParser.toJsonClass(Ads::class.java, it) }
        val screenStr = screen?.let { jsonParser.toJsonClass(Screen::class.java, it) }

        preferences.edit {
            sessionStr?.let { putString("video-gallery-session", it) }
            videoStr?.let { putString("video-gallery-video", it) }
            adsStr?.let { putString("video-gallery-ad", it) }
            screenStr?.let { putString("video-gallery-screen", it) }
        }
    }

    /**
     * A null ads returns at once and leaves the stored ad unchanged.
     */
    fun saveAds(ads: Ads?) {
        ads ?: return
        val adsStr = jsonParser.toJsonClass(Ads::class.java, ads)
        preferences.edit {
            putString("video-gallery-ad", adsStr)
        }
    }

}
