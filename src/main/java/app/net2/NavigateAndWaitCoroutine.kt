/*
 * Suspends the caller until a navigation result arrives: a ResultListener holding the continuation
 * is observed on the host, cancellation is handed to CallbackAdapter2, and only then is a
 * NavigateTask to the destination launched.
 */
package app.net2

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import app.navigation.results.NavigateTask
import app.navigation.results.NavigationHostController
import app.navigation2.IxbeNiaHost
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun navigateAndWaitCoroutine(
    navigator: IxbeNiaHost,
    owner: LifecycleOwner,
    destinationId: Int,
    animated: Boolean,
    args: Bundle?
) = suspendCancellableCoroutine<Any?> { cont ->
    val listener = ResultListener(destinationId, navigator, cont)
    cont.invokeOnCancellation(CallbackAdapter2(0, navigator, listener))
    // Throws ClassCastException unless the host is also a NavigationHostController.
    val controller = navigator as NavigationHostController
    controller.observeResult(owner, listener)
    controller.launchNavigation(
        NavigateTask(destinationId, controller, animated, destinationId, args)
    )
}
