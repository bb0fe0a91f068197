/*
 * Passes the promo news library's listener calls on to AutoNewsController's shared flags and the
 * game activity. Flag setters write the host's atomics. A close updates the session and time state
 * and resumes the game. A title request shows or hides the title overlay and decodes its image on
 * the host's scope.
 */
package app.image

import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import app.banners.BaseSceneView
import app.services2.ComponentHolder
import app.session2.SessionManager2
import ads3.AdPreferences
import com.ixtenix.gingersbirthday.Main
import com.ixtenix.gingersbirthday.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ixterio.promo.PromoNewsListener

class NewsPromoCallbacks(val host: AutoNewsController) : PromoNewsListener {

    override fun setNewsOpen(open: Boolean) {
        host.newsOpen.set(open)
    }

    override fun setSkipAutoNews(skip: Boolean) {
        host.skipAutoNews.set(skip)
        // Clearing the skip hides the base scene's bubble; the safe casts skip this when there is
        // no Main owner or base scene.
        if (!skip) {
            ((host.talbeVioCallback as Main?)?.scenes?.baseScene as BaseSceneView?)?.setBubbleVisible(false)
        }
    }

    override fun onAutoNewsClosed(neutral: Boolean) {
        host.autoNewsReady.set(false)
        host.lastAutoNewsClosedAt = System.currentTimeMillis()
        // A neutral close only clears the on-screen flag and records the close time in memory; any
        // other close also saves the session id and close timestamp.
        if (!neutral) {
            val sessionId = (ComponentHolder.getPerformanceTracker() as SessionManager2).sessionId
            host.lastAutoNewsClosedSessionId = sessionId
            AdPreferences.getLegacyPreferences(host.activity)
                .edit().putLong("lastAutoNewsClosedSessionId", sessionId).apply()
            host.saveLastAutoNewsShownTimestampToPrefs()
        }
        // Auto news is scheduled again after every non-neutral close, and after a neutral one
        // unless it is the first session.
        if (!neutral || !(ComponentHolder.getPerformanceTracker() as SessionManager2).isFirstSession()) {
            host.newsPolicy.scheduleAutoNews()
        }
        (host.activity as Main).resumeGame()
        (host.activity as Main).bannerController!!.showBanner()
    }

    override fun showNewsTitle(url: String?) {
        // If any of the three views is not in the layout, the call returns with nothing changed.
        val container = host.activity.findViewById<RelativeLayout>(R.id.Game_NewsPromoTitleLayout) ?: return
        val fgImage = host.activity.findViewById<ImageView>(R.id.Game_NewsPromoTitleImage) ?: return
        val bgImage = host.activity.findViewById<ImageView>(R.id.Game_NewsPromoTitleImageBg) ?: return

        if (url == null) {
            container.visibility = View.GONE
            return
        }

        container.visibility = View.VISIBLE
        host.scope.launch {
            // Decode the title image off the main thread
            val bitmap = withContext(Dispatchers.IO) { BitmapFactory.decodeFile(url) }
            // Views are only touched on the main thread; decodeFile yields null for an unreadable
            // file, which leaves the image empty.
            withContext(Dispatchers.Main) {
                updateButtonLayout(bgImage, fgImage)
                fgImage.setImageBitmap(bitmap)
            }
        }
    }

    fun updateButtonLayout(bgImage: ImageView, fgImage: ImageView) {
        // Scale factor is stored as a string resource
        val string = host.activity.getString(2132018264)
        // toFloat throws NumberFormatException if the resource text is not a number.
        val scale = string.toFloat()
        fgImage.viewTreeObserver.addOnGlobalLayoutListener(TitleLayoutListener(fgImage, scale, bgImage))
    }
}
