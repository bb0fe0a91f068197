/*
 * Checks that MaskBitmapTransformation sizes its output by the mask drawable, not by the input
 * bitmap. A blank 200 by 100 bitmap masked with the app icon must come out at the icon's intrinsic
 * width and height. The mask is loaded a second time here only to read those expected sizes.
 */
package app.transform

import android.graphics.Bitmap
import androidx.core.content.res.ResourcesCompat
import com.ixtenix.gingersbirthday.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MaskBitmapTransformationTest {
    @Test
    fun maskedImageTakesTheMaskSize() {
        val context = RuntimeEnvironment.getApplication()
        val mask = ResourcesCompat.getDrawable(context.resources, R.drawable.app_icon, null)!!
        val input = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)

        val output = MaskBitmapTransformation(context, R.drawable.app_icon).transform(input)

        assertEquals(mask.intrinsicWidth, output.width)
        assertEquals(mask.intrinsicHeight, output.height)
    }
}
