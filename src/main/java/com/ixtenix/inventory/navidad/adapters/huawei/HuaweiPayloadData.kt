/*
 * Turns the payload's dAB entry into a three-state flag: exactly "true" or "false" give that
 * Boolean, and anything else gives null.
 */
package com.ixtenix.inventory.navidad.adapters.huawei

import androidx.annotation.Keep

@Keep
class HuaweiPayloadData(
    val disableAdaptiveBanners: Boolean? = false
) {
    companion object {

        fun fromMap(map: Map<*, *>): HuaweiPayloadData {

            // A missing key yields the text "null", which maps to null.
            val disableAdaptiveBanners = map["dAB"].toString()

            return HuaweiPayloadData(
                disableAdaptiveBanners = if (disableAdaptiveBanners == "true")
                    true
                else if (disableAdaptiveBanners == "false")
                    false
                else null
            )

        }

    }
}
