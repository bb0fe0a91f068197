package com.ixtenix.felis.core.config

import app.config.ConfigRoot
import app.config.RefreshReason

/** The remote config as RemoteConfigManager keeps it: the parsed config, its raw JSON and refreshes. */
interface RemoteConfigRepository {
    /** The current config, or null until one has been loaded or read from the cache. */
    suspend fun getConfig(): ConfigRoot?

    /** The JSON text of the current config, or null. */
    suspend fun getRawConfig(): String?

    /** Loads the config again; a non-null [reason] is kept pending until a load that sends it succeeds. */
    fun refresh(reason: RefreshReason? = null)
}
