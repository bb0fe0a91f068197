/*
 * Loads an image into an ImageView from a drawable resource or a URL string. Both loadUrl
 * overloads run the same steps: take the process-wide loader from ImageLoaderBinder, or get the
 * singleton and store it there; build a request that targets the view; set the placeholder and
 * error drawables from the same resource id; add a MaskBitmapTransformation when a width is given;
 * then enqueue the request. ImageLoadingUtils exposes them as static methods for Java callers.
 */
package app.compose.image

import android.widget.ImageView
import androidx.annotation.DrawableRes
import app.callbacks.ImageLoaderBinder
import app.transform.MaskBitmapTransformation

/**
 * Java and Kotlin callers reach the two loaders below through this object.
 */
object ImageLoadingUtils {
    /**
     * JvmOverloads gives Java callers versions without width, or without both placeholder and
     * width.
     */
    @JvmStatic
    @JvmOverloads
    fun loadUrl(view: ImageView, url: String?, @DrawableRes placeholder: Int = 2131100241, width: Int? = null) =
        view.loadUrl(url, placeholder, width)

    @JvmStatic
    fun loadResource(view: ImageView, @DrawableRes resourceId: Int, @DrawableRes placeholder: Int, width: Int?) =
        view.loadUrl(resourceId, placeholder, width)
}

internal fun ImageView.loadUrl(@DrawableRes resourceId: Int, @DrawableRes placeholderResId: Int = 2131100241, width: Int? = null) {
    // Inside run, this is the application context, and the singleton loader is taken from it; the
    // builder still gets the view's own context.
    context.applicationContext.run {
        // Reuse the shared image loader, creating it on first use
        var imageLoader = ImageLoaderBinder.imageLoader
        if (imageLoader == null) {
            imageLoader = coil3.SingletonImageLoader.get(this)
            ImageLoaderBinder.imageLoader = imageLoader
        }
        val builder = A.o_2.a_2(context)
        builder.c_3 = resourceId
        builder.d = coil3.target.ImageViewTarget(this@loadUrl)
        A.r_2.a(builder)
        // Placeholder
        builder.t = A.t_2(placeholderResId, 1)
        width?.let { A.u_2.b(builder, MaskBitmapTransformation(context, it)) }
        // Error image
        builder.u = A.t_2(placeholderResId, 0)
        // Enqueue returns at once, and the view is filled in when the request finishes.
        imageLoader.enqueue(builder.a())
    }
}

internal fun ImageView.loadUrl(url: String?, @DrawableRes placeholderResId: Int = 2131100241, width: Int? = null) {
    context.applicationContext.run {
        // Reuse the shared image loader, creating it on first use
        var imageLoader = ImageLoaderBinder.imageLoader
        if (imageLoader == null) {
            imageLoader = coil3.SingletonImageLoader.get(this)
            ImageLoaderBinder.imageLoader = imageLoader
        }
        val builder = A.o_2.a_2(context)
        builder.c_3 = url
        builder.d = coil3.target.ImageViewTarget(this@loadUrl)
        A.r_2.a(builder)
        // Placeholder
        builder.t = A.t_2(placeholderResId, 1)
        width?.let { A.u_2.b(builder, MaskBitmapTransformation(context, it)) }
        // Error image
        builder.u = A.t_2(placeholderResId, 0)
        imageLoader.enqueue(builder.a())
    }
}
