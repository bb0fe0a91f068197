package app.navigation.results

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import app.lifecycle2.addSynchronized
import app.lifecycle2.removeSynchronized
import app.navigation2.ActivityResultListener
import app.navigation2.Destination
import app.navigation2.Enableable
import app.navigation2.IxbeNiaHost
import app.navigation2.NavigationHandler
import app.navigation2.ValueCallback2
import app.screenshot.ScreenshotOverlay
import com.ixtenix.felis.navigation.impl.NavigationResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Runs navigation on the main scope once started, tracks gates that may swallow back, and passes
 * results between back stack entries through SavedStateHandle.
 */
class NavigationHostController(
    private val activity: FragmentActivity,
    val routeResolver: RouteResolver,
    val resultHolder: NavigationResultStore,
    val condition: ScreenshotOverlay?,
    private val mainImmediateScope: javax.inject.Provider<CoroutineScope>
) : IxbeNiaHost, NavController.OnDestinationChangedListener {

    /**
     * The host that an activity gets on first lookup: routes from the activity's resources and
     * navigation launched in the activity's lifecycle scope.
     */
    constructor(activity: FragmentActivity) : this(
        activity, RouteResolver(activity), NavigationResultStore(), null, javax.inject.Provider { activity.lifecycleScope }
    )

    /** The activity's navigation host (its layout's nav_host), which this controller listens to. */
    val navContainer: View by lazy { activity.findViewById(R.id.nav_host) }
    val navController: NavController by lazy {
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController
            .also { resultHolder.navController = it; it.addOnDestinationChangedListener(this) }
    }
    private val listeners: MutableList<ValueCallback2> = mutableListOf()
    private val gates: MutableList<StartedStateCondition> = mutableListOf()

    /** The started-state gates and the back-stack listeners, as the lifecycle bindings remove them. */
    internal val startedStateConditions: MutableList<StartedStateCondition> get() = gates
    internal val closeListeners: MutableList<ValueCallback2> get() = listeners
    private var clickable = false

    /**
     * The gate stays registered until the owner is destroyed. While the owner is below STARTED it
     * never blocks back.
     */
    fun addCondition(owner: LifecycleOwner, condition: Enableable) {
        val gate = StartedStateCondition(owner.lifecycle, condition)
        gates.addSynchronized(gate)
        owner.lifecycle.addObserver(
            LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) {
                    gates.removeSynchronized(gate)
                }
            }
        )
    }

    fun observeResult(
        lifecycleOwner: LifecycleOwner,
        listener: ActivityResultListener
    ) {
        // Registered first; then the current entry's saved state is delivered to this listener
        // alone, so a late listener still sees a result already set.
        resultHolder.entries.addSynchronized(listener)

        resultHolder.navController?.currentBackStackEntry?.savedStateHandle?.let {
            NavigationResultStore.deliverResult(it, listOf(listener))
        }

        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                resultHolder.entries.removeSynchronized(listener)
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
    }

    fun addBackStackListener(lifecycleOwner: LifecycleOwner, listener: ValueCallback2) {
        listeners.addSynchronized(listener)

        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                listeners.removeSynchronized(listener)
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
    }

    /**
     * Runs [action] on the main immediate scope once the activity's lifecycle is at least STARTED.
     */
    override fun launchNavigation(action: () -> Any?) {
        mainImmediateScope.get().launch {
            // withStarted suspends until STARTED, so navigation requested while stopped runs after
            // the activity starts again.
            activity.lifecycle.withStarted {
                action()
            }
        }
    }

    /** Navigates to the graph destination [destinationId], as the screens call it with an id. */
    fun navigate(destinationId: Int) = navController.navigate(destinationId)

    /** Opens [dest] with no request code, as the user support and settings links do. */
    fun navigate(dest: Destination) = navigateTo(dest, null)

    /** Navigates by generated directions, as the fragments that find this host do. */
    fun navigate(directions: androidx.navigation.NavDirections) = navController.navigate(directions)

    /** Pops every screen above the graph's start destination (the cinema screen's close). */
    fun clearBackStack() {
        navController.popBackStack(navController.graph.startDestinationId, false)
    }

    fun getCurrentDestinationId(): Int? {
        return navController.currentBackStackEntry?.destination?.id
    }

    /** Pops the billing progress dialog when it is on top; whether it was. */
    fun closeProgressDialog(): Boolean =
        getCurrentDestinationId() == R.id.progress_dialog && navController.popBackStack()

    override fun navigateTo(dest: Destination, requestCode: Int?) {
        val route = routeResolver.resolveRoute(dest)
        val complete = DeepLinkTask(
            route, this, dest.closeable, requestCode,
        )

        launchNavigation(complete)
    }

    /**
     * Each destination is launched separately, and only the first carries the request code. For
     * example, [A, B] with code 7 sends A with 7 and B with null.
     */
    override fun navigateToAll(destinations: List<Destination>, requestCode: Int?) {
        destinations.forEachIndexed { index, dest ->
            val code = when (index) {
                0 -> requestCode
                else -> null
            }
            navigateTo(dest, code)
        }
    }

    override fun handleBack(): Boolean {
        // Iterates a copy, so gates may be added or removed while isEnabled runs.
        val hasCapturers = synchronized(this) { ArrayList(gates) }
        // Any enabled gate consumes back without popping.
        if (hasCapturers.any(StartedStateCondition::isEnabled)) return true

        // At the root back is not handled, and false is returned.
        return if (navController.previousBackStackEntry == null) {
            false
        } else {
            navController.popBackStack()
        }
    }

    fun attach(host: NavigationHandler) {
        // Only the first controller attaches. The slot is cleared when the activity is destroyed.
        if (host.navigator != null) return

        host.navigator = this
        activity.lifecycle.addObserver(
            LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) {
                    host.navigator = null
                }
            }
        )
    }

    /** Registers a result listener for as long as the app runs (no lifecycle owner removes it). */
    fun addOnNavigationResultListener(listener: ActivityResultListener) {
        resultHolder.entries.addSynchronized(listener)
    }

    fun removeResultListener(listener: ActivityResultListener) {
        resultHolder.entries.removeSynchronized(listener)
    }

    override fun setNavigationResult(resultId: Int, resultPayload: Bundle?) {
        // Only one pending result is kept, and a later call overwrites an undelivered one.
        resultHolder.pendingResult = NavigationResult(resultId, resultPayload)
    }

    /** The result code and optional data for the current destination, as dialogs set them on a click. */
    fun setResult(resultCode: Int, data: Bundle? = null) = setNavigationResult(resultCode, data)

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // An entry holding a request code always receives a result. It gets Int.MIN_VALUE with a
        // null bundle when nothing is pending, for example after handleBack pops.
        controller.currentBackStackEntry?.savedStateHandle?.apply {
            // Only an entry that asked for a result receives the pending one
            if (get<Int>("Navigation.reqCode") != null) {
                set(
                    "Navigation.result",
                    resultHolder.pendingResult ?: NavigationResult(Int.MIN_VALUE, null)
                )

                // Cleared right after copying, so one result reaches only one entry.
                resultHolder.pendingResult = null

                NavigationResultStore.deliverResult(this, resultHolder.entries)
            }
        }

        // Only the default destination (the game with nothing over it) makes the container non-clickable.
        val isFelisOverlay = controller.currentDestination?.id == 2131427855
        val newClickable = !isFelisOverlay

        // Listeners hear only changes. clickable starts false, so the first destination that is
        // not the dialog notifies them with true.
        if (clickable != newClickable) {
            navContainer.isClickable = newClickable
            clickable = newClickable

            // Callbacks run on a copy, so they may add or remove listeners.
            val snapshot = synchronized(listeners) { ArrayList(listeners) }
            snapshot.forEach { callback -> callback.onChanged(newClickable) }
        }
    }
}
