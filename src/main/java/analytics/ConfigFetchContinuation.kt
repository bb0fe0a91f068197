/*
 * Suspends to read the given app config's subtitle and returns it untyped.
 */
package analytics

import app.remoteconfig.AppConfig

internal suspend fun fetchConfigSubtitle(config: AppConfig): Any? = config.getSubtitle()
