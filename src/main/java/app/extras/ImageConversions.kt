package app.extras

import android.graphics.drawable.Drawable
import coil3.Image
import coil3.asImage

/** Wraps a drawable as Coil's Image, the form an image request's placeholder and error give back. */
object ImageConversions {
    @JvmStatic
    fun asImage(drawable: Drawable): Image = drawable.asImage()
}
