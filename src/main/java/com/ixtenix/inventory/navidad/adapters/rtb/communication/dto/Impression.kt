package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.async.MapMerger

@JsonClass(generateAdapter = true)
@Keep
data class Impression(
    @Json(name = "id") var id: String? = null,
    @Json(name = "banner") var banner: Banner? = null,
    @Json(name = "video") var video: Video? = null,

    @Json(name = "tagid")
    var tagId: String? = null,

    @Json(name = "instl")
    var isInterstitial: Int? = null,

    @Json(name = "bidfloor")
    var bidFloor: Double? = null,

    @Json(name = "ext")
    var extensionMap: Map<String, Any>? = null
) {

    // Extension entries whose value is not a map are exposed as empty maps.
    val extMapOfMap: Map<String, Map<String, Any>> get() = run {
        // This value is computed from extensionMap on each access, so it follows later assignments
        // such as the one in mergeExtWith. The cast checks only that the value is a Map, not
        // its key or value types.
        extensionMap?.map { (key, value) ->
            key to ((value as? Map<String, Any>) ?: emptyMap())
        }?.toMap() ?: emptyMap()
    }

    companion object {
        /** The impression's extension maps (see [extMapOfMap]), as the ad blocks ask for them. */
        @JvmStatic
        fun computeExtMapOfMap(impression: Impression): Map<String, Map<String, Any>> = impression.extMapOfMap

        /** mergeExtWith's merge of two extension maps: the other map's entries replace equal keys. */
        @Suppress("UNCHECKED_CAST")
        fun mergeMaps(thisMap: Map<*, *>, otherMap: Map<*, *>): Map<Any?, Any?> =
            (thisMap as Map<Any?, Any?>) + (otherMap as Map<Any?, Any?>)
    }

    /**
     * Entries of otherExt whose map is empty are dropped before merging, except "adforce", which
     * is kept even when empty. When the block combines two maps, otherMap entries replace thisMap
     * entries with the same key.
     */
    fun mergeExtWith(otherExt: Map<String, Map<String, Any>>) {
        val result = MapMerger.mergeMaps(
            base = this.extMapOfMap,
            theOther = otherExt.filter { (key, mapValue: Map<String, Any>) ->
                mapValue.isNotEmpty() || key == "adforce"
            },
            mergeBlock = { thisMap, otherMap -> thisMap + otherMap }
        )
        extensionMap = result
    }
}
