package app.resources

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources

/** Loads a drawable resource for an image request, vector drawables included. */
object AppStatsEntry {
    @JvmStatic
    fun getDrawable(context: Context, resId: Int): Drawable =
        checkNotNull(AppCompatResources.getDrawable(context, resId)) { "Invalid resource ID: $resId" }
}
