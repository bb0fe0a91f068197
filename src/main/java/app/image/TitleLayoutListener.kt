package app.image

import android.view.ViewTreeObserver
import android.widget.ImageView

/**
 * Once the news title image is laid out, sizes its background image to the title's size times
 * [scale] and stops listening.
 */
class TitleLayoutListener(
    private val image: ImageView,
    private val scale: Float,
    private val background: ImageView,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        image.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val params = background.layoutParams
        params.width = (image.width * scale).toInt()
        params.height = (image.height * scale).toInt()
        background.layoutParams = params
    }
}
