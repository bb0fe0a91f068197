package E

import kotlin.NoWhenBranchMatchedException
import coil3.asDrawable
import coil3.asImage
import coil3.request.ImageResult
import coil3.request.SuccessResult

/**
 * Hands the target a [b_2] built from the target's current drawable and the result's image.
 */
class c(
    private val a: h,
    private val b: ImageResult,
    private val c: Int = 200,
    private val d: Boolean = false
) : g_2 {

    init {
        // A zero or negative duration fails construction with IllegalArgumentException.
        require(c > 0) { "durationMillis must be > 0." }
    }

    override fun a() {
        val start = a.d()
        // End is null when the result carries no image.
        val end = b.image?.let { it.asDrawable(a.view.resources) }

        val drawable = b_2(
            start,
            end,
            b.a().v,
            c,
            b !is SuccessResult || !b.g,
            d
        )

        // Only SuccessResult and ErrorResult results reach the target; any other ImageResult throws NoWhenBranchMatchedException.
        when (b) {
            is SuccessResult -> a.c(drawable.asImage())
            is coil3.request.ErrorResult -> a.a(drawable.asImage())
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

        override fun a(target: h, result: ImageResult): g_2 {
            return when {
                result !is SuccessResult -> e(target, result)
                // Memory-cache hits are handed to e rather than c.
                result.c == coil3.decode.DataSource.MEMORY_CACHE -> e(target, result)
                else -> E.c(target, result, b, c)
            }
        }
    }
}
