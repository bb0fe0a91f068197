/*
 * Shows a game options sheet over the activity and fills it with option lists and web pages. Call
 * initState and then initOptions before showing, because the default item factory reads the
 * presenter. showInternal creates the GameOptionsView, hands it the shared StateMachine and fires
 * HeaderState; hideInternal detaches and drops it. buildOptions builds the main list from remote
 * config, flavor, consent and build type, and loadOptions builds the settings list off the main
 * thread. Pages open in the sheet's WebView, in the browser or in a web destination.
 */
package app.consent.actions

import com.bumptech.glide.AppUtils
import android.content.res.Configuration
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import androidx.core.content.res.ResourcesCompat
import ads3.AdPreferences
import views.BannerAdView
import app.ads10.GameActivityBase
import app.browser.BrowserUtils
import app.bootstrap.RemoteConfig
import app.ginger.MainThreadAction
import app.lifecycle2.FlavorUtils
import app.navigation2.Destination
import app.navigation2.findNavigation
import com.ixtenix.felis.navigation.navigate
import app.services2.ComponentHolder
import app.state.BannerLocation
import promo.PromoTouchListener as TouchBlocker
import app.views.bindings.WebViewContentBinding
import app.views.layoutInflaterOf
import com.bumptech.glide.d_2
import com.google.common.base.Strings
import com.ixtenix.felis.core.info.AppBuildType
import com.ixtenix.gingersbirthday.GingersBirthdayApplication
import com.ixtenix.gingersbirthday.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import ui.state.StateMachine

open class OptionsBanner(
    @JvmField val mainProxy: GameActivityBase,
    @JvmField val bannerLocation: BannerLocation = BannerLocation.TOP
) : BannerAdView() {

    /**
     * Presenter set by initState. It is lateinit, so reading it earlier throws; initOptions'
     * default argument and showInternal both read it.
     */
    lateinit var state: PrivacyPresenter

    /**
     * Item factory set by initOptions. buildOptions, loadOptions and itemFactory read it and throw
     * if it was never set.
     */
    lateinit var options: SettingsItemFactory

    @JvmField
    val container: ViewGroup = mainProxy.softViewPlaceholder

    @JvmField
    val uiStateManager: StateMachine = StateMachine()

    @JvmField
    var sheet: GameOptionsView? = null

    /**
     * The default argument reads state, so initState must run first.
     */
    fun initOptions(options: SettingsItemFactory = SettingsItemFactory(mainProxy, state, uiStateManager)) {
        this.options = options
    }

    /**
     * Also copies the stored listenLong preference into the activity, or false when it is unset.
     */
    fun initState(state: PrivacyPresenter = PrivacyPresenter(this, mainProxy)) {
        this.state = state
        val preferences = AdPreferences.getPreferences(mainProxy)
        mainProxy.setListenLong(preferences.getBoolean("listenLong", false))
    }

    /**
     * Does nothing while no sheet is shown. The WebView content is inflated once per sheet and
     * cached in webViewContentBinding. Later calls reuse it and only load the new URL, so
     * softwareRendering and externalUrl take effect only on the first call for a given sheet.
     */
    fun openUrlInWebView(title: String?, url: String, softwareRendering: Boolean = false, externalUrl: String? = null) {
        sheet?.let { s ->
            title?.let { s.setTitle("") }
            var binding = s.webViewContentBinding
            if (binding == null) {
                binding = WebViewContentBinding.inflate(s.layoutInflaterOf(), null, false)
                s.binding.contentContainer.removeAllViews()
                s.binding.contentContainer.addView(binding.root)
                s.webViewContentBinding = binding
                val webView = binding.webView
                webView.setBackgroundColor(ResourcesCompat.getColor(webView.resources, R.color.black, null))
                if (softwareRendering) webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                webView.isLongClickable = true
                webView.setOnLongClickListener(ItemLongClickListener())
                webView.webChromeClient = WebChromeClient()
                val currentBinding = binding
                webView.webViewClient = GameOptionsWebViewClient(currentBinding, webView, s)
                with (webView.settings) {
                    javaScriptEnabled = true
                    setPluginState(WebSettings.PluginState.ON)
                }
                // Page JavaScript reaches the WebImageBridge under the global name listener.
                webView.addJavascriptInterface(WebImageBridge(externalUrl, webView), "listener")
            }
            if (s.menuContentBinding != null) s.menuContentBinding = null
            binding?.let {
                it.titleText.apply {
                    // A null or empty title hides the title view instead of showing blank text.
                    visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
                    text = title
                }
                it.webView.loadUrl(url)
            }
        }
    }

    /**
     * The banner can always be shown; no condition is checked.
     */
    final override fun canShowInternal() = true

    /**
     * Cancelling fires WaitingState on the shared state machine rather than removing the sheet
     * here.
     */
    final override fun cancelInternal() {
        uiStateManager.fire(WaitingState())
    }

    /**
     * Needs initOptions to have run. Items use fixed numbers from 1000 to 9000 in a set order;
     * optional items are null when their condition fails, and listOfNotNull drops them. Example: a
     * release build, not China, under GDPR, with no rate consent and no data request, gives eula,
     * privacy, settings, help, gdpr and about.
     */
    fun buildOptions() {
        val factory = options
        val context = factory.context
        val eulaTitle = context.getString(2132018145)
        val presenter = factory.presenter
        val activity = presenter.activity
        val eulaUrl = AppUtils.addTrackingParams("https://studio.example/eula/" + activity.getString(2132017589))
        val stateMachine = factory.uiStateManager
        val eulaAction = OpenEulaAction(stateMachine, presenter, eulaUrl)
        val eula = OptionItem.Button(1000, eulaTitle, eulaAction, 1000)

        // Remote config key pPU overrides the privacy link. A null or empty value falls back to
        // the built URL, which is why the !! below holds.
        var privacyLink = RemoteConfig.prefs.getString("pPU", "")
        if (Strings.isNullOrEmpty(privacyLink)) {
            privacyLink = "https://studio.example/privacy-policy-games/" + activity.resources.getString(2132018106)
        }
        val privacyUrl = AppUtils.addTrackingParams(privacyLink!!)
        val privacyAction = OpenPrivacyPolicyAction(stateMachine, presenter, privacyUrl)
        val privacyTitle = context.getString(2132018021)
        val privacy = OptionItem.IconButton(2000, privacyTitle, privacyAction, 2000, 2131231248)

        val settingsAction = OpenSettingsAction(stateMachine, presenter)
        val settingsTitle = context.getString(2132017749)
        val settings = OptionItem.Button(3000, settingsTitle, settingsAction, 3000)

        // China general builds open a bundled asset page without tracking parameters. Other builds
        // get the tracked online support URL.
        val helpUrl = if (FlavorUtils.isChinaGeneral(activity)) "file:///android_asset/info/helpandsupport-cn.html"
        else AppUtils.addTrackingParams("https://studio.example/game-support")
        val helpAction = OpenHelpAction(stateMachine, presenter, helpUrl)
        val helpTitle = context.getString(2132017816)
        val help = OptionItem.IconButton(4000, helpTitle, helpAction, 4000, 2131231249)

        // Rating needs RATE_APP consent, plus either the string resource being equal to huawei or
        // a build that is not China general.
        val rate = if (app.compliance2.ComplianceManager.hasConsent("RATE_APP") &&
            (activity.getString(2132017305) == "huawei" || !FlavorUtils.isChinaGeneral(activity))) {
            val rateAction = RateGameAction(stateMachine, presenter)
            val rateTitle = context.getString(2132018024)
            OptionItem.Button(5000, rateTitle, rateAction, 5000)
        } else {
            null
        }

        // runBlocking waits on the suspend availability check, so this blocks the calling thread
        // until the check returns. China general builds never get this item.
        val dataRequest = if (runBlocking { ComponentHolder.getAppConfig().isDataRequestAvailable() } &&
            !FlavorUtils.isChinaGeneral(activity)) {
            val dataTitle = context.getString(2132017377)
            val dataAction = DataRequestAction(stateMachine, presenter)
            OptionItem.Button(6000, dataTitle, dataAction, 6000)
        } else {
            null
        }

        // The regulation is compared ignoring case. Both this item and the Privo item depend on
        // isPrivo in opposite ways, so at most one of them appears.
        val gdpr = if (ComponentHolder.getConfig().getConsent().getRegulation().equals("GDPR", ignoreCase = true) &&
            !PrivacyPresenter.isPrivo()) {
            val gdprTitle = context.getString(2132018262)
            val gdprPageTitle = context.getString(2132018262)
            val gdprPage = presenter.localPage("info/gdpr")
            val gdprAction = OpenGdprAction(factory.uiStateManager, presenter, gdprPageTitle, gdprPage, presenter.gdprData)
            OptionItem.Button(7000, gdprTitle, gdprAction, 7000)
        } else {
            null
        }

        val privo = if (PrivacyPresenter.isPrivo()) {
            val privoTitle = context.getString(2132018262)
            val privoPageTitle = context.getString(2132018262)
            val privoPage = presenter.localPage("info/privo")
            val privoAction = OpenPrivoAction(factory.uiStateManager, presenter, privoPageTitle, privoPage, presenter.privoData)
            OptionItem.Button(7100, privoTitle, privoAction, 7100)
        } else {
            null
        }

        val aboutPageTitle = context.getString(2132018022)
        val aboutAction = OpenAboutAction(stateMachine, presenter, aboutPageTitle, presenter.aboutData)
        val aboutTitle = context.getString(2132018022)
        val about = OptionItem.IconButton(8000, aboutTitle, aboutAction, 8000, 2131231247)

        // Every build type other than RELEASE gets the debug entry.
        val debug = if (ComponentHolder.getEnvInfo().buildType != AppBuildType.RELEASE) {
            val debugTitle = context.getString(2132018311)
            val debugAction = OpenDebugAction(stateMachine, presenter)
            OptionItem.Button(9000, debugTitle, debugAction, 9000)
        } else {
            null
        }

        val items = listOfNotNull(eula, privacy, settings, help, rate, dataRequest, gdpr, privo, about, debug).toMutableList()
        // China builds get extra legal entries right after the help item.
        if (FlavorUtils.isChinaGeneral(mainProxy)) {
            val chinaFactory = options
            val chinaPresenter = chinaFactory.presenter
            val chinaStateMachine = chinaFactory.uiStateManager
            val policyAction = OpenChinaPolicyAction(chinaStateMachine, chinaPresenter)
            val chinaContext = chinaFactory.context
            val policyTitle = chinaContext.getString(2132017346)
            val policy = OptionItem.IconButton(4100, policyTitle, policyAction, 4100, 2131231248)
            val sdkListAction = OpenChinaSdkListAction(chinaStateMachine, chinaPresenter)
            val sdkListTitle = chinaContext.getString(2132018241)
            val sdkList = OptionItem.IconButton(4200, sdkListTitle, sdkListAction, 4200, 2131231248)
            val termsAction = OpenChinaTermsAction(chinaStateMachine, chinaPresenter)
            val termsTitle = chinaContext.getString(2132018312)
            val terms = OptionItem.IconButton(4300, termsTitle, termsAction, 4300, 2131231248)
            val personalInfoAction = OpenChinaPersonalInfoAction(chinaStateMachine, chinaPresenter)
            val personalInfoTitle = chinaContext.getString(2132018240)
            val personalInfo = OptionItem.IconButton(4400, personalInfoTitle, personalInfoAction, 4400, 2131231248)
            // Index 4 is always right because eula, privacy, settings and help are never null. The
            // four China items land at indexes 4 to 7, so whatever was at 4 (rate, if present)
            // moves to 8.
            var index = 4
            listOfNotNull(policy, sdkList, terms, personalInfo).map { item ->
                items.add(index, item)
                index += 1
            }
        }
        // The list is built even when no sheet is shown; only these two calls are skipped.
        sheet?.showOptions(items)
        sheet?.setTitle(R.string.help_and_support)
    }

    /**
     * Shows the loading indicator, builds the list on Dispatchers.IO, then hides the indicator and
     * shows the list back on the caller's context. The order is the toggle (3100), the optional
     * country item (3200), then clear data (3300).
     */
    suspend fun loadOptions() {
        sheet?.binding?.loadingIndicator?.visibility = View.VISIBLE
        val list = withContext(Dispatchers.IO) {
            val factory = options
            val title = factory.context.getString(2132018150)
            val presenter = factory.presenter
            val action = ListenLongAction(factory.uiStateManager, presenter)
            val preferences = AdPreferences.getPreferences(presenter.activity)
            // The toggle starts from the stored listenLong preference, false when unset, which is
            // the same value initState pushes to the activity.
            val listenLong = preferences.getBoolean("listenLong", false)
            // The country choice (CountriesOnClickListener, which nothing else builds), where the
            // remote config lets the user override the country (guess: its place and title).
            val country = if (ComponentHolder.countryManager.isCountryFlagEnabled()) {
                OptionItem.Button(3200, factory.context.getString(R.string.AppsFlyer_TCF_Country_Disclaimer),
                    CountriesOnClickListener(factory.uiStateManager, presenter), 3200)
            } else {
                null
            }
            listOfNotNull(OptionItem.Toggle(3100, title, action, 3100, listenLong), country,
                OptionItem.Button(3300, factory.context.getString(R.string.clear_data_title), CleanUserDataOnClickListener(factory.uiStateManager, presenter), 3300))
        }
        sheet?.binding?.loadingIndicator?.visibility = View.GONE
        sheet?.showOptions(list)
        sheet?.setTitle(2132017749)
    }

    /**
     * China general builds open the browser without a connectivity check. Other builds open it
     * only when connected, or else ask the activity for dialog -9. Any Exception thrown in this
     * block is caught and dropped.
     */
    fun openUrl(url: String) {
        try {
            val activity = mainProxy
            if (FlavorUtils.isChinaGeneral(activity) || ComponentHolder.getNetworkConfig().connectivityObserver.currentState().isConnected) {
                BrowserUtils.openUrlInBrowser(activity, Uri.parse(url))
            } else {
                activity.createDialogById(-9)
            }
        } catch (_: Exception) {
        }
    }

    fun navigateTo(url: String) {
        val activity = mainProxy
        // Only ORIENTATION_PORTRAIT maps to 7. Landscape and undefined both map to 6.
        val orientation = if (activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) 7 else 6
        findNavigation(activity).navigate(Destination.WebDestination(url, Destination.DEFAULT_VALUE, true, false, orientation), null)
    }

    /**
     * Dispatches nulls to the state machine, then detaches the sheet from the container and from
     * the state machine before posting a main-thread action. A later showInternal builds a new
     * sheet rather than reusing this one.
     */
    final override fun hideInternal() {
        uiStateManager.dispatch(null, null, null)
        sheet?.let {
            container.removeView(it)
            it.uiStateManager = null
        }
        sheet = null
        GingersBirthdayApplication.instance.mainHandler.post(MainThreadAction(14))
    }

    /**
     * Back presses fire LoadingState and are always consumed by returning true.
     */
    final override fun onBackPressedInternal(): Boolean {
        uiStateManager.fire(LoadingState())
        return true
    }

    /**
     * Passed on with this banner's location; ignored while the sheet is hidden.
     */
    final override fun onBannerHeightChange(height: Int) {
        sheet?.updateBannerHeight(height, bannerLocation)
    }

    /**
     * Each show creates a new GameOptionsView, adds it to the container and sets a touch listener
     * on the container. Clearing actionStack before dispatching HeaderState with the presenter
     * makes each showing start with no history. state must be set beforehand.
     */
    final override fun showInternal() {
        sheet = GameOptionsView(mainProxy).also {
            it.uiStateManager = uiStateManager
            container.addView(it)
            container.setOnTouchListener(TouchBlocker(1))
            it.post(MainThreadAction(15))
        }
        state.actionStack.clear()
        uiStateManager.dispatch(HeaderState(), state, null)
    }

    /** The game activity the options are shown over. */
    val activity: GameActivityBase get() = mainProxy

    /** The shown options sheet, null while hidden. */
    val optionsView: GameOptionsView? get() = sheet

    /**
     * Throws if initOptions has not run.
     */
    fun itemFactory(): SettingsItemFactory = options

    /**
     * Throws if initState has not run.
     */
    fun presenter(): PrivacyPresenter = state

    /** The main list: legal pages, settings, help and the rest. */
    fun showMainOptions() = buildOptions()

    /** The settings list. */
    suspend fun fetchCountries() = loadOptions()

    /** A bundled page, opened in the in-app web destination. */
    fun openLocalPage(url: String) = navigateTo(url)

    companion object {
        const val defaultIndex = 0
    }
}
