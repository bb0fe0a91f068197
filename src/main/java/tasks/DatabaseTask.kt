package tasks

import android.database.sqlite.SQLiteDatabase
import android.util.Pair
import app.database.FoodDatabaseHelper
import app.db.state.DatabaseOperation
import app.helpers.AppHelper
import com.ixtenix.gingersbirthday.food.FoodState

/**
 * A transaction on the food database that the food state's save helper ([target], an AppHelper
 * whose freePrimary is the database) runs. Kind 16 reads the stored food state: the state and
 * whether its stored hash still matches, or null when nothing is stored yet.
 */
class DatabaseTask(private val target: Any?, private val kind: Int) : DatabaseOperation {
    override fun run(db: SQLiteDatabase): Any? = when (kind) {
        16 -> {
            val table = ((target as AppHelper).freePrimary as FoodDatabaseHelper).table
            table.get(db, FOOD_STATE_KEY, true)?.let { row ->
                Pair(FoodState(row.first?.toIntOrNull() ?: 0), row.second)
            }
        }
        else -> throw IllegalArgumentException("Unknown database task $kind")
    }

    companion object {
        /** The key the food state is stored under in the food database's state table. */
        const val FOOD_STATE_KEY = "foodState"
    }
}
