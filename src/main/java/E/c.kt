package E

import coil3.asDrawable
import coil3.asImage
import coil3.request.ImageResult
import coil3.request.SuccessResult
import coil3.transition.CrossfadeDrawable
import coil3.transition.TransitionTarget
import kotlin.NoWhenBranchMatchedException

/**
 * Hands the target a [CrossfadeDrawable] built from the target's current drawable and the result's image.
 */
class c(
    private val a: TransitionTarget,
    private val b: ImageResult,
    private val c: Int = 200,
    private val d: Boolean = false
) : g_2 {

    init {
        // A zero or negative duration fails construction with IllegalArgumentException.
        require(c > 0) { "durationMillis must be > 0." }
    }

    override fun a() {
        val start = a.drawable
        // End is null when the result carries no image.
        val end = b.image?.let { it.asDrawable(a.view.resources) }

        val drawable = CrossfadeDrawable(
            start,
            end,
            b.request.scale,
            c,
            b !is SuccessResult || !b.isPlaceholderCached,
            d
        )

        // Only SuccessResult and ErrorResult results reach the target; any other ImageResult throws NoWhenBranchMatchedException.
        when (b) {
            is SuccessResult -> a.onSuccess(drawable.asImage())
            is coil3.request.ErrorResult -> a.onError(drawable.asImage())
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Creates a [c] only for [SuccessResult] results that were not served from the memory cache; everything else gets an [e].
     */
    class a_2(
        private val b: Int = 200,
        private val c: Boolean = false
    ) : f_2 {

        init {
            require(b > 0) { "durationMillis must be > 0." }
        }

        override fun a(target: TransitionTarget, result: ImageResult): g_2 {
            return when {
                result !is SuccessResult -> e(target, result)
                // Memory-cache hits are handed to e rather than c.
                result.dataSource == coil3.decode.DataSource.MEMORY_CACHE -> e(target, result)
                else -> E.c(target, result, b, c)
            }
        }
    }
}
