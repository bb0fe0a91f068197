// Stand-in for Coil 3's placeholder/error image factory under the shortened name the app's code
// uses: the image is the drawable resource [resId]; [kind] tells the placeholder (1) from the error
// image (0) and does not change what is drawn.
package A

import androidx.core.content.ContextCompat
import coil3.Image
import coil3.asImage
import coil3.request.ImageRequest

class t_2(val resId: Int, val kind: Int) : (ImageRequest) -> Image? {
    override fun invoke(request: ImageRequest): Image? =
        ContextCompat.getDrawable(request.context, resId)?.asImage()
}
