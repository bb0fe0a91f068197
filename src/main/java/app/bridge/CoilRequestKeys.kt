/*
 * Defines shared extras keys for image requests, each created with a value that differs between
 * keys, and two helpers that use them. getBitmapConfig reads the entry for bitmapConfigKey from
 * the options. setTransformations stores the optimized transformation list under defaultKey in the
 * request builder's extras. It also writes a joined string under "coil#transformations" in the
 * builder's cache-key extras. That string is produced by joining the list through a
 * MultiActionLambda of kind 0 with a fresh counter, so each element is labelled by its position.
 */
package app.bridge

import android.graphics.Bitmap
import app.collections.ArrayConversions
import app.collections.CollectionJoiner
import app.collections.EmptyList
import app.common.BitmapConfigDefaults
import app.util.ReadOnlyCollectionsKt
import coil3.request.ImageRequest
import app.compat.ui.ViewAdapterFactory
import app.extras.ExtrasLookup
import app.extras.HttpMethod
import transform.Transformation
import kotlin.jvm.internal.Ref

object CoilRequestKeys {
    @JvmField val defaultKey = HttpMethod<List<Transformation>>(EmptyList)
    @JvmField val fallbackKey = HttpMethod<Any?>(ViewAdapterFactory.DEFAULT)
    @JvmField val bitmapConfigKey = HttpMethod<Bitmap.Config?>(BitmapConfigDefaults.defaultConfig)
    @JvmField val unsetKey = HttpMethod<Any?>(null)
    @JvmField val trueKey = HttpMethod<Any?>(java.lang.Boolean.TRUE)
    @JvmField val nullableKey = HttpMethod<Any?>(null)
    @JvmField val inheritedTrueKey = HttpMethod<Any?>(java.lang.Boolean.TRUE)
    @JvmField val sharedTrueKey = HttpMethod<Any?>(java.lang.Boolean.TRUE)
    @JvmField val falseKey = HttpMethod<Any?>(java.lang.Boolean.FALSE)

    @JvmStatic
    fun getBitmapConfig(options: CacheHandle): Bitmap.Config? {
        // The lookup result is cast unchecked to a nullable config, so a non-config value stored
        // under this key would throw here.
        return ExtrasLookup.getExtra(options, bitmapConfigKey) as Bitmap.Config?
    }

    @JvmStatic
    fun setTransformations(builder: ImageRequest.MappingContext, vararg transformations: Transformation) {
        val list = ArrayConversions.toList(transformations)
        val extras = builder.extrasBuilder()
        // The optimized list, not the raw one, is what goes into the extras map; the raw list is
        // still used below for the cache-key string.
        val optimized = ReadOnlyCollectionsKt.optimizeReadOnlyList(list)
        val entries = extras.map
        val key = defaultKey
        // A null optimized list removes the key instead of storing null, so no null entry stays in
        // the extras map.
        if (optimized != null) {
            entries.put(key, optimized)
        } else {
            entries.remove(key)
        }
        // Cache key made of "index:key" pairs, one per transformation
        val counter = Ref.IntRef()
        // The counter is created per call, so numbering restarts at 0 each time. For example,
        // transformations with keys a and b produce the elements "0:a" and "1:b".
        val cacheKey = CollectionJoiner.joinToString(
            list,
            null,
            null,
            null,
            0,
            null,
            MultiActionLambda(counter, 0),
            31,
            null
        )
        // A null result removes any earlier "coil#transformations" entry, so a value from a
        // previous call doesn't stay in the cache-key extras.
        if (cacheKey != null) {
            builder.cacheKeyExtras().put("coil#transformations", cacheKey)
        } else {
            builder.cacheKeyExtras().remove("coil#transformations")
        }
    }
}
