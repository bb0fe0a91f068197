/*
 * Passes an image target and a success result to what c.a_2() returns, runs the returned object,
 * and then checks the view's drawable. It should be a CrossfadeDrawable after a network-sourced
 * result and a plain drawable after a memory-cache one.
 */
package E

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import coil3.asImage
import coil3.decode.DataSource
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.transition.CrossfadeDrawable
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CrossfadeTransitionTest {
    private val context = RuntimeEnvironment.getApplication()
    private val view = ImageView(context)
    private val target = coil3.target.ImageViewTarget(view)
    /**
     * The request is only carried inside the results; nothing is ever fetched from this data.
     */
    private val request = ImageRequest.Builder(context).data("https://example.invalid/a.png").build()

    private fun result(source: DataSource) =
        SuccessResult(ColorDrawable(Color.RED).asImage(), request, source)

    @Test
    fun networkResultFadesInAndMemoryHitIsSetAtOnce() {
        c.a_2().a(target, result(DataSource.NETWORK)).a()
        assertTrue(view.drawable is CrossfadeDrawable)

        // This uses the same view, which now holds the crossfade drawable, so the next assertion
        // shows that the memory hit replaced it.
        c.a_2().a(target, result(DataSource.MEMORY_CACHE)).a()
        assertFalse(view.drawable is CrossfadeDrawable)
    }
}
