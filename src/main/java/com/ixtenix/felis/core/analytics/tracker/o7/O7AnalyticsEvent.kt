/*
 * Describes one analytics event that is both a Room row in table o7_analytics_events and a Moshi
 * JSON object whose properties use short wire keys such as gid, eid and sid. The immediate flag is
 * marked @Ignore and @Transient, so it is neither stored as a column nor read or written by the
 * JSON adapter, and it is false on every parsed event.
 */
package com.ixtenix.felis.core.analytics.tracker.o7

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * sequenceNumber defaults to 0 so that Room treats the key as unset on insert and assigns the next
 * generated value.
 */
@Entity(tableName = "o7_analytics_events")
@JsonClass(generateAdapter = true)
data class O7AnalyticsEvent(
    @PrimaryKey(autoGenerate = true)
    @Json(name = "seqNum")
    @JvmField
    var sequenceNumber: Int = 0,

    @JvmField
    @Json(name = "gid") val groupId: String,
    @JvmField
    @Json(name = "eid") val eventId: String,
    @JvmField
    @Json(name = "rts") val timeStamp: Long?,
    @JvmField
    @Json(name = "p1") val param1: String?,
    @JvmField
    @Json(name = "p2") val param2: String?,
    @JvmField
    @Json(name = "p3") val param3: Long?,
    @JvmField
    @Json(name = "p4") val param4: Long?,
    @JvmField
    @Json(name = "p5") val param5: String?,
    @JvmField
    @Json(name = "data") val data: String?,
    @JvmField
    @Json(name = "reportingId") val reportingId: String?,
    @JvmField
    @Json(name = "res") val elapsedTime: Long?,
    @JvmField
    @Json(name = "appVersion") val appVersion: String,
    @JvmField
    @Json(name = "sid") val sessionId: Long,
    @JvmField
    @Json(name = "usid") val engineSessionId: Long?,
    @JvmField
    @Json(name = "wifi") val network: Int,
    @JvmField
    @Json(name = "rtzo") val timeZoneOffset: Int,
    @JvmField
    @Json(name = "oDE") val isOnDemand: Boolean?,

    @Ignore
    @Transient
    @JvmField
    val immediate: Boolean = false,
)
