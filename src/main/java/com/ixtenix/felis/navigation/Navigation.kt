/*
 * Extension functions on IxbeNiaHost that give one navigate name to several destination forms.
 * Each forwards to the host's own navigation methods or to launchNavigation with a task object,
 * and every navigate and clearBackStack variant passes resultSourceId along.
 */
package com.ixtenix.felis.navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import app.navigation2.Destination
import app.navigation2.IxbeNiaHost
import app.navigation.results.NavigationTask
import app.navigation.results.NavigateTask
import app.navigation.results.NavigationHostController
import ellaro.screen.SwitchAction

public fun IxbeNiaHost.setResult(
    resultCode: Int,
    data: Bundle? = null
) {
    setNavigationResult(resultCode, data)
}

public fun IxbeNiaHost.navigate(
    directions: Destination,
    resultSourceId: Int? = null
) {
    navigateTo(directions, resultSourceId)
}

public fun IxbeNiaHost.clearBackStack(
    resultSourceId: Int? = null
) {
    launchNavigation(SwitchAction(1, resultSourceId, this))
}

public fun IxbeNiaHost.navigate(
    directions: NavDirections,
    resultSourceId: Int? = null
) {
    launchNavigation(NavigationTask(directions, 0, this, resultSourceId))
}

public fun IxbeNiaHost.navigate(
    destinationId: Int,
    resetBackStack: Boolean = false,
    args: Bundle? = null,
    resultSourceId: Int? = null
) {
    // Casts the host to NavigationHostController, so a host that does not implement it throws
    // ClassCastException; resultSourceId is passed through the parameter named destinationId.
    launchNavigation(
        NavigateTask(
            destinationId,
            this as NavigationHostController,
            resetBackStack = resetBackStack,
            destinationId = resultSourceId,
            args = args
        )
    )
}

public fun IxbeNiaHost.navigate(
    directions: List<Destination>,
    resultSourceId: Int? = null
) {
    navigateToAll(directions, resultSourceId)
}
