/*
 * Holds the compliance state and ties preference collection, state updates, advertising id results
 * and process lifecycle events to the registered listeners. Most fields are lateinit and must be
 * set before the methods that read them run. collectPreferences starts a collector and marks
 * collection in progress, and onPreferencesCollected clears that and tells listeners. updateState
 * cancels any pending update and launches a StateUpdateTask, which may end in onStateUpdated; that
 * stores the collected flag and, when idle, reports that collection is ready. onResume refetches
 * the advertising id after a pause and notifies listeners in the background.
 */
package compliance.state

import advertising.AdvertisingIdClient2
import advertising.AdvertisingIdListener
import advertising.AdvertisingIdInfo
import android.app.Activity
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.bridge.MultiActionLambda
import R.ComplianceStrategySelector
import collector.PreferenceCollector
import compliance3.ComplianceRendererController
import compliance3.WebViewState
import com.a11.compliance.api.data.ComplianceRecord
import com.a11.compliance.core.collector.Initiator
import com.a11.compliance.core.data.internal.persistence.model.ComplianceChecks
import com.a11.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider
import ads.config.ImagingConstants
import iab.ChannelIterator
import app.compliance.iab.IabDataVisibilityUpdater
import app.compliance.iab.StateUpdateController
import initializer.LazyInitializer
import app.injection.AppComponent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import compliance.bridge.ListenerRegistration
import app.media.MediaSaver
import app.compliance.model.SubjectContext
import app.preference.ConnectivityObserver
import app.preference.PreferenceCollectionCallbacks
import app.preference.PreferenceCollectionController
import app.preference.PreferenceRendererListener
import preference.PreferenceStateListener
import record.ComplianceRecordImpl
import compliance.BaseComplianceRules
import app.logging.CollectionUtils
import app.logging.Log2
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Implements the collection callback, state listener, advertising id listener and lifecycle
 * observer interfaces, so those sources call straight into the methods below.
 */
class ComplianceStateManager : ImagingConstants, ChannelIterator, PreferenceCollectionCallbacks, PreferenceStateListener, AdvertisingIdListener,
    DefaultLifecycleObserver {

    @VisibleForTesting
    internal lateinit var complianceAppComponent: AppComponent

    lateinit var complianceSettingsRepository: ComplianceSettingsRepository

    /**
     * Cleared when the settings close and when a collection ends; while it is true, onStateUpdated
     * sends no collection-ready notice.
     */
    internal var preferenceSettingsOpen = false
    /**
     * True from the start of a collection until onPreferencesCollected; meanwhile a second
     * collectPreferences call only logs, and StateUpdateTask drops updates.
     */
    var collectionInProgress = false
    /**
     * Set by onPause; onResume refetches the advertising id only when it is set, then clears it.
     */
    internal var paused: Boolean = false
    /** Set when the SDK's init has run; a listener added later hears the current state at once. */
    internal var initialized: Boolean = false
    /**
     * The pending update launched by updateState, cancelled by the next call and set to null by
     * the task once it runs.
     */
    var updateJob: Job? = null
    var checksPerformed: Boolean = false

    /**
     * The collector of the last started collection, released before a new one replaces it.
     */
    private var activeCollector: PreferenceCollector? = null
    /**
     * Read once per collection and copied into the new collector's web view state.
     */
    val timeoutSeconds: Lazy<Int> = com.bumptech.glide.g_2.l(LazyInitializer(11)) as Lazy<Int>

    internal lateinit var processLifecycle: Lifecycle

    lateinit var scope: CoroutineScope
    internal lateinit var defaultDispatcher: CoroutineDispatcher

    lateinit var sharedPreferenceDataProvider: SharedPreferencesDataProvider

    /**
     * Code here copies the list under synchronized(listeners) before iterating, so callbacks run
     * outside the lock.
     */
    val listeners = ArrayList<ListenerRegistration>()
    /**
     * Starts true; it is cleared just before each collection-ready call to a listener and set
     * again before each finish call.
     */
    val listenerReadyFlag = AtomicBoolean(true)

    /** The ready flag under the name that the collection-ready notice clears. */
    val updating: AtomicBoolean get() = listenerReadyFlag

    internal lateinit var checkerFactory: ComplianceStrategySelector
    lateinit var preferenceCollectorController: PreferenceCollectionController
    internal lateinit var preferenceCollectorSettings: PreferenceRendererListener
    internal lateinit var iabDataVisibilityUpdater: IabDataVisibilityUpdater
    internal lateinit var stateUpdater: StateUpdateController

    @VisibleForTesting
    internal lateinit var preferenceStateController: ConnectivityObserver

    /** The SDK facade sets the change tracker under this name. */
    internal var resultProvider: ConnectivityObserver
        get() = preferenceStateController
        set(value) { preferenceStateController = value }

    /**
     * Backing field for complianceDataProvider and getPreferences; reading it before it is set
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var preferences: ComplianceRecord

    lateinit var advertisingIdInfoManager: AdvertisingIdClient2

    /** The preference settings page while it is shown, dismissed before another one opens. */
    internal var preferenceSettingsDialog: ComplianceRendererController? = null

    /** The compliance record, as the SDK facade sets it at init. */
    var complianceDataProvider: ComplianceRecord
        get() = preferences
        set(value) {
            preferences = value
        }


    companion object {

        /**
         * Passes the changes to CollectionUtils.forEachSafe wrapped in a MultiActionLambda with 5,
         * the same wrapping the manager uses for changed checks.
         */
        fun notifyPreferencesChanged(
            listeners: List<ListenerRegistration>,
            transitionList: List<Any>,
        ) {
            CollectionUtils.forEachSafe(
                MultiActionLambda(
                    transitionList,
                    5,
                ),
                listeners,
            )
        }
    }


    /**
     * Starts a collection on the activity. When collecting is not allowed it finishes at once, and
     * when one is already running it only logs.
     */
    fun collectPreferences(
        activity: Activity,
        source: String,
        renderer: MediaSaver?,
    ) {
        if (Log2.enabled) {
            Log2.fileLogger.enqueue("collectPreferences")
        }
        com.bumptech.glide.f_2.i()
        com.bumptech.glide.f_2.i()

        // The baselines are filled only while null, so repeated calls keep their first values;
        // hasChanges is reset on every call.
        if (preferenceStateController.initialAgeLimitPassed == null) {
            // The cast throws ClassCastException when the controller's preferences is not a
            // ComplianceRecordImpl.
            preferenceStateController.initialAgeLimitPassed =
                (preferenceStateController.preferences as ComplianceRecordImpl).checkerFactory.selectStrategy()
                    .isCheckPassed(ComplianceChecks.AGE_LIMIT_PASSED)
        }
        if (preferenceStateController.initialConsentState == null) {
            preferenceStateController.initialConsentState =
                preferenceStateController.checkerFactory.selectStrategy().evaluateAgeLimit(ComplianceChecks.AGE_LIMIT_PASSED) == true
        }
        preferenceStateController.hasChanges = false

        // Calling onPreferencesCollected here means listeners still get their finish call and any
        // changed checks, even though nothing was shown.
        if (!preferenceCollectorController.canCollect()) {
            if (Log2.enabled) {
                Log2.fileLogger.enqueue("collectPreferencesInternal - Can't collect, returning...")
            }
            onPreferencesCollected()

        } else if (collectionInProgress) {
            if (Log2.enabled) {
                Log2.fileLogger.enqueue(
                    "collectPreferencesInternal - Already collecting"
                )
            }

        } else {
            collectionInProgress = true

            // Initiator.valueOf throws IllegalArgumentException for a stored name that is not an
            // Initiator constant.
            val initiatorStr = sharedPreferenceDataProvider.getString(
                "O7ComplianceEvent_PreferenceCollectionInitiator"
            )
            var initiator = initiatorStr?.let { Initiator.valueOf(it) }
            // A PREFERENCE_SETTINGS initiator is used once: the stored value is cleared and the
            // collection starts with a null initiator; any other stored initiator is passed on and
            // kept.
            if (initiatorStr != null && Initiator.valueOf(initiatorStr) == Initiator.PREFERENCE_SETTINGS) {
                sharedPreferenceDataProvider.setPreferenceCollectionInitiator(null)
                initiator = null
            }
            // The previous collector is released before a new one is built.
            activeCollector?.release()

            val collector = complianceAppComponent.preferenceCollector()

            // Because the reference is weak, holding the collector does not stop the activity from
            // being garbage collected.
            collector.activityRef = WeakReference(activity)
            val value = timeoutSeconds.value
            (collector.webViewState as WebViewState).timeoutSeconds = value
            // A null renderer leaves the collector's own renderer unchanged.
            renderer?.let { collector.renderer = it }

            preferenceCollectorController.collectPreferences(collector, source, initiator)
            activeCollector = collector
        }
    }

    fun createChecker(): BaseComplianceRules {
        return checkerFactory.selectStrategy()
    }

    fun getPreferences(): ComplianceRecord {
        return preferences
    }

    fun onPreferenceSettingsClosed() {
        if (Log2.enabled) {
            Log2.fileLogger.enqueue("onPreferenceSettingsClosed")
        }
        preferenceSettingsOpen = false

        // The flag is set for each listener even when its callback is null; only the onFinish call
        // is skipped.
        synchronized(listeners) {
            listeners.toList()
        }.forEach { registration ->
            listenerReadyFlag.set(true)
            registration.listener?.onFinish()
        }
    }

    /**
     * Ends a collection: it clears both busy flags, refreshes IAB visibility, forwards any changed
     * checks and then tells every listener it has finished.
     */
    fun onPreferencesCollected() {
        if (Log2.enabled) {
            Log2.fileLogger.enqueue("onPreferencesCollected")
        }
        com.bumptech.glide.f_2.i()
        collectionInProgress = false
        preferenceSettingsOpen = false
        iabDataVisibilityUpdater.update()


        // A null result means there are no changes to forward.
        val stateChanges = preferenceStateController.getChangedChecks()
        stateChanges?.let {
            CollectionUtils.forEachSafe(MultiActionLambda(it, 5), listeners)
        }

        synchronized(listeners) {
            listeners.toList()
        }.forEach { registration ->
            listenerReadyFlag.set(true)
            registration.listener?.onFinish()
        }
    }

    /**
     * Runs when an update brought no changes or as a StateUpdateTask ends.
     */
    fun onStateUpdated() {
        if (Log2.enabled) {
            Log2.fileLogger.enqueue("onStateUpdated")
        }
        com.bumptech.glide.f_2.i()
        iabDataVisibilityUpdater.update()

        // Written first, so HasStateCollectedCheck, and with it notifyResultListener and the
        // resume notice, report collection ready from now on.
        sharedPreferenceDataProvider.saveValueAfterInit(
            true,
            "O7Compliance_HasStateBeenCollected",
        )

        // Walks a snapshot of the listeners without notifying them.
        synchronized(listeners) {
            listeners.toList()
        }.forEach { }

        // Null means nothing changed and no change notice goes out.
        val trackedChanges = preferenceStateController.getChangedChecks()
        trackedChanges?.let {
            CollectionUtils.forEachSafe(MultiActionLambda(it, 5), listeners)
        }


        // For example, when collectionInProgress is true no ready notice is sent here; the finish
        // path in onPreferencesCollected reaches the listeners instead.
        if (!collectionInProgress && !preferenceSettingsOpen) {
            if (preferenceCollectorController.canCollect()) {
                if (Log2.enabled) {
                    Log2.fileLogger.enqueue("onStateUpdated - on collection ready")
                }
                // The collection-ready notice wraps this manager with 6 and goes to every
                // listener.
                CollectionUtils.forEachSafe(MultiActionLambda(this, 6), listeners)
            }
        }
    }

    /**
     * Only the latest call runs, because a pending job is cancelled before the new one launches; a
     * null publisherProvidedId keeps the stored id.
     */
    fun updateState(subject: SubjectContext) {
        updateJob?.cancel()

        val message = "updateState: '" + subject + "'"
        if (Log2.enabled) {
            Log2.fileLogger.enqueue(message)
        }

        subject.publisherProvidedId?.let {
            complianceSettingsRepository.publisherProvidedId = it
        }

        // Launched on Dispatchers.Main, so StateUpdateTask reads and writes the manager's flags on
        // the main thread.
        updateJob = scope.launch(Dispatchers.Main) {
            StateUpdateTask(this@ComplianceStateManager, subject).run()
        }
    }

    /** A newly added listener hears at once that collection is ready, when the state was collected. */
    suspend fun notifyResultListener(registration: ListenerRegistration) {
        // The check runs on the default dispatcher; the flag and the callback follow on the
        // caller's context.
        val hasStateCollected = withContext(defaultDispatcher) { HasStateCollectedCheck(this@ComplianceStateManager).run() }
        if (hasStateCollected) {
            listenerReadyFlag.set(false)
            registration.listener?.onStart2()
        }
    }

    /** A finished advertising id fetch: the stored limit-ad-tracking flag follows it. */
    override suspend fun onAdvertisingIdRetrieved(info: AdvertisingIdInfo?) {
        AdTrackingLimitSync(this, info).run()
    }

    override fun onPause(owner: LifecycleOwner) {
        if (Log2.enabled) {
            Log2.fileLogger.enqueue("onPause")
        }
        paused = true
    }

    override fun onResume(owner: LifecycleOwner) {
        if (Log2.enabled) {
            Log2.fileLogger.enqueue("onResume")
        }
        com.bumptech.glide.f_2.i()

        // paused starts false, so the first resume does not refetch; only a resume that follows
        // onPause does.
        if (paused) {
            advertisingIdInfoManager.fetchAdvertisingId()
        }
        paused = false
        iabDataVisibilityUpdater.update()

        // Launched without waiting, so onResume returns before any listener hears that collection
        // is ready.
        scope.launch {
            ResumeCollectionNotifier(this@ComplianceStateManager).run()
        }
    }
}
