package adsdelay

import android.app.Activity
import app.functional.NoArgFunction
import app.services.ComponentLoader

/**
 * Gives the ads' start delay (the welcome flow) for an activity: the lookup it is handed (the
 * activity's LazyServiceInvoker, kind 0) finds the one ComponentLoader and loads it with the
 * activity; null when there is none.
 */
class AdsDelayFactory {
    fun create(activity: Activity, lookup: NoArgFunction): ComponentLoader? = lookup.invoke() as ComponentLoader?

    companion object {
        @JvmField
        val instance = AdsDelayFactory()
    }
}
