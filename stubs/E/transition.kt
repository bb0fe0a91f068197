// Stand-ins for Coil 3's transition types under the shortened names that the app's crossfade
// transition (E.c) uses, joined to the real coil3 Transition and Transition.Factory.
package E

import coil3.request.ErrorResult
import coil3.request.ImageResult
import coil3.request.SuccessResult
import coil3.transition.Transition
import coil3.transition.TransitionTarget

interface g_2 : Transition {
    fun a()

    override fun transition() = a()
}

interface f_2 : Transition.Factory {
    fun a(target: TransitionTarget, result: ImageResult): g_2

    override fun create(target: TransitionTarget, result: ImageResult): Transition = a(target, result)
}

/** Sets the result's image on the target at once. */
class e(private val target: TransitionTarget, private val result: ImageResult) : g_2 {
    override fun a() {
        when (result) {
            is SuccessResult -> target.onSuccess(result.image)
            is ErrorResult -> target.onError(result.image)
        }
    }
}
