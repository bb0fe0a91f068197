/*
 * Reads a Huawei placement map; a missing appId or placement becomes the text "null".
 */
package com.ixtenix.inventory.navidad.adapters.huawei

import androidx.annotation.Keep

@Keep
data class HuaweiPlacementData(
    val appId: String,
    val placement: String,
    val isCoexist: Boolean
) {
    companion object {

        fun fromMap(map: Map<*, *>): HuaweiPlacementData {
            return HuaweiPlacementData(
                appId = map["appId"].toString(),
                placement = map["placement"].toString(),
                isCoexist = (map["isCoexist"] as String?).toBoolean()
            )
        }

    }
}
