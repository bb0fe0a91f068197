/*
 * Ties promo news to the activity lifecycle: it renders promo icons, resets news state, reports
 * news-manager changes and forwards lifecycle events to a NewsGridController. Construction
 * registers the manager as a lifecycle observer, registers closeHandler as a navigation-result
 * listener and starts a forever observer on the config's news items. Pause and destroy pause the
 * grid. Resume unpauses it, replays state deferred while paused, and reopens or advances the
 * current pager page when its state asks for that.
 */
package ixterio.promo

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.ads10.GameActivityBase
import app.bridge.MultiActionLambda
import app.image.NewsPromoCallbacks
import app.talbevio.TalbeVioContext
import app.talbevio.TalbeVioManager
import app.navigation2.findNavigation
import app.othernews.SecondaryNewsManager
import app.promo2.AbstractPromoLoader
import app.promo2.NewsGridController
import app.promo2.NewsPageState
import app.promo2.PromoRenderer
import app.services2.ComponentHolder
import app.session2.SessionManager2
import app.lifecycle2.removeSynchronized
import app.remoteconfig.ItemCache
import ads.core.lifecycle.AdHost
import java.util.concurrent.atomic.AtomicBoolean
import org.slf4j.LoggerFactory

class PromoNewsManager(
    val activity: GameActivityBase,
    val promoNewsCallback: NewsPromoCallbacks,
    val ads: AdHost,
    val scope: ApplicationComponent,
) : PromoRenderer, DefaultLifecycleObserver {
    companion object {
        private val logger = LoggerFactory.getLogger("PromoNewsManager")
    }

    /**
     * Both readers clear this flag with compareAndSet, so closeHandler.onClose runs once for each
     * true value even if resetPromoNews and onNewsManagerChanged race.
     */
    private val pendingClose = AtomicBoolean(false)
    private val newsController = NewsGridController(activity)
    /** The news grid, under the name the promo config observer reads its state by. */
    val newsState: NewsGridController get() = newsController

    private val closeHandler = PurposeBasis()
    /** The config's news items and this manager's observer on them; destroy removes the observer. */
    private val items: MediatorLiveData<Any?>
    private val onItemsObserver: Observer<Any?>
    /**
     * A null or empty path lets auto news run, while any other path is shown as the news title and
     * auto news is skipped.
     */
    override fun applyPromoIconPath(promoIconPath: String?) {
        if (promoIconPath.isNullOrEmpty()) {
            promoNewsCallback.setSkipAutoNews(false)
        } else {
            promoNewsCallback.showNewsTitle(promoIconPath)
            promoNewsCallback.setSkipAutoNews(true)
        }
    }

    override fun resetPromoNews(
    ) {

        if (pendingClose.compareAndSet(true, false)) {
            closeHandler.onClose()
        }
        // Clears the interaction flag, stamps the close time in epoch milliseconds, drops pending
        // manual selections, closes the news and hides the banner; the !! throws if the activity
        // has no banner controller.
        promoNewsCallback.host.apply {
            newsItemInteractedWith.set(false)
            lastAutoNewsClosedAt = System.currentTimeMillis()
            pendingManualAfterSelection.clear()
            activity.closeNews()
            activity.bannerController!!.hide()
        }

    }

    override fun onNewsManagerChanged(newsManager: AbstractPromoLoader) {
        // Only talbeVio and secondary news managers pass true to onAutoNewsClosed; any other
        // loader passes false.
        val autoClick =
            newsManager is TalbeVioManager || newsManager is SecondaryNewsManager
        if (pendingClose.compareAndSet(true, false)) {
            closeHandler.onClose()
        }
        promoNewsCallback.onAutoNewsClosed(autoClick)
    }

    init {
        // Adding the observer here still delivers onCreate if the activity is already created,
        // because a lifecycle replays missed events to new observers.
        activity.lifecycle.addObserver(this)

        findNavigation(activity).addOnNavigationResultListener(
            closeHandler
        )
        // The cast throws if the config holder is not an ItemCache; the items are filtered by
        // AdRule.
        items = (ComponentHolder.config as ItemCache)
            .observeItems(AdRule)
        val onItemsChanged = MultiActionLambda(this, 8)
        // observeForever has no owner, so this observer stays attached until onDestroy removes it.
        onItemsObserver = Observer { onItemsChanged(it) }
        items.observeForever(onItemsObserver)
    }

    /** The activity's creation builds the news grid's pipelines, with this manager as their renderer. */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        newsController.initialize(this)
    }

    /**
     * Destroy pauses the controller the same way a pause does, stops observing the news items and
     * takes the controller off the session's end listeners.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        newsController.pause()
        items.removeObserver(onItemsObserver)
        (ComponentHolder.session as SessionManager2).sessionEndListeners.removeSynchronized(newsController)
    }

    override fun onPause(owner: LifecycleOwner) {
        newsController.pause()
    }

    override fun onResume(owner: LifecycleOwner) {
        val controller = newsController
        controller.isPaused = false
        // Re-apply the news state that changed while the activity was paused
        if (controller.needsRefresh) {
            // Display comes first, then the saved selection is restored before refresh and bind,
            // and needsRefresh is cleared last, so a throw leaves it set for the next resume.
            controller.newsView.display(controller.talbeVio.currentItem)
            val data = controller.talbeVioData
            val talbeVio = controller.talbeVio
            // Restores only when the talbeVio source and its data both exist and the current item
            // is a TalbeVioContext; otherwise display, refresh and bind still run.
            if (talbeVio != null && data != null) {
                val current = talbeVio.currentItem
                if (current is TalbeVioContext) {
                    talbeVio.restoreItem(current, data.layout.selectedIndex)
                }
            }
            controller.refresh(null, true)
            controller.bind(controller.talbeVio)
            controller.needsRefresh = false
        }
        val pager = controller.pager
        if (pager != null) {
            val page = pager.currentPage
            // The cast throws if the page state is not a NewsPageState.
            if (page != null && (page.state as NewsPageState).autoOpen) {
                pager.panel.setOpen(true)
            }
            // Advances only when the page state and the panel both ask for it, then clears
            // advancePending so the next resume does not advance again; for example, resuming on
            // page 2 with both set moves to page 3.
            if (page != null && (page.state as NewsPageState).advanceOnResume && pager.panel.advancePending) {
                val viewPager = pager.viewPager
                viewPager.currentItem = viewPager.currentItem + 1
                pager.panel.advancePending = false
            }
        }
    }

    /**
     * onStart and onStop only defer to the default observer methods.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }
}
