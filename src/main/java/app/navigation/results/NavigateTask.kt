/*
 * Navigation action for a graph id with optional arguments: sets the overlay's capturing flag when
 * a reset is asked and an overlay exists, stores any request code, then navigates.
 */
package app.navigation.results

import android.os.Bundle

class NavigateTask(
    private val navigationId: Int,
    private val host: NavigationHostController,
    private val resetBackStack: Boolean,
    private val destinationId: Int?,
    private val args: Bundle?
) : () -> Any? {

    override fun invoke(): Any? {
        val condition = host.condition
        if (condition != null && resetBackStack) {
            condition.capturing = true
        }
        destinationId?.let {
            host.resultHolder.setRequestCode(it)
        }
        host.navController.navigate(navigationId, args)
        return Unit
    }

}
