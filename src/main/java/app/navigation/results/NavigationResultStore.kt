/*
 * Hands navigation results back to listeners through the current back stack entry's
 * SavedStateHandle. setRequestCode stores a request code there, and deliverResult later offers the
 * stored NavigationResult to each listener in turn, clearing both keys once one consumes it.
 */
package app.navigation.results

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavController
import app.lifecycle2.SynchronizedListUtils
import com.ixtenix.felis.navigation.impl.NavigationResult
import kotlin.jvm.internal.Ref

class NavigationResultStore {
    var navController: NavController? = null
    var pendingResult: NavigationResult? = null
    val entries: MutableList<Any?> =
        ArrayList<Any?>()

    /** The result listeners, under the name the lifecycle bindings read them by. */
    val listeners: MutableList<Any?> get() = entries

    /**
     * Needs navController set first, or throws IllegalArgumentException; with no current back
     * stack entry nothing is stored.
     */
    fun setRequestCode(requestCode: Int) {
        val navController = this.navController
        if (navController == null) {
            throw IllegalArgumentException("Required value was null.".toString())
        }
        val backStackEntry = navController.currentBackStackEntry
        val handle = backStackEntry?.savedStateHandle
        if (handle != null) {
            handle.set("Navigation.reqCode", requestCode)
            // Dropping any earlier result keeps a stale one from being delivered under the new
            // code.
            handle.remove<Any>("Navigation.result")
        }
    }

    companion object {
        @JvmStatic
        fun deliverResult(handle: SavedStateHandle, listeners: List<*>) {
            val requestCode = handle.get<Int>("Navigation.reqCode")
            if (requestCode != null) {
                val i = requestCode
                val result = handle.get<NavigationResult>("Navigation.result")
                if (result != null) {
                    val delivered = Ref.BooleanRef()
                    SynchronizedListUtils.forEachSynchronized(
                        NavigationResultTask(delivered, i, result),
                        listeners
                    )
                    // Clear the stored result once some listener consumed it
                    if (delivered.element) {
                        result.toString()
                        val result1 = handle.get<Any>("Navigation.result")
                        if (result1 != null) {
                            handle.remove<Any>("Navigation.result")
                            handle.remove<Any>("Navigation.reqCode")
                        }
                    }
                }
            }
        }
    }
}
