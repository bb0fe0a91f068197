package E

import A.D_2
import A.v_2
import kotlin.NoWhenBranchMatchedException
import m.u_2

/**
 * Hands the target a [b_2] built from the target's current drawable and the result's image.
 */
class c(
    private val a: h,
    private val b: v_2,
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
        val end = b.image?.let { u_2.a(it, a.view.resources) }

        val drawable = b_2(
            start,
            end,
            b.a().v,
            c,
            b !is D_2 || !b.g,
            d
        )

        // Only D_2 and A.e results reach the target; any other v_2 throws NoWhenBranchMatchedException.
        when (b) {
            is D_2 -> a.c(u_2.b(drawable))
            is A.e -> a.a(u_2.b(drawable))
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Creates a [c] only for [D_2] results that were not served from the memory cache; everything else gets an [e].
     */
    class a_2(
        private val b: Int = 200,
        private val c: Boolean = false
    ) : f_2 {

        init {
            require(b > 0) { "durationMillis must be > 0." }
        }

        override fun a(target: h, result: v_2): g_2 {
            return when {
                result !is D_2 -> e(target, result)
                // Memory-cache hits are handed to e rather than c.
                result.c == p.f_2.MEMORY_CACHE -> e(target, result)
                else -> E.c(target, result, b, c)
            }
        }
    }
}
