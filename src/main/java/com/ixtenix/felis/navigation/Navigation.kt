package com.ixtenix.felis.navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import app.navigation2.Destination
import app.navigation2.IxbeNiaHost
import app.navigation.results.NavigationTask
import app.navigation.results.NavigateTask
import ellaro.screen.SwitchAction

/**
 * Sets the result code and optional data for this destination.
 */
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

/**
 * Sends a SwitchAction that carries only the result source id.
 */
public fun IxbeNiaHost.clearBackStack(
    resultSourceId: Int? = null
) {
    launchNavigation(SwitchAction(resultSourceId = resultSourceId))
}

/**
 * Each overload passes resultSourceId through unchanged, and it defaults to null.
 */
public fun IxbeNiaHost.navigate(
    directions: NavDirections,
    resultSourceId: Int? = null
) {
    launchNavigation(NavigationTask(directions, resultSourceId = resultSourceId))
}

/**
 * resetBackStack and args are forwarded as is.
 */
public fun IxbeNiaHost.navigate(
    destinationId: Int,
    resetBackStack: Boolean = false,
    args: Bundle? = null,
    resultSourceId: Int? = null
) {
    launchNavigation(
        NavigateTask(
            destinationId,
            resetBackStack = resetBackStack,
            arguments = args,
            resultSourceId = resultSourceId
        )
    )
}

public fun IxbeNiaHost.navigate(
    directions: List<Destination>,
    resultSourceId: Int? = null
) {
    navigateToAll(directions, resultSourceId)
}
