/*
 * Holds five values that Moshi writes under the @Json key names. callerPackageName and packageName
 * are required. The other three have defaults, and timeStamp takes the current time when the
 * object is constructed.
 */
package com.ixtenix.promo.news.install.huawei.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostLinkData(
    @Json(name = "callerPkgName")
    val callerPackageName: String,
    @Json(name = "pkgName")
    val packageName: String,
    val detailType: String = "5",
    @Json(name = "ts")
    val timeStamp: Long = System.currentTimeMillis(),
    @Json(name = "grant_type")
    val grantType: String = "client_credentials"
)
