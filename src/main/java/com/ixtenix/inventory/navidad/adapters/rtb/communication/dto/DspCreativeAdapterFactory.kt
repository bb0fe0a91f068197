/*
 * Registers the union adapter for DspCreative with Moshi and gives it lazily resolved adapters for
 * the nested TalbeVio and DreamBubble types, so they are looked up only when a payload first needs
 * them.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * [JsonAdapter.Factory] for [DspCreative] type.
 */
internal class DspCreativeAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Returning null lets Moshi ask its other factories for every type except DspCreative.
        if (Types.getRawType(type) != DspCreative::class.java) return null
        return DspCreativeJsonAdapter(
            gridButtonAdapter = (lazy {  moshi.adapter(DspCreative.TalbeVio::class.java)  }),
            optionsAdapter =  (lazy { moshi.adapter(DspCreative.DreamBubble::class.java)  }),
        )
    }
}
