// Stand-in for Coil 3's ImageViewTarget under the shortened name the app's code uses.
package C

import android.widget.ImageView
import coil3.target.ImageViewTarget

class a_2(view: ImageView) : ImageViewTarget(view)
