package runnables

import app.database.FoodDatabaseHelper
import app.db.state.DatabaseOperation
import app.helpers.AppHelper
import com.ixtenix.gingersbirthday.food.FoodState
import tasks.DatabaseTask

/**
 * Work that a helper posts to its own thread. Kind 26 stores [payload], a copy of the food state,
 * through the save helper [target] (an AppHelper whose freePrimary is the food database).
 */
class DispatchRunnable(private val kind: Int, private val target: Any?, private val payload: Any?) : Runnable {
    override fun run() {
        when (kind) {
            26 -> {
                val database = (target as AppHelper).freePrimary as FoodDatabaseHelper
                val state = payload as FoodState
                database.runInTransaction(DatabaseOperation { db ->
                    database.table.put(db, DatabaseTask.FOOD_STATE_KEY, state.number.toString())
                })
            }
            else -> throw IllegalArgumentException("Unknown task $kind")
        }
    }
}
