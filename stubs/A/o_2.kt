// Stand-in for Coil 3's ImageRequest and its Builder under the shortened names the app's code uses.
// The builder's fields are the ones the callers set; a() hands them to the real coil3 ImageRequest.
package A

import android.content.Context
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.request.transformations
import coil3.request.transitionFactory
import coil3.target.Target
import coil3.transition.Transition

class o_2 private constructor() {

    class a_2(private val context: Context) {
        /** The data to load: a URL string, a drawable resource id, ... */
        var c_3: Any? = null
        var d: Target? = null
        var p: CachePolicy? = null
        var q: CachePolicy? = null
        var r: CachePolicy? = null
        var t: t_2? = null
        var u: t_2? = null
        internal var transition: Transition.Factory? = null
        internal val transformations = ArrayList<coil3.transform.Transformation>()

        fun a(): ImageRequest {
            val builder = ImageRequest.Builder(context).data(c_3)
            d?.let { builder.target(it) }
            p?.let { builder.memoryCachePolicy(it) }
            q?.let { builder.diskCachePolicy(it) }
            r?.let { builder.networkCachePolicy(it) }
            t?.let { builder.placeholder(it) }
            u?.let { builder.error(it) }
            transition?.let { builder.transitionFactory(it) }
            if (transformations.isNotEmpty()) builder.transformations(transformations)
            return builder.build()
        }
    }
}
