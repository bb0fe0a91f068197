package app.navigation2

import android.os.Bundle

/**
 * The in-app navigation host of the activity: opens destinations once the activity is started,
 * handles back and passes results back to the entry that asked for them.
 */
interface IxbeNiaHost {

    fun launchNavigation(action: () -> Any?)

    fun navigateTo(dest: Destination, requestCode: Int?)

    fun navigateToAll(destinations: List<Destination>, requestCode: Int?)

    fun setNavigationResult(resultId: Int, resultPayload: Bundle?)

    fun handleBack(): Boolean
}
