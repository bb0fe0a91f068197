/*
 * Routes actions from the consent options panel to the router and the activity, keeping a back
 * stack of shown screens in actionStack. handleAction dispatches on the action's type:
 * screen-showing branches call pushAction, LoadingState pops one screen and re-dispatches the new
 * top marked restored, and WaitingState clears the stack and closes the dialog. certificationJob
 * holds the coroutine that fetches countries for the PendingState screen, and every dispatch first
 * cancels it through launchInitialization. Bundled pages are resolved by getLocalizedUrl, which
 * falls back to the unsuffixed file.
 */
package app.consent.actions

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.lifecycle.lifecycleScope
import ads3.AdPreferences
import app.ads10.ClearDataFragment
import app.ads10.GameActivityBase
import app.ads3.AppPreferences
import ads3.fetchAdJsonCoroutine as fetchAdConfig
import app.concurrent.postToMainThread
import app.consent.actions.ListItem.LinkButtonItem
import app.consent.actions.ListItem.SelectableItem
import app.country.CountryManager
import app.lifecycle2.FlavorUtils
import app.navigation.results.NavigationHostController
import app.navigation2.HelpDestination
import app.navigation2.findNavigation
import app.connectivity2.ConnectivityMonitor
import app.services2.ComponentHolder
import app.browser.openUrlInBrowser
import ui.state.Action
import ui.state.State2
import java.io.IOException
import java.util.EmptyStackException
import java.util.Stack
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONException
import org.json.JSONObject

/**
 * Privacy presenter: routes actions from the consent UI.
 */
class PrivacyPresenter(
    val router: OptionsBanner,
    private val mainProxy: GameActivityBase
) : State2() {
    /** The game activity that the options panel is shown over. */
    val activity: GameActivityBase get() = mainProxy

    /**
     * Back stack of shown screens, with the current one on top; more than one entry makes the back
     * button visible.
     */
    internal val actionStack = Stack<BaseState>()
    /**
     * Country-fetch coroutine, replaced on each PendingState dispatch and on re-render of that
     * screen.
     */
    var certificationJob: Job? = null

    /**
     * Returned by privoData.
     */
    val certificationUrl: String = "https://cert.privo.com/#/companies/examplesoft"

    /**
     * Returned by gdprData.
     */
    val fallbackCertificationUrl: String = "https://cert.privo.com/#/companies/examplesoft"
    /**
     * Resolved once at construction through getLocalizedUrl, so it keeps the language read at that
     * moment.
     */
    val aboutUrl: String = getLocalizedUrl("info/about")

    /**
     * Launches a coroutine that cancels the current fetch job and waits for it to finish; the
     * field is read when that coroutine runs.
     */
    fun launchInitialization() {
        mainProxy.lifecycleScope.launch {
            certificationJob?.cancelAndJoin()
        }
    }

    override fun handleAction(action: Action?, view: State2?, parent: Any?) {
        launchInitialization()
        val actionStack = actionStack
        val router = router
        val activity: GameActivityBase = router.activity
        // Closes the panel and forgets every screen, so the next open starts from an empty stack.
        if (action is WaitingState) {
            actionStack.clear()
            activity.closeDialog(-1)
        } else if (action is LoadingState) {
            // Back navigation, traced: stack [Header, Error] pops Error and re-dispatches Header.
            // Stack [Header] pops to empty, so peek throws and WaitingState closes the panel. An
            // empty stack throws on pop, with the same result.
            var state: BaseState
            try {
                actionStack.pop()
                state = actionStack.peek()
            } catch (ignored: EmptyStackException) {
                state = WaitingState()
            }

            // Marks the state as re-entered so it is not pushed onto the stack again.
            state.restored = true

            // The restored flag makes pushAction skip the push, so in the first example the size
            // stays 1 and the back button is hidden.
            handleAction(state, view, parent)
        } else if (action is HeaderState) {
            // This requires the activity to be a base.PlayerUiData with a non-null screenTracker;
            // otherwise the cast or the !! throws.
            router.showMainOptions()
            pushAction(action)

            (mainProxy as base.PlayerUiData).screenTracker!!.trackScreen("gameOptions")
        } else if (action is MessageState) {
            // Neither this nor the LabelState branch pushes onto the stack; when isChinaGeneral
            // holds, a bundled asset page replaces action.url.
            if (FlavorUtils.isChinaGeneral(mainProxy)) {
                router.openLocalPage("file:///android_asset/html/eula.htm")
            } else {
                router.openUrl(action.url)
            }
        } else if (action is LabelState) {
            if (FlavorUtils.isChinaGeneral(mainProxy)) {
                router.openLocalPage("file:///android_asset/html/privacy.htm")
            } else {
                router.openUrl(action.url)
            }
        } else if (action is PendingState) {
            // The push happens inside the coroutine after fetchCountries returns, so a fetch
            // cancelled by the next dispatch never adds PendingState to the stack.
            certificationJob =
                mainProxy.lifecycleScope.launch {
                    router.fetchCountries()
                    pushAction(action)
                }
        } else if (action is ToggleState) {
            val listenToLong = action.listenLong
            // The value is stored in preferences and applied to the activity before the top screen
            // is re-rendered.
            AppPreferences.get(mainProxy).edit().putBoolean("listenLong", listenToLong).apply()
            mainProxy.setListenLong(listenToLong)

            checkCertificationJob()
        } else if (action is TitleState) {
            // In the isChinaGeneral case the page opens in a web view and is pushed. Otherwise it
            // opens in the browser only while connected, or else shows error dialog -9, and
            // nothing is pushed.
            if (FlavorUtils.isChinaGeneral(mainProxy)) {
                router.openUrlInWebView(
                    mainProxy.getString(R.string.Label_App_Rater_About),
                    action.url,
                    true
                )
                pushAction(action)
            } else {
                if ((ComponentHolder.getNetworkConfig().connectivityObserver as ConnectivityMonitor).currentState().isConnected) {
                    openUrlInBrowser(mainProxy, Uri.parse(action.url))
                } else {
                    mainProxy.showErrorDialog(-9)
                }
            }
        } else if (action is ErrorState) {
            // Without an options view, no items are built, but the title call and the push below
            // still run.
            val panel = router.optionsView
            if (panel != null) {
                val factory = router.itemFactory()
                val context = factory.context
                val items: List<LinkButtonItem>

                // The notice link item is added only when this string resource differs from the
                // fixed value; otherwise the list holds just the default item.
                if (context.getString(2132017305) != "huawei") {
                    val defaultItem = factory.createDefaultItem()
                    val presenter = factory.presenter
                    var noticeUrl = ""
                    // A cached value under this preference key wins; the network is consulted only
                    // when it is missing or empty.
                    val savedUrl = AdPreferences.preferences.getString("iBANU", "")
                    if (!savedUrl.isNullOrEmpty()) {
                        noticeUrl = savedUrl
                    } else {
                        // runBlocking blocks the calling thread until the fetch returns.
                        val response: String? = runBlocking { fetchAdConfig() as String? }
                        if (response != null) {
                            // The value is cached only when the pC object has the key. A null
                            // response, malformed JSON or a missing key leaves noticeUrl
                            // unchanged, and the link item is still added.
                            try {
                                val pc = JSONObject(response).optJSONObject("pC")
                                if (pc != null && pc.has("iBANU")) {
                                    val iBANU = pc.getString("iBANU")
                                    AdPreferences.preferences.edit().putString("iBANU", iBANU).apply()
                                    noticeUrl = iBANU
                                }
                            } catch (ignored: JSONException) {
                            }
                        }
                    }
                    // The URL passes through addTrackingParams before it reaches the click
                    // listener.
                    val moreInfoUrl = com.bumptech.glide.AppUtils.addTrackingParams(noticeUrl)
                    val clickListener = factory.stateManager

                    items = arrayListOf(
                        defaultItem,
                        LinkButtonItem(
                            5200,
                            context.getString(R.string.Pref_Info_More_Info_CN_Title),
                            MoreInfoAboutInterestBasedAdsOnClickListener(
                                clickListener,
                                presenter,
                                moreInfoUrl
                            ),
                            5200
                        )
                    )
                } else {
                    items = listOf(factory.createDefaultItem())
                }

                panel.showOptions(items)
            }

            router.optionsView?.setTitle(R.string.Databox_Setting_AP_Dashboard)
            pushAction(action)
        } else if (action is IdleState) {
            // Posts tryStartCollection to the main thread; the stack is untouched.
            val complianceManager = activity.complianceManager
            postToMainThread(complianceManager::tryStartCollection)
        } else if (action is SubtitleState) {
            // Same connectivity gate as the TitleState branch when isChinaGeneral does not hold.
            if ((ComponentHolder.getNetworkConfig().connectivityObserver as ConnectivityMonitor).currentState().isConnected) {
                openUrlInBrowser(mainProxy, Uri.parse(action.url))
            } else {
                mainProxy.showErrorDialog(-9)
            }
        } else if (action is RetryState) {
            val panel = router.optionsView
            if (panel != null) {
                val options = router.itemFactory()
                val countries = options.presenter
                // Item ids are 6000 plus the position, so three countries give 6000, 6001 and
                // 6002. An item is selected when its code equals the stored country code, which is
                // read with a blocking call for each item; a null code selects nothing.
                val items = countries.getCountries().mapIndexed { index, item ->
                    val clickListener = CountryOnClickListener(options.stateManager, countries, item.code)
                    val defaultCountryCode = runBlocking { CountryManager.getCountryCode() }
                    SelectableItem(
                        6000 + index,
                        item.name,
                        clickListener,
                        index,
                        defaultCountryCode?.equals(item.code) ?: false
                    )
                }
                // Index of the first country whose code matches the stored one, or -1 when none
                // does.
                val defaultSelection = router.presenter().getCountries().indexOfFirst {
                    router.presenter()
                    it.code == runBlocking { CountryManager.getCountryCode() }
                }
                panel.showSelectableOptions(items, defaultSelection)
            }

            router.optionsView?.setTitle(R.string.AppsFlyer_TCF_Country_Disclaimer)
            pushAction(action)
        } else if (action is CountryCodeState) {
            // Throws IllegalArgumentException on a null code; otherwise stores it and goes back
            // one screen through LoadingState.
            val code = requireNotNull(action.countryCode)
            runBlocking { CountryManager.setCountryCode(code) }
            handleAction(
                LoadingState(),
                view,
                null
            )
        } else if (action is WebViewAction) {
            // WebViewAction and LinkOption are pushed as screens, but LinkItem only opens the
            // page.
            router.openUrlInWebView(action.title, action.url, externalUrl = action.externalUrl)
            pushAction(action)
        } else if (action is LinkItem) {
            router.openUrlInWebView(action.title, action.url, externalUrl = action.externalUrl)
        } else if (action is LinkOption) {
            router.openUrlInWebView(action.title, action.url, true)
            pushAction(action)
        } else if (action is SettingsOption) {
            findNavigation(activity).navigateTo(HelpDestination.instance, null)
        } else if (action is EmptyState) {
            // Adds ClearDataFragment into fragment_container without addToBackStack, so the
            // fragment manager's back stack does not record it.
            activity.supportFragmentManager
                .beginTransaction()
                .setReorderingAllowed(true)
                .add(R.id.fragment_container, ClearDataFragment::class.java, null)
                .commit()
        } else if (action is CancelState) {
            router.openLocalPage("file:///android_asset/html/personal_information.htm")
        } else if (action is FailedState) {
            router.openLocalPage("file:///android_asset/html/third_share_list.htm")
        } else if (action is DoneState) {
            // Opens the system details screen for this app's package; FLAG_ACTIVITY_NEW_TASK
            // starts it in its own task.
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.parse("package:" + activity.packageName)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(intent)
        } else {
            // Any other type, including null, goes to unexpectedAction.
            unexpectedAction(action, view)
        }
    }

    /**
     * Pairs two resource string arrays by index and sorts the result by name; for example, names
     * [B, A] with codes [b, a] give [A/a, B/b]. Arrays of different sizes throw
     * IllegalArgumentException.
     */
    fun getCountries(): List<Country> {
        val names = arrayListOf(*mainProxy.resources.getStringArray(2130903043))
        val codes = arrayListOf(*mainProxy.resources.getStringArray(2130903044))
        require(names.size == codes.size) { "Country name and code arrays not of same size" }
        val countries = names.mapIndexed { index, name -> Country(name, codes[index]) }
        return countries.sortedWith(compareBy { it.name })
    }

    /** The bundled page for [baseName] in the app's language. */
    fun localPage(baseName: String): String = getLocalizedUrl(baseName)

    val aboutData: String get() = aboutUrl

    val privoData: String get() = certificationUrl

    val gdprData: String get() = fallbackCertificationUrl

    /**
     * The language comes from a string resource, and "en" gets no suffix. For "info/about" with
     * "de", it tries "info/about-de.html", and if opening throws IOException it uses
     * "info/about.html". The fallback file is not checked, and the name is returned under the
     * android_asset file prefix.
     */
    fun getLocalizedUrl(baseName: String): String {
        val activity = mainProxy
        val language = activity.getString(2132018106)
        var fileName =
            baseName + (if ((language == "en")) "" else "-" + language) + ".html"

        try {
            activity.assets.open(fileName).close()
        } catch (ignored: IOException) {
            fileName = "$baseName.html"
        }

        return "file:///android_asset/$fileName"
    }

    /**
     * Restored states are already on the stack, so they are not pushed twice. Pushing Header gives
     * size 1 with the back button hidden; pushing Error next gives size 2 with the button shown.
     */
    fun pushAction(action: BaseState) {
        val actionStack = actionStack
        if (!action.restored) {
            actionStack.push(action)
        }
        val showBackButton = actionStack.size > 1
        run {
            val panel = router.optionsView
            panel?.setBackButtonVisible(showBackButton)
        }
    }

    /**
     * Re-renders the top screen without touching the stack. Only the main list
     * (HeaderState) and the settings list (PendingState) react; an empty stack or any other top does nothing.
     */
    fun checkCertificationJob() {
        val actionStack = actionStack
        if (actionStack.isEmpty()) {
            return
        }

        val state = actionStack.peek()
        if (state is HeaderState) {
            // The running fetch is cancelled before either screen is re-rendered.
            launchInitialization()
            router.showMainOptions()
        } else if (state is PendingState) {
            launchInitialization()
            // The fetch is relaunched without a push, since PendingState is already on top.
            certificationJob =
                mainProxy.lifecycleScope.launch {
                    router.fetchCountries()
                }
        }
    }

    companion object {
        private val childSafeRegulations = arrayOf(
            "coppa",
            "ccpa"
        )

        /** Child-safe regulations are covered by the Privo certification. */
        @JvmStatic
        fun isPrivo(): Boolean = isChildSafeRegulated

        @JvmStatic
        val isChildSafeRegulated: Boolean
            get() {
                // The config's consent regulation is compared case-insensitively with each listed
                // name and read again on every access; any match returns true.
                for (regulation in childSafeRegulations) {
                    if (regulation.equals(ComponentHolder.getConfig().getConsent().getRegulation(), true)) {
                        return true
                    }
                }
                return false
            }
    }

}
