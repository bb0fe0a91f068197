/*
 * A notification record converted by NotificationData2930JsonAdapter. Every property has a
 * default, so JSON with any subset of the fields still builds an instance.
 */
package com.ixtenix.felis.core.notifications

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationData2930(
    val id: Int = 0,
    val title: String? = null,
    val body: String? = null,
    val fireTime: Long? = null,
    val expTs: Long? = null,
    val altId: String? = null,
    val icon: String? = null,
    val sound: String? = null,
    val reward: String? = null,
    val appLaunchedViaNotification: Long? = null,
    val notificationType: String? = null
) {
    companion object
}
