package app.compliance.iab

import app.compliance.update.Analytics
import app.compliance.update.AnalyticsEvent
import com.a11.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.Log2
import compliance.state.ComplianceStateManager
import app.compliance.model.SubjectContext
import app.network3.NetworkMonitor
import compliance.persistence.ComplianceRepository
import compliance.persistence.PersistenceDataController
import app.compliance.update.BaseStateUpdater
import app.compliance.update.UpdateType

internal class StateUpdateController(
    private val scope: CoroutineScope,
    private val listener: ComplianceStateManager,
    private val sharedPreferences: SharedPreferencesDataProvider,
    private val persistenceDataController: PersistenceDataController,
    private val analytics: Analytics,
    private val connectivityObserver: NetworkMonitor,
    internal val stateUpdaters: Set<BaseStateUpdater>,
    private val storageDispatcher: CoroutineDispatcher,
) {
    @Volatile
    private var pendingState: SubjectContext? = null
    private var updateId: Long = -1

    private val isUpdating = AtomicBoolean(false)

    /**
     * Checks if an SDKs state need to be update and requests the update if needed.
     * @return Whether the update of the SDKs was triggered.
     * If a state update is already running the new state is saved and will be used to update again
     * when the current state update has finished.
     */
    suspend fun updateState(state: SubjectContext): Boolean {
        // Already updating
        if (isUpdating.getAndSet(true)) {
            // A single pending slot: a newer request arriving during an update replaces any
            // earlier one, so only the latest state is replayed.
            if (Log2.enabled) Log2.fileLogger.log("Already updating, exit and save pending state: '$state'")
            pendingState = state
            // The running update may have cleared the flag and read the slot before the state was
            // saved; start the update here in that case.
            if (!isUpdating.get()) return updateState(state)
            // Reports true because the saved state will be applied after the running update
            // finishes, not because an update started now.
            return true
        }

        // No network connectivity
        if (!connectivityObserver.isNetworkAvailable()) {
            if (Log2.enabled) Log2.fileLogger.log("User offline, exit")
            // The flag must be cleared on every early exit, or all later calls would only be saved
            // as pending.
            isUpdating.set(false)
            return false
        }

        // Currently checking if SDKs need an update
        val needsUpdate = withContext(storageDispatcher) {
            stateUpdaters.any { it.shouldUpdate(state) }
        }

        // No state update needed
        if (!needsUpdate) {
            // Cleared before replaying so the recursive call below can claim the flag again.
            isUpdating.set(false)

            // Check if state update was enqueued and start new state update
            pendingState.let { newState ->
                if (newState == null) {
                    if (Log2.enabled) Log2.fileLogger.log("Update not needed, exit")
                } else {
                    if (Log2.enabled) {
                        Log2.fileLogger.log("Update not needed, triggering new update with pending state: '$newState'")
                    }
                    // Emptied before the call so the same state is not replayed twice.
                    pendingState = null
                    updateState(newState)
                }
            }
            return false
        }

        if (Log2.enabled) Log2.fileLogger.log("updateState")

        // Track compliance update started
        updateId = sharedPreferences.getOrCreateId("O7ComplianceEvent_UpdateStateId")
        analytics.track(
            event = AnalyticsEvent(
                groupId = "compliance",
                eventId = "state-update-started",
                updateId = updateId,
                mode = sharedPreferences.getComplianceMode().tag,
                data = (persistenceDataController as ComplianceRepository).serializeConfig(),
            ),
        )

        // Start state update
        scope.launch(storageDispatcher) {
            updateStateAsync(preferences = state)
        }

        return true
    }

    /**
     * Yields the result of replaying a pending state, or null when nothing was pending.
     */
    internal suspend fun updateStateAsync(preferences: SubjectContext): Boolean? = coroutineScope {
        val startTime = System.currentTimeMillis()

        // Go through the update types one after another; the updaters of one type run in parallel
        UpdateType.entries.forEach { updateType ->
            if (Log2.enabled) Log2.fileLogger.log("updateStateAsync - $updateType part")

            // shouldUpdate is checked again here, so only the updaters that still need it run for
            // each type.
            val updaters = stateUpdaters
                .filter { stateUpdater -> stateUpdater.getUpdateType() == updateType }
                .filter { stateUpdater -> stateUpdater.shouldUpdate(preferences) }
            // Suspends until all updaters of this type finish, so the next type starts only after
            // that.
            updateSync(updaters, preferences)
        }

        withContext(Dispatchers.Main) {
            // Track compliance update completed
            val duration = System.currentTimeMillis() - startTime
            analytics.track(
                event = AnalyticsEvent(
                    groupId = "compliance",
                    eventId = "state-update-completed",
                    updateId = updateId,
                    duration = duration,
                    mode = sharedPreferences.getComplianceMode().tag,
                    data = (persistenceDataController as ComplianceRepository).serializeConfig(),
                ),
            )

            // Notify listeners
            listener.onStateUpdated()

            // Cleared after listeners are notified, so a state saved up to here is still picked up
            // below.
            isUpdating.set(false)

            // Check if state update was enqueued after starting this state update
            pendingState?.let { newState ->
                if (Log2.enabled) {
                    Log2.fileLogger.log("Update state finished, triggering new update with pending state: '$newState'")
                }
                pendingState = null
                updateState(newState)
            }
        }
    }

    private suspend fun updateSync(
        updaters: List<BaseStateUpdater>,
        preferences: SubjectContext,
    ) {
        // If one runUpdate throws, the other updaters of this type are cancelled and the exception
        // propagates.
        coroutineScope {
            updaters.map { updater ->
                async(Dispatchers.IO) {
                    val isSuccessful = updater.runUpdate(updateId, preferences)
                    if (Log2.enabled) Log2.fileLogger.log("updateSync - successful = $isSuccessful")
                }
            }.awaitAll()
        }
    }

    internal suspend fun isUpdateNeeded(updaters: Set<BaseStateUpdater>, subjectContext: SubjectContext): Boolean =
        updaters.any { it.shouldUpdate(subjectContext) }
}
