package welcomescreen

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import app.ads9.GameIconRepository
import app.analytics.AnalyticsEvent
import app.melvitia.MelviTiaData
import app.config.WelcomeScreenIcon
import app.lazy.toIconDataList
import app.services2.ComponentHolder
import coroutine.WelcomeScreenRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class WelcomeScreenViewModel @Inject constructor(
    private val welcomeScreenRepository: WelcomeScreenRepository,
    internal val packageRepository: GameIconRepository,
    val scope: javax.inject.Provider<kotlinx.coroutines.CoroutineScope>
) : ViewModel() {

    val state = MutableStateFlow<MelviTiaData?>(null)
    val selectedApps = MutableStateFlow<Set<WelcomeScreenIcon>>(mutableSetOf())
    var icons = listOf<WelcomeScreenIcon>()

    /** The state and the repository under the names the play button's exit event reads. */
    val uiState get() = state
    val tracker get() = welcomeScreenRepository

    /** Ensures that only one call is being made... */
    private var installedAppsUpdating: Boolean = false

    init {
        viewModelScope.launch {
            refreshWelcomeState()
            // refreshWelcomeState always leaves the state non-null, so this block runs on every
            // construction.
            state.value?.let {
                // Restart the screen timer and track the welcome screen being opened
                val welcomeScreenIcons = it.gameIcons
                val screenTimer = welcomeScreenRepository.welcomeScreenTimer
                // Resets the elapsed time and cancels any earlier job before starting, so time
                // from a previous opening is not carried over and only one timer job runs.
                screenTimer.initialDelay = 0.seconds
                screenTimer.pollJob?.cancel()
                screenTimer.pollJob = null
                screenTimer.active = true
                screenTimer.startPolling()
                val trackerManager = ComponentHolder.getAnalytics()
                val sessionStartType = welcomeScreenRepository.iconCache
                val iconsJson = welcomeScreenRepository.jsonParser.toJsonType(
                    welcomeScreenRepository.iconListType,
                    welcomeScreenIcons.toIconDataList()
                )
                trackerManager.track(
                    AnalyticsEvent(
                        "welcome-screen",
                        "open",
                        isUserAction = true,
                        customData = iconsJson,
                        sessionStartType = sessionStartType.key
                    )
                )
            }
        }
    }

    /** Checks for installed versions of [WelcomeScreenIcon]s and updates our UI */
    suspend fun refreshWelcomeState() {
        val installedApps = welcomeScreenRepository.getInstalledIcons()
        // Skips the update when the installed list is unchanged, so collectors see no new
        // emission.
        if (state.value?.gameIcons == installedApps) return

        // The first call builds the data and reads shouldShow once. Later calls only drop icons
        // that are no longer installed, so icons installed afterwards are never added back.
        state.update { oldState ->
            oldState?.copy(
                gameIcons = oldState.gameIcons.filter { icon ->
                    installedApps.contains(icon)
                }
            ) ?: MelviTiaData(
                shouldShow = welcomeScreenRepository.shouldShowWelcomeScreen(),
                gameIcons = installedApps
            )
        }
    }

    fun startInstalledAppsUpdating(fragment: Fragment) = viewModelScope.launch {
        beginUpdatingInstalledApps(fragment)
    }

    /** Continuously refreshes [WelcomeScreenIcon] install status, stopping if there are no more apps to track */
    private suspend fun beginUpdatingInstalledApps(fragment: Fragment) {
        // Stops a second polling loop from starting. The flag is cleared when the selection
        // becomes empty or the view is destroyed.
        if (installedAppsUpdating) return

        installedAppsUpdating = true
        // The block runs only while the view is resumed and is restarted on each resume. A break
        // ends only the current run.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            while (true) {
                if (selectedApps.value.isEmpty()) {
                    installedAppsUpdating = false
                    break
                }
                pruneSelectedApps()
                delay(2.seconds)
            }
        }
        installedAppsUpdating = false
    }

    private suspend fun pruneSelectedApps() {
        refreshWelcomeState()
        // The non-null assertion relies on refreshWelcomeState having just set the state.
        selectedApps.update { oldSelected ->
            oldSelected.filter { installedApp ->
                state.value!!.gameIcons.contains(installedApp)
            }.toSet()
        }
    }

    /** Refreshes a single app's current status */
    fun refreshStatus(app: WelcomeScreenIcon) = viewModelScope.launch {
        packageRepository.fetchIcon(app.clickUrl)
    }

    /** Refreshes the status of every app on screen */
    fun refreshAllStatuses() {
        // Takes a copy so a later reassignment of icons does not change the list being fetched.
        val apps = ArrayList(icons)
        viewModelScope.launch {
            for (app in apps) {
                packageRepository.fetchIcon(app.impressionUrl)
            }
        }
    }
}
