package ads.core.lifecycle

import androidx.fragment.app.FragmentActivity
import app.lifecycle2.ActivityStore
import app.services2.ComponentHolder
import app.services4.AppComponents

abstract class InventoryFactory  {
    companion object {
        internal val INSTANCE = ActivityStore()

        /**
         * The AppComponents are built only when the store holds none for this activity.
         */
        fun getInventory(activity: FragmentActivity): AdHost {
            return (INSTANCE.getOrCreate(activity) { AppComponents(ComponentHolder.component, activity, activity.lifecycle) } as AppComponents)
                .mainService.get() as AdHost
        }
    }
}
