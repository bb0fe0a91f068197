package com.ixtenix.felis.core.config

import app.config.RefreshReason
import app.remoteconfig.ItemCache
import app.remoteconfig.RemoteConfigManager

/**
 * Interface for config description.
 */
public interface Config {

    /**
     * Will trigger remote config refresh request.
     */
    public fun refresh(reason: RefreshReason? = null) {
        ((this as ItemCache).repository as RemoteConfigManager).refresh(reason)
    }
}
