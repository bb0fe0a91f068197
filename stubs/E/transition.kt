// Stand-ins for Coil 3's transition types under the shortened names that the app's crossfade
// transition (E.c) uses, joined to the real coil3 Transition, Transition.Factory and TransitionTarget.
package E

import android.graphics.drawable.Drawable
import coil3.Image
import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.ImageResult
import coil3.request.SuccessResult
import coil3.transition.Transition
import coil3.transition.TransitionTarget

typealias h = TransitionTarget
typealias b_2 = coil3.transition.CrossfadeDrawable

interface g_2 : Transition {
    fun a()

    override fun transition() = a()
}

interface f_2 : Transition.Factory {
    fun a(target: h, result: ImageResult): g_2

    override fun create(target: TransitionTarget, result: ImageResult): Transition = a(target, result)
}

/** Sets the result's image on the target at once. */
class e(private val target: h, private val result: ImageResult) : g_2 {
    override fun a() {
        when (result) {
            is SuccessResult -> target.onSuccess(result.image)
            is ErrorResult -> target.onError(result.image)
        }
    }
}

fun h.d(): Drawable? = drawable

fun h.c(image: Image) = onSuccess(image)

fun h.a(image: Image?) = onError(image)

fun ImageResult.a(): ImageRequest = request

val ImageRequest.v get() = scale

val SuccessResult.g get() = isPlaceholderCached

val SuccessResult.c get() = dataSource
