package ads.core.lifecycle

import androidx.fragment.app.FragmentActivity
import app.activity.ModuleInitializer
import app.lifecycle2.ActivityStore
import app.services4.AppComponents

abstract class InventoryFactory  {
    companion object {
        internal val INSTANCE = ActivityStore()

        /**
         * ModuleInitializer builds the AppComponents only when the store holds none for this
         * activity.
         */
        fun getInventory(activity: FragmentActivity): AdHost {
            return (INSTANCE.getOrCreate(activity, ModuleInitializer(activity)) as AppComponents)
                .mainService.get() as AdHost
        }
    }
}
