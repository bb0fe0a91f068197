/*
 * Looks up the FragmentActivity held by the ContextHolder and returns its inventory controller's
 * sideBanner, which can be null, since get is declared Any?.
 */
package app.activity

import androidx.fragment.app.FragmentActivity
import javax.inject.Provider
import app.cinema.ContextHolder
import ads.core.lifecycle.InventoryController
import ads.core.lifecycle.InventoryFactory

class ConfigProvider(
    val holder: ContextHolder
) : Provider<Any> {
    override fun get(): Any? {
        val activity = holder.instance as FragmentActivity
        return (InventoryFactory.getInventory(activity) as InventoryController).sideBanner
    }
}
