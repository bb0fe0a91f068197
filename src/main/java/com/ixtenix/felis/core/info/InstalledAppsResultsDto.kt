package com.ixtenix.felis.core.info

/** The installed apps that a provider found: their package names. */
data class InstalledAppsResultsDto(val installedApps: List<String>)
