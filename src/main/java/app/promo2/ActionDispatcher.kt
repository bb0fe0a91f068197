/*
 * Serves as either a database operation or a payment failure listener, casting owner and payload
 * to whatever the chosen role needs. As a database operation it serialises a FoodState payload to
 * JSON and stores it under the state key of the owner's food table. As a failure listener it
 * either starts the Huawei IAP resolution flow on the payload activity or fails the owning
 * BillingConnection's pending result.
 */
package app.promo2

import android.database.sqlite.SQLiteDatabase
import androidx.fragment.app.FragmentActivity
import app.billing7.BillingConnection
import app.database.FoodDatabaseHelper
import app.db.state.DatabaseOperation
import app.helpers.AppHelper
import app.json.JsonSerializer
import app.util.StringUtils
import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.hms.iap.IapApiException
import com.huawei.hms.support.api.client.Status
import com.ixtenix.gingersbirthday.food.FoodState

class ActionDispatcher(
    val kind: Int,
    @JvmField val owner: Any?,
    @JvmField val payload: Any?
) : DatabaseOperation,
    OnFailureListener {

    override fun run(database: SQLiteDatabase): Any? {
        val table = ((owner as AppHelper).freePrimary as FoodDatabaseHelper).table
        val json = JsonSerializer(0).toJson(payload as FoodState)
        // An empty serialisation throws IllegalArgumentException before anything is written.
        if (!StringUtils.isNotEmpty(json)) {
            throw IllegalArgumentException()
        }
        table.put(database, "state", json)
        return null
    }

    override fun onFailure(ex: Exception) {
        val connection = owner as BillingConnection
        if (ex is IapApiException) {
            val status: Status = ex.status
            // Only status code 60050 with a resolution tries to resolve. Every other failure
            // completes pending exceptionally.
            if (status.statusCode == 60050 && status.hasResolution()) {
                if (connection.paused) {
                    connection.pending?.completeExceptionally(Exception("china build no resolution"))
                } else {
                    val result = runCatching {
                        val act = payload as FragmentActivity?
                        if (act != null) {
                            status.startResolutionForResult(act, 2525)
                        } else {
                            connection.pending?.completeExceptionally(Exception("Activity is null"))
                        }
                    }
                    // Any throw inside the block, including a payload that is not a
                    // FragmentActivity, ends in the same failure.
                    if (result.exceptionOrNull() != null) {
                        connection.pending?.completeExceptionally(Exception("Status has no resolution"))
                    }
                }
            } else {
                connection.pending?.completeExceptionally(Exception("Status has no resolution"))
            }
        } else {
            connection.pending?.completeExceptionally(Exception("Status has no resolution", ex))
        }
    }
}
