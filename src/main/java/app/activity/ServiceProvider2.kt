package app.activity

import androidx.fragment.app.FragmentActivity
import javax.inject.Provider
import app.cinema.ContextHolder
import ads.core.lifecycle.InventoryController
import ads.core.lifecycle.InventoryFactory

class ServiceProvider2(val holder: ContextHolder) : Provider<Any> {
    override fun get(): Any {
        val activity = holder.instance as FragmentActivity
        // The second side interstitial (the gallery interstitial's fallback, an ActivityComponent like
        // the first) is returned as is, with no checkProvided call like the banner providers make.
        return (InventoryFactory.getInventory(activity) as InventoryController).secondarySideBanner!!
    }
}
