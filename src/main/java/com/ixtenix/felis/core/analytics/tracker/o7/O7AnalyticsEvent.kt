package com.ixtenix.felis.core.analytics.tracker.o7

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Each row is one queued event. A sequenceNumber of 0 lets Room assign the next key on insert.
 * immediate is neither stored by Room nor read or written as JSON, so it is always false after
 * decoding.
 */
@Entity(tableName = "o7_analytics_events")
@JsonClass(generateAdapter = true)
data class O7AnalyticsEvent(
    @PrimaryKey(autoGenerate = true)
    @Json(name = "seqNum")
    var sequenceNumber: Int = 0,

    @Json(name = "gid") val groupId: String,
    @Json(name = "eid") val eventId: String,
    @Json(name = "rts") val timeStamp: Long?,
    @Json(name = "p1") val param1: String?,
    @Json(name = "p2") val param2: String?,
    @Json(name = "p3") val param3: Long?,
    @Json(name = "p4") val param4: Long?,
    @Json(name = "p5") val param5: String?,
    @Json(name = "data") val data: String?,
    @Json(name = "reportingId") val reportingId: String?,
    @Json(name = "res") val elapsedTime: Long?,
    @Json(name = "appVersion") val appVersion: String,
    @Json(name = "sid") val sessionId: Long,
    @Json(name = "usid") val engineSessionId: Long?,
    @Json(name = "wifi") val network: Int,
    @Json(name = "rtzo") val timeZoneOffset: Int,
    @Json(name = "oDE") val isOnDemand: Boolean?,

    @Ignore
    @Transient
    val immediate: Boolean = false,
)
