/*
 * A notification record with a Moshi-generated adapter; playSound has no default, so a caller must
 * always supply it.
 */
package com.ixtenix.felis.core.notifications

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationData(
    val id: String? = null,
    val text: String? = null,
    val fireTime: Long? = null,
    val playSound: Boolean,
    val internalId: Int = 0,
    val title: String? = null,
    val icon: String? = null,
    val appLaunchedViaNotification: Long? = null
)
