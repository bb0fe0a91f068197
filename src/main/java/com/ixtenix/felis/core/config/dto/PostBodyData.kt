/*
 * Holds the installed-app list, optional user data and required app data.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostBodyData(
    val installedApps: List<InstalledAppData>,
    val userData: PostUserData?,
    val appData: AppData
)
