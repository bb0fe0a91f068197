/*
 * Looks up the FragmentActivity held by the ContextHolder, takes its inventory controller's
 * banner, passes it through ApiHelpers.checkProvided and returns it as non-null.
 */
package app.activity

import androidx.fragment.app.FragmentActivity
import app.json.io.ApiHelpers
import javax.inject.Provider
import app.cinema.ContextHolder
import ads.core.lifecycle.InventoryController
import ads.core.lifecycle.InventoryFactory

class SessionProvider(
    val holder: ContextHolder
) : Provider<Any> {
    override fun get(): Any {
        val activity = holder.instance as FragmentActivity
        val banner = (InventoryFactory.getInventory(activity) as InventoryController).banner
        ApiHelpers.checkProvided(banner)
        return banner
    }
}
