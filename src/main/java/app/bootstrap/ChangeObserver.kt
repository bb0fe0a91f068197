/*
 * Reacts to LiveData changes, chosen by kind. Kind 0 fetches the category with a timeout, may flag
 * pending remote-config updates, and schedules the mode-0 StartupTask for a DefaultConfig; kind 1
 * forwards any non-null Ads value to the O7AdsNavidad receiver.
 */
package app.bootstrap

import androidx.lifecycle.Observer
import app.ads10.GameActivityBase
import app.config.ConfigBase
import app.config.DefaultConfig
import app.config.General
import ads3.DispatchExecutors
import com.ixtenix.felis.core.config.domain.Ads
import com.ixtenix.inventory.navidad.O7AdsNavidad
import kotlinx.coroutines.runBlocking

/**
 * kind also fixes the receiver's type: 0 GameActivityBase, 1 O7AdsNavidad.
 */
class ChangeObserver(val receiver: Any?, val kind: Int) : Observer<Any?> {
    /** The ads' observer of the app config (kind 1). */
    constructor(navidad: O7AdsNavidad) : this(navidad, 1)

    override fun onChanged(value: Any?) {
        if (this.kind == 0) {
            val cfg = value as ConfigBase?
            cfg.toString()
            // Blocks this thread until the category arrives or DelayCoroutine's two-second timeout
            // yields null.
            val general = runBlocking(block = DelayCoroutine(ConfigFetchCoroutine())) as General?
            if (general != null && general.isFirstInstall) {
                RemoteConfig.updatesPending = true
            }
            if (cfg is DefaultConfig) {
                DispatchExecutors.networkExecutor.execute(StartupTask(receiver as GameActivityBase, 0))
            }
        } else if (value as Ads? != null) {
            (receiver as O7AdsNavidad).appConfigUpdated()
        }
    }
}
