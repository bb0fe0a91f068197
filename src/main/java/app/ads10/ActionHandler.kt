/*
 * Dispatches on the constructor index to one of several single-argument actions, most of which
 * only cast the argument and return Unit or null. Index 8 records a reporting id in Bugsnag
 * metadata. Indexes 18 and 20 configure a RequestScope's cache by passing a new handler whose
 * index, 19 or 21, makes it set enabled on the CacheScope.
 */
package app.ads10

import androidx.compose.ui.layout.Placeable
import com.ixtenix.felis.ads.banner.Banner
import com.ixtenix.felis.videogallery.core.impl.VideoGallery
import request.CacheScope
import request.RequestScope

// Several small single-argument functions sharing one class, chosen by [index].
class ActionHandler(val index: Int) : app.functional.OneArgFunction {

    /**
     * Casts to a Flow of pairs are unchecked because generic element types are erased at runtime,
     * so only the Flow type itself is verified.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any? =
        when (index) {
            0 -> {
                o as kotlinx.coroutines.flow.Flow<Pair<Int, Int>>
                null
            }
            // A null argument fails at the non-null assertion with NullPointerException, and any
            // other argument throws ClassCastException.
            1 -> {
                o!!
                throw ClassCastException()
            }
            2 -> {
                o as kotlinx.coroutines.flow.Flow<Pair<Int, Int>>
                Unit
            }
            3 -> {
                o as String
                Unit
            }
            4 -> {
                o as String
                Unit
            }
            5 -> {
                o as Placeable.PlacementScope
                Unit
            }
            7 -> {
                o as String?
                Unit
            }
            8 -> {
                val reportingId = o as String?
                if (reportingId != null) {
                    // The id is split on dots, so "a.b.c" is stored as the list [a, b, c] under
                    // section O7, key reportingId.
                    com.bugsnag.android.Bugsnag.addMetadata("O7", "reportingId", reportingId.split(".").toList())
                }
                Unit
            }
            11 -> {
                o as String
                Unit
            }
            12 -> {
                o as String
                Unit
            }
            13 -> {
                o as String
                Unit
            }
            14 -> {
                o as String
                Unit
            }
            15 -> {
                o as String
                Unit
            }
            16 -> {
                o as String
                Unit
            }
            17 -> {
                o as String?
                null
            }
            18 -> {
                val scope = o as RequestScope
                scope.cache(ActionHandler(19) as CacheScope.() -> Unit)
                Unit
            }
            19 -> {
                (o as CacheScope).enabled = true
                Unit
            }
            20 -> {
                val scope = o as RequestScope
                scope.cache(ActionHandler(21) as CacheScope.() -> Unit)
                Unit
            }
            else -> {
                (o as CacheScope).enabled = true
                Unit
            }
        }
}
