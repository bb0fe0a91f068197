// Stand-in for Coil 3's SingletonImageLoader under the shortened name the app's code uses.
package m

import android.content.Context
import coil3.ImageLoader
import coil3.SingletonImageLoader

object H_2 {
    fun a(context: Context): ImageLoader = SingletonImageLoader.get(context)
}
