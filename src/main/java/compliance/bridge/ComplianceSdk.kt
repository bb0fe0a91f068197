package compliance.bridge

import ads.config.AdvertisingConfig
import ads.config.AdvertisingIdProvider
import ads.config.ComplianceFacadeProvider
import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Environment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ProcessLifecycleOwner
import app.compliance.SubjectContext as SubjectState
import app.compliance.model.SubjectContext
import app.config2.AdvertisingIdImplementation as AdvertisingIdSource
import app.config2.ProviderRegistry
import app.config2.ResultListener
import app.config2.ScreenController
import app.config2.SdkConfig
import app.context.AppContextProviderImpl
import app.context.AppContexts
import app.injection.AppComponent
import app.injection.AppComponentHolder
import app.logging.FileLogger
import app.logging.Log2
import app.logging.CollectionUtils.addSynchronized
import app.media.MediaSaver
import app.preference.ComplianceResultProvider
import app.preference.PreferenceCollectorUrlBuilder
import app.preference.PreferenceSettingsController
import com.a11.compliance.core.collector.Initiator
import com.a11.compliance.core.data.internal.persistence.model.PreferenceCollectorData
import com.google.android.gms.internal.atv_ads_framework.s0_2
import compliance.state.ComplianceSettingsRepository
import compliance.state.ComplianceStateManager
import compliance.update.ComplianceUpdateManager
import compliance.update.ConsentUpdater
import compliance.update.UpdateStep
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.lang.ref.WeakReference
import java.util.Collections
import kotlin.coroutines.resume

/**
 * Compliance SDK
 *
 * Entry point for compliance settings and user privacy preference collection.
 *
 * Implements [ScreenController] to handle SDK initialization ([init]), preference collection
 * ([attach], [showAd], [showInterstitial]), listeners and cleanup ([clear]).
 */
class ComplianceSdk : ScreenController {

    /**
     * Read once when the object is constructed. Construction throws ClassCastException if the
     * shared facade is not a ComplianceStateManager.
     */
    val compliance: ComplianceStateManager =
        ComplianceFacadeProvider.facade.value as ComplianceStateManager

    /**
     * Keyed by the caller's listener instance. This lets addListener reject the same instance
     * twice and lets removeListener find its registration.
     */
    val listeners: HashMap<ResultListener, ListenerRegistration> = HashMap()

    /**
     * Maps compliance check results for registered listeners.
     */
    private val o7Mapper = ComplianceCheckMapper()

    private val settingsMapper = CacheAwareFetch()

    val consentProvider: MediaSaver = MediaSaver(this, 22)

    val subjectDataProvider: SubjectDataProvider = SubjectDataProvider(this)

    /**
     * Shows the privacy preference settings.
     *
     * Exits early if the settings can't be shown or are already showing.
     * - If exactly one preference collector is available, launches it directly.
     * - Otherwise launches the general "preference-settings" collector.
     *
     * @param activity The activity from which the settings are shown.
     */
    override fun attach(activity: Activity) {
        Log2.log("showPreferenceSettings")
        com.bumptech.glide.f_2.i()
        Log2.log("showPreferenceSettingsInternal")
        // canShow() is checked before the showing flag, so a call that can't show never touches
        // isPreferenceSettingsShowing.
        if (!compliance.preferenceCollectorSettings.canShow()) {
            Log2.log("showPreferenceSettingsInternal - can't show, returning...")
        } else if (compliance.preferenceSettingsOpen) {
            Log2.log("showPreferenceSettingsInternal - already showing, return")
        } else {
            // The flag is set before any dialog work, so a second call made meanwhile returns
            // early. Any previous settings dialog is dismissed before it is replaced.
            compliance.preferenceSettingsOpen = true
            compliance.preferenceSettingsDialog?.dismiss()
            val dialog = compliance.complianceAppComponent.createPreferenceCollectorDialog()
            // Held weakly, so the dialog does not keep the activity from being garbage collected.
            dialog.activity = WeakReference(activity)
            val controller = compliance.preferenceCollectorSettings
            controller.dialog = dialog
            val collectors = controller.getEligibleCollectors()
            // With exactly one collector, the settings page is skipped and that collector is
            // launched directly. The initiator is recorded first.
            if (collectors.size == 1) {
                val collectorId = collectors.first().id
                val message = "Only [$collectorId] PreferenceCollector available; showing it directly"
                if (Log2.enabled) Log2.fileLogger.enqueue(message)
                controller.sharedPreferencesDataProvider.setPreferenceCollectionInitiator("PREFERENCE_SETTINGS")
                controller.preferenceCollectorLauncher.launch(dialog, collectorId, Initiator.PREFERENCE_SETTINGS, true)
            } else {
                // The stored payload is copied with its collector list replaced by the currently
                // available collectors.
                val payload = controller.complianceRepository.buildPayload()
                    .copy(subjectPreferenceCollectors = collectors)
                val data = PreferenceCollectorData("preference-settings", payload)
                val json = controller.jsonSerializer.toJson(PreferenceCollectorData::class.java, data)
                val urlBuilder = PreferenceCollectorUrlBuilder(
                    collectorId = "preference-settings",
                    initiator = Initiator.PREFERENCE_SETTINGS,
                    settingsRepository = controller.complianceSettingsRepository,
                    sharedPreferences = controller.sharedPreferencesDataProvider
                )
                // The activity may already have been collected. In that case the URL is built with
                // the controller's context.
                val context: Context? = dialog.activity.get()
                val url = urlBuilder.build(context ?: controller.context)
                val urlMessage = "url = $url"
                if (Log2.enabled) Log2.fileLogger.enqueue(urlMessage)
                val jsonMessage = "data json = $json"
                if (Log2.enabled) Log2.fileLogger.enqueue(jsonMessage)
                dialog.show(url, json, controller, true)
            }
            // Stored so that the next attach() can dismiss it before showing a new one.
            compliance.preferenceSettingsDialog = dialog
        }
    }

    /**
     * @return The current state of the preference collection flag.
     */
    override fun isActive(): Boolean =
        compliance.collectionInProgress

    /**
     * Checks whether privacy preference settings can be shown.
     *
     * @return True if preference settings can be shown; false otherwise.
     */
    override fun isLoaded(): Boolean {
        if (Log2.enabled) Log2.fileLogger.enqueue("canShowPreferenceSettings")
        return compliance.preferenceCollectorSettings.canShow()
    }

    /**
     * Initializes the compliance SDK.
     *
     * - Builds an [AdvertisingConfig] from the supplied [sdkConfig]
     * - If debug mode is enabled, sets up file logging
     * - Creates the dependency component and the compliance state manager's collaborators
     * - Registers lifecycle and advertising ID listeners
     * - Updates the state if a valid UID is present, otherwise logs a warning
     */
    override fun init(context: Context, sdkConfig: SdkConfig) {
        val advertisingIdProvider = when (sdkConfig.advertisingIdSource) {
            AdvertisingIdSource.DISABLE -> AdvertisingIdProvider.DISABLE
            AdvertisingIdSource.AUTO -> AdvertisingIdProvider.AUTO
            AdvertisingIdSource.GOOGLE -> AdvertisingIdProvider.GOOGLE
            AdvertisingIdSource.AMAZON -> AdvertisingIdProvider.AMAZON
            AdvertisingIdSource.HUAWEI -> AdvertisingIdProvider.HUAWEI
        }
        val consentSettings = sdkConfig.consentSettings
        // Stays null when the config has no consent settings, so AdvertisingConfig then carries no
        // callback.
        val callbackAdapter = if (consentSettings != null) CallbackAdapter(consentSettings) else null
        val debugMode = sdkConfig.debugMode
        val advertisingConfig = AdvertisingConfig(
            sdkConfig.publisherId,
            sdkConfig.secondaryId,
            sdkConfig.appId,
            sdkConfig.appVersion,
            advertisingIdProvider,
            debugMode,
            sdkConfig.testMode,
            sdkConfig.strictMode,
            callbackAdapter
        )

        // File logging is switched on only in debug mode. Otherwise Log2.enabled is left as it
        // was.
        if (debugMode) {
            Log2.enabled = true
            // Falls back to the conventional app-specific path when the external files directory is unavailable
            val absolutePath = context.getExternalFilesDir(null)?.absolutePath ?: run {
                val packageName = context.packageName
                try {
                    // Below API 30 the path is built from the external storage root. From API 30
                    // on, or if that call throws, a fixed /sdcard path is used.
                    if (Build.VERSION.SDK_INT < 30) {
                        Environment.getExternalStorageDirectory().absolutePath + "/Android/data/" + packageName + "/files"
                    } else {
                        "/sdcard/Android/data/$packageName/files"
                    }
                } catch (e: Exception) {
                    "/sdcard/Android/data/$packageName/files"
                }
            }
            // Logs go to a "compliance" subfolder, for example <files dir>/compliance.
            val logDirectory = File(absolutePath, "compliance")
            Log2.fileLogger = FileLogger(logDirectory, Dispatchers.IO)
        }

        compliance.complianceSettingsRepository = ComplianceSettingsRepository(advertisingConfig)
        val appContextProvider = AppContexts.get()
        val settingsRepository = compliance.complianceSettingsRepository
        // An existing component is reused across init calls, so only the first call's config and
        // collaborators build it.
        val component = AppComponentHolder.instance ?: AppComponent(
            appContextProvider,
            compliance,
            compliance,
            compliance,
            settingsRepository,
            advertisingConfig.callback
        ).also { AppComponentHolder.instance = it }
        compliance.complianceAppComponent = component
        compliance.scope = component.scopeProvider.get()
        compliance.defaultDispatcher = component.dispatcherProvider.get()
        component.jsonSerializerProvider.get()
        compliance.sharedPreferenceDataProvider = component.sharedPreferencesProvider.get()
        compliance.checkerFactory = component.checkerFactoryProvider.get()
        compliance.preferenceCollectorController = component.createPreferenceCollectorLauncher()
        compliance.preferenceCollectorSettings = PreferenceSettingsController(
            component.sharedPreferencesProvider.get(),
            component.complianceRepositoryProvider.get(),
            component.createPreferenceCollectorLauncher(),
            component.checkerFactoryProvider.get(),
            component.complianceStateManager,
            component.settingsRepository,
            component.jsonSerializerProvider.get(),
            (component.appContextProvider as AppContextProviderImpl).context
        )
        compliance.iabDataVisibilityUpdater = ConsentUpdater(
            component.advertisingIdInfoManagerProvider.get(),
            component.checkerFactoryProvider.get(),
            component.sharedPreferencesProvider.get(),
            component.complianceRepositoryProvider.get()
        )

        val scope = component.scopeProvider.get()
        val sharedPreferences = component.sharedPreferencesProvider.get()
        val complianceRepository = component.complianceRepositoryProvider.get()
        val remoteConfigService = component.remoteConfigServiceProvider.get()
        val eventTracker = component.eventTrackerProvider.get()
        // All three steps are required. A null from any provider throws NullPointerException and
        // aborts init.
        val updateSteps = ArrayList<UpdateStep>(3)
        updateSteps.add(component.firstUpdateStepProvider.get() ?: throw NullPointerException("Set contributions cannot be null"))
        updateSteps.add(component.secondUpdateStepProvider.get() ?: throw NullPointerException("Set contributions cannot be null"))
        updateSteps.add(component.thirdUpdateStepProvider.get() ?: throw NullPointerException("Set contributions cannot be null"))
        // The list always holds three steps here, so the last branch runs. HashSet collapses steps
        // that compare equal, so the set can hold fewer than three.
        val updateStepSet: Set<UpdateStep> = if (updateSteps.isEmpty()) {
            Collections.emptySet()
        } else if (updateSteps.size == 1) {
            Collections.singleton(updateSteps[0])
        } else {
            Collections.unmodifiableSet(HashSet(updateSteps))
        }
        val updateDispatcher = component.updateDispatcherProvider.get()
        compliance.stateUpdater = ComplianceUpdateManager(
            scope,
            component.updateStateManager,
            sharedPreferences,
            complianceRepository,
            remoteConfigService,
            eventTracker,
            updateStepSet,
            updateDispatcher
        )
        compliance.complianceDataProvider = component.complianceApiProvider.get()
        compliance.advertisingIdInfoManager = component.advertisingIdInfoManagerProvider.get()
        // This is the process-wide lifecycle, not an activity's, so observation outlives
        // individual screens.
        val lifecycle = ProcessLifecycleOwner.get().lifecycle
        compliance.processLifecycle = lifecycle
        // Must run after checkerFactory and the preferences are set up above, because both are
        // read here.
        compliance.resultProvider = ComplianceResultProvider(compliance.getPreferences(), compliance.checkerFactory)
        // compliance is registered as a listener before the fetch starts, so the fetch result can
        // reach it.
        compliance.advertisingIdInfoManager.listeners.addSynchronized(compliance)
        compliance.advertisingIdInfoManager.fetchAdvertisingId()
        compliance.processLifecycle.addObserver(compliance)

        val publisherId = advertisingConfig.publisherId
        // An empty publisherId skips the state update entirely and only logs a warning. The caller
        // must then call updateState().
        if (publisherId.isNotEmpty()) {
            val secondaryId = advertisingConfig.secondaryId
            // The secondary id is passed only when it is non-null.
            compliance.updateState(
                if (secondaryId != null) SubjectContext(publisherId, secondaryId) else SubjectContext(publisherId)
            )
        } else {
            if (Log2.enabled) Log2.fileLogger.enqueue("Loading compliance configuration failed. Invalid UID parameter detected. Call updateState() with proper values.")
        }

        // Set last. addListener delivers a result immediately only once this is set and no
        // collection is running (it was the pause flag, which the first resume clears, so a
        // listener added in the foreground never heard the collected state).
        compliance.initialized = true
    }

    /**
     * Adds a [ResultListener] to receive compliance check results.
     *
     * @param listener The listener to be notified about compliance state changes.
     *
     * @throws IllegalStateException If the same [listener] instance has already been registered.
     */
    override fun addListener(listener: ResultListener) {
        // A second add of the same instance throws IllegalStateException, leaving the existing
        // registration untouched.
        check(!listeners.containsKey(listener))

        val listenerHolder = ListenerRegistration(o7Mapper, listener)
        listeners[listener] = listenerHolder
        com.bumptech.glide.f_2.i()
        compliance.listeners.add(listenerHolder)
        // A new listener gets the current result immediately, asynchronously on compliance.scope,
        // but only once initialized and not collecting. Otherwise it waits for the next notification.
        if (!compliance.collectionInProgress && compliance.initialized) {
            compliance.scope.launch { compliance.notifyResultListener(listenerHolder) }
        }
    }

    /**
     * Removes a previously added [ResultListener].
     *
     * @param listener The listener to be removed.
     */
    override fun removeListener(listener: ResultListener) {
        // An unknown listener is ignored.
        val listenerHolder = listeners.remove(listener)
        if (listenerHolder != null) {
            com.bumptech.glide.f_2.i()
            compliance.listeners.remove(listenerHolder)
        }
    }

    /**
     * Starts the preference collection with the given collector, without a listener.
     *
     * @param activity Host activity used to display the preference collection UI.
     * @param preferenceCollectorId Identifier of the preference collector to use.
     */
    override fun showAd(activity: Activity, preferenceCollectorId: String) {
        // No callback is passed, so completion of this collection is not reported back.
        compliance.collectPreferences(activity, preferenceCollectorId, null)
    }

    override fun load(arg: Any?) {
        // Throws ClassCastException if arg is not a Context. Nothing else is done.
        arg as Context
    }

    /**
     * Resumes the waiting continuation if the privacy consent was already passed,
     * otherwise starts the "all" preference collection.
     *
     * @param activity Host activity used to display the preference collection UI.
     * @param listener Holder of the continuation to resume.
     */
    override fun showInterstitial(activity: FragmentActivity, listener: s0_2) {
        val callback = MediaSaver(listener, 24)
        // A missing flag counts as false and starts collection.
        if (compliance.sharedPreferenceDataProvider.getBoolean("O7Compliance_IsPrivacyConsentPassed", false)) {
            @Suppress("UNCHECKED_CAST")
            val continuation = (listener.c_3 as CancellableContinuation<Unit>).takeIf { it.isActive }
            continuation?.resume(Unit)
        } else {
            // The listener is wrapped so that the "all" collection can report back through it.
            compliance.collectPreferences(activity, "all", callback)
        }
    }

    /**
     * Stores the user's birth year in shared preferences.
     *
     * @param volume The birth year to be stored.
     */
    override fun setVolume(volume: Int) {
        // The value is stored as the birth year under its compliance key.
        compliance.sharedPreferenceDataProvider.saveValueAfterInit(volume, "O7Compliance_BirthYear")
    }

    /**
     * @return The SDK version string.
     */
    override fun getId(): String =
        "5.1.0"

    /**
     * @return [SubjectDataProvider] instance providing subject data.
     */
    override fun getConsent(): com.ixtenix.compliance.api.data.SubjectDataProvider =
        this.subjectDataProvider

    override fun getComplianceChecker(): ProviderRegistry =
        this.consentProvider

    /**
     * Updates the compliance state with the given subject state.
     */
    override fun setCallback(state: SubjectState) {
        // All fields of the state are copied into the context.
        val subjectContext = SubjectContext(state.publisherProvidedId, state.homeCountry, state.debug, state.debugCountry, state.debugRegion)
        compliance.updateState(subjectContext)
    }

    /**
     * Resets the compliance checks flag.
     */
    override fun clear() {
        // Only the checks flag is reset. Listeners, dialogs and stored preferences stay as they
        // are.
        compliance.checksPerformed = false
    }
}
