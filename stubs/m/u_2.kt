// Stand-in for Coil 3's Image/Drawable conversions under the shortened name the app's code uses.
package m

import android.content.res.Resources
import android.graphics.drawable.Drawable
import coil3.Image
import coil3.asDrawable
import coil3.asImage

object u_2 {
    fun a(image: Image, resources: Resources): Drawable = image.asDrawable(resources)

    fun b(drawable: Drawable): Image = drawable.asImage()
}
