/*
 * Suspending lookup of installed apps, with optional extended filtering and compliance wait.
 */
package com.ixtenix.felis.core.info

interface InstalledAppsProvider {
	suspend fun getInstalledApps(
		useExtendedFilters: Boolean = false,
		waitForCompliance: Boolean = true
	): InstalledAppsResultsDto?
}
