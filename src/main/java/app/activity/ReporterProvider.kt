/*
 * Looks up the FragmentActivity held by the ContextHolder, takes its inventory controller's
 * mediumRectangle, passes it through ApiHelpers.checkProvided and returns it as a non-null Any.
 */
package app.activity

import androidx.fragment.app.FragmentActivity
import javax.inject.Provider
import app.cinema.ContextHolder
import ads.core.lifecycle.InventoryController
import ads.core.lifecycle.InventoryFactory
import app.json.io.ApiHelpers

class ReporterProvider(val holder: ContextHolder) : Provider<Any> {
    override fun get(): Any {
        val activity = holder.instance as FragmentActivity
        val mediumRectangle = (InventoryFactory.getInventory(activity) as InventoryController).mediumRectangle
        ApiHelpers.checkProvided(mediumRectangle)
        return mediumRectangle
    }
}
