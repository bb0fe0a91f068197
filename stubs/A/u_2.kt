// Stand-in for Coil 3's transformations(...) request option under the shortened name the app's code
// uses: it adds the app's mask transformation to the request.
package A

import android.graphics.Bitmap
import app.transform.MaskBitmapTransformation
import coil3.size.Size

object u_2 {
    fun b(builder: o_2.a_2, transformation: MaskBitmapTransformation) {
        builder.transformations.add(object : coil3.transform.Transformation() {
            override val cacheKey: String = transformation.cacheKey

            override suspend fun transform(input: Bitmap, size: Size): Bitmap = transformation.transform(input)
        })
    }
}
