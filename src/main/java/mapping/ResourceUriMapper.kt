/*
 * Maps an integer resource id to an android.resource Uri naming the app package and the id, or to
 * null when no such resource exists.
 */
package mapping

import android.content.ContentResolver
import android.content.res.Resources
import coil3.map.Mapper
import coil3.request.Options
import m.toUri

class ResourceUriMapper : Mapper<Any, Any> {
    override fun map(source: Any, mappingContext: Options): Any? {
        val resId = (source as Number).toInt()
        try {
            // Only ids that resolve to an existing resource are mapped
            mappingContext.context.resources.getResourceEntryName(resId) ?: return null
            return "${ContentResolver.SCHEME_ANDROID_RESOURCE}://${mappingContext.context.packageName}/$resId".toUri()
        } catch (e: Resources.NotFoundException) {
            return null
        }
    }
}
