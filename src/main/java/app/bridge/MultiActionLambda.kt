/*
 * Runs many unrelated one-argument callbacks through one class: kind picks a branch, and target is
 * cast to whatever receiver that branch needs. Each branch also casts p to its own input type, so
 * a kind paired with the wrong target or argument fails with a ClassCastException when invoked,
 * not when constructed. Most branches return the unit value, but kind 0 returns a string and kinds
 * 1, 2 and 4 return null. Callers hold the instance as a OneArgFunction; for example,
 * CoilRequestKeys passes a kind-0 instance to its join so that each transformation is turned into
 * an indexed label.
 */
package app.bridge

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.RelativeLayout
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.updateBounds
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import app.ads.banner.DisplayTask
import app.ads.banner.NavidadTask
import app.ads.dispatch.ChannelTaskDispatcher
import app.event.AdEvent
import ad.selection.AdInstance
import display.AdDisplayController
import app.ads.interstitial.DisplayControllerTask
import ads.core.lifecycle.AdLifecycleController
import app.ads.lifecycle.InitializationEvent
import analytics.AnalyticsEventRecorder
import app.channels.ChannelCancellation
import app.channels.ConsumableChannel
import app.channels.SendResults
import app.compliance.ConsentPreference
import compliance.bridge.ListenerRegistration
import compliance.state.ComplianceStateManager
import app.preference.PreferenceCollectionCallbacks
import ads3.DispatchExecutors as AppExecutors
import app.concurrency.tasks.IndexedRunnable
import app.config.ConfigBase
import app.ads9.GameIconObserver
import app.ads9.prefetchIcon
import app.config.model.AnalyticsConfig
import app.config.DefaultConfig
import app.activity.Module
import app.config.NativeAppConfig
import app.config.model.Provider2
import app.config.WelcomeScreenIcon
import app.coroutines.PendingResultImpl
import kotlinx.coroutines.Job
import app.coroutines.launch
import app.banner2.SafeArea
import app.functional.OneArgFunction
import app.game.AppUpdateHolder
import app.ads10.GameActivityBase
import welcomescreen.AllAppsRefresher
import app.icons.IconPrefetcher
import app.lazy.support.UnitValue
import ellaro.screen.EllaRoScreen
import app.mraid.MraidActionHandler
import ixterio.promo.PromoNewsManager
import news.media.NewsPromoController
import app.common.CachedPreferences
import app.billing.ConsumeSuccess
import app.billing.ProductDescriptor
import app.billing.PurchaseEventListener
import app.billing2.InitialPaidStateJob
import app.billing2.PurchaseRestoreJob
import app.purchases.state.PurchaseStateManager
import app.billing3.PurchaseImpl
import app.banners.BaseSceneView
import transform.Transformation
import app.transform.effects.TransformationData
import app.activity.ApiHolder
import app.activity.AppComponent
import app.videogallery.errors.PlayerUiDataException
import videogallery.playlist.ToPlayerDirections
import app.ads2.InterstitialController
import app.videogallery.screens.ScreenType
import app.videogallery.tracking.ServiceType
import com.bumptech.glide.f_2
import com.bumptech.glide.g_2
import com.ixtenix.felis.core.config.domain.Ads
import com.ixtenix.felis.ui.webview.WebViewFragment
import com.ixtenix.felis.videogallery.jw.ui.screen.playlist.PlaylistFragment
import com.ixtenix.inventory.navidad.core.common.running.ContainerDisplayStates
import com.ixtenix.talkingfriends.activity.AnimationPlayer
import com.tencent.bugly.crashreport.CrashReport
import java.io.IOException
import java.util.Objects
import kotlin.jvm.internal.Ref

/**
 * Single-argument callback whose behaviour is selected by [kind]; [target] is the captured receiver.
 */
class MultiActionLambda(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : OneArgFunction {

    /**
     * Only the product is kept as target; the purchase argument is not stored. Kind is fixed to
     * 10, which reports a ConsumeSuccess for that product.
     */
    constructor(product: ProductDescriptor, purchase: PurchaseImpl) : this(product, 10)

    /**
     * Any kind without its own branch reaches the else branch, including 15, 25, 27 and all values
     * above 28.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?): Any? = when (kind) {
        0 -> {
            // Each element must also be a TransformationData, or the cast on the next line throws.
            val transformation = p as Transformation
            "${(target as Ref.IntRef).element++}:${(transformation as TransformationData).key}"
        }

        // Banner display events are matched by ordinal: 0 queues NavidadTask code 5, 4 may queue
        // code 6, and 5 dispatches code 7. Null events and other ordinals do nothing.
        1 -> {
            val event = p as AdEvent?
            val task = target as DisplayTask
            if (event != null) {
                val adUnits = task.adUnits
                Objects.toString(adUnits)
                val dispatcher = task.mainThread
                when (event.ordinal) {
                    0 -> {
                        SendResults.check((dispatcher as ChannelTaskDispatcher).channel.trySend(NavidadTask(task, 5)))
                    }
                    // After shownAt is set, code 6 is sent only if the state machine isn't stopped
                    // and moving it to RESUME yields DISPLAYING; otherwise nothing is queued.
                    4 -> {
                        task.shownAt = 1L
                        val stateMachine = task.stateMachine
                        if (stateMachine.isStopped()) {
                            Objects.toString(adUnits)
                        } else if (stateMachine.transitionTo(ContainerDisplayStates.RESUME) != ContainerDisplayStates.DISPLAYING) {
                            Objects.toString(adUnits)
                        } else {
                            SendResults.check((dispatcher as ChannelTaskDispatcher).channel.trySend(NavidadTask(task, 6)))
                        }
                    }
                    // This case uses the dispatcher's dispatch method rather than trySend on its
                    // channel.
                    5 -> {
                        (dispatcher as ChannelTaskDispatcher).dispatch(NavidadTask(task, 7))
                    }
                }
            }
            null
        }

        // Resumes the waiting result once with Unit and then clears it, so a second call finds
        // null and does nothing. The string argument is not used.
        2 -> {
            val controller = target as InterstitialController
            val key = p as String?
            val pending = controller.pendingResult
            if (pending != null) {
                (pending as PendingResultImpl).resume(UnitValue.INSTANCE)
                controller.pendingResult = null
            }
            null
        }

        3 -> {
            val screen = target as EllaRoScreen
            val progress = p as Float
            // Maps progress from 0 to 1 into the last tenth of the screen's range. For example,
            // 0.5 reports 0.95 and 1 reports 1.0.
            screen.reportProgress(0.9f + progress * 0.1f)
            UnitValue.INSTANCE
        }

        // Uses the same pattern as kind 1, but for an AdDisplayController: ordinals 0, 2 and 3
        // lead to DisplayControllerTask codes 2, 0 and 3.
        4 -> {
            val controller = target as AdDisplayController
            val event = p as AdEvent?
            if (event != null) {
                val dispatcher = controller.mainThread
                val stateMachine = controller.stateMachine
                val adUnits = controller.adUnits
                when (event.ordinal) {
                    0 -> {
                        SendResults.check(
                            (dispatcher as ChannelTaskDispatcher).channel.trySend(DisplayControllerTask(controller, 2))
                        )
                    }
                    2 -> {
                        if (stateMachine.isStopped()) {
                            Objects.toString(adUnits)
                        } else if (stateMachine.transitionTo(ContainerDisplayStates.RESUME) != ContainerDisplayStates.DISPLAYING) {
                            Objects.toString(adUnits)
                        } else {
                            SendResults.check(
                                (dispatcher as ChannelTaskDispatcher).channel.trySend(DisplayControllerTask(controller, 0))
                            )
                        }
                    }
                    3 -> {
                        Objects.toString(adUnits)
                        // PAUSE is requested before the pause task is dispatched, and its result
                        // is not checked, unlike the resume path above.
                        stateMachine.transitionTo(ContainerDisplayStates.PAUSE)
                        (dispatcher as ChannelTaskDispatcher).dispatch(DisplayControllerTask(controller, 3))
                    }
                }
            }
            null
        }

        5 -> {
            val registration = p as ListenerRegistration
            val changedPreferences = target as List<*>
            // Each changed ConsentPreference becomes its constant by ordinal, keeping list order.
            // An ordinal above 2 throws before the listener is called, so the listener gets either
            // the whole list or nothing.
            val mapped = changedPreferences.map { preference ->
                when ((preference as ConsentPreference).ordinal) {
                    0 -> PreferenceCollectionCallbacks.CURRENT_APP_AGE_LIMIT_PASSED_VALUE
                    1 -> PreferenceCollectionCallbacks.OVERALL_AGE_LIMIT_PASSED_VALUE
                    2 -> PreferenceCollectionCallbacks.SYSTEM_CONSENT_ENABLED_VALUE
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            registration.listener.onValuesChanged(mapped)
            UnitValue.INSTANCE
        }

        6 -> {
            val registration = p as ListenerRegistration
            (target as ComplianceStateManager).updating.set(false)
            registration.listener.onCleared()
            UnitValue.INSTANCE
        }

        7 -> {
            val videoId = p as String
            val fragment = target as PlaylistFragment
            fragment.getComponent() as AppComponent
            // Before navigating, the selection is reported for the fragment's playlist and the
            // interstitial is told about the Playlist-to-Player transition, in that order.
            ApiHolder.provideService().onVideoSelected(fragment.navArgs.playlistId, ServiceType.Playlist)
            fragment.interstitial.onTransition(ScreenType.Playlist, ScreenType.Player)
            val navigation = g_2.g(fragment)
            navigation.navigate(ToPlayerDirections(videoId))
            UnitValue.INSTANCE
        }

        8 -> {
            val manager = target as PromoNewsManager
            val value = p as String?
            val state = manager.newsState
            // Before loading finishes, a reload is only flagged. Once loaded, the flag is cleared
            // and an IndexedRunnable of kind 13 over the repository runs on the default executor.
            if (state.loaded) {
                state.reloadRequested = false
                val repository = state.repository
                AppExecutors.defaultExecutor.execute(IndexedRunnable(repository, 13))
            } else {
                state.reloadRequested = true
            }
            UnitValue.INSTANCE
        }

        9 -> {
            val state = p as Provider2?
            val manager = target as PurchaseStateManager
            // State is compared by equality with two specific config objects. Any other value,
            // including null, launches no job.
            if (state == Module.DEFAULTS) {
                manager.scope.launch { PurchaseRestoreJob(manager).run() }
            } else if (state == DefaultConfig) {
                manager.scope.launch { InitialPaidStateJob(manager).run() }
            }
            UnitValue.INSTANCE
        }

        10 -> {
            val listener = p as PurchaseEventListener
            val product = target as ProductDescriptor
            listener.onPurchaseEvent(ConsumeSuccess(product))
            UnitValue.INSTANCE
        }

        11 -> {
            val cause = p as Throwable?
            ChannelCancellation.cancelConsumed(target as ConsumableChannel, cause)
            UnitValue.INSTANCE
        }

        12 -> {
            val cause = p as Throwable?
            val channels = target as Array<ConsumableChannel>
            var failure: Throwable? = null
            for (channel in channels) {
                try {
                    ChannelCancellation.cancelConsumed(channel, cause)
                } catch (th: Throwable) {
                    // The first throwable is kept and each later one is passed with it to f_2.c.
                    // For example, if channels 1 and 3 fail, channel 2 is still cancelled and
                    // channel 1's error is rethrown after the loop.
                    if (failure == null) {
                        failure = th
                    } else {
                        f_2.c(failure, th)
                    }
                }
            }
            if (failure != null) {
                throw failure
            }
            UnitValue.INSTANCE
        }

        13 -> {
            val job = target as Job
            val cause = p as Throwable?
            val lock = CachedPreferences.activeJobs
            // The removal runs under the collection's own monitor, so other code touching
            // activeJobs has to lock the same object. The cause is not used.
            synchronized(lock) { lock.remove(job) }
            UnitValue.INSTANCE
        }

        14 -> {
            val icon = p as WelcomeScreenIcon
            val config = target as GameIconObserver
            // The prefetch is launched in the observer's scope, so this returns before the icon
            // has been fetched.
            config.scope.launch { config.prefetchIcon(icon) }
            UnitValue.INSTANCE
        }

        16 -> {
            val event = p as AdEvent
            (target as AdInstance).onAdEvent(event)
            UnitValue.INSTANCE
        }

        17 -> {
            val safeArea = p as SafeArea
            val controller = target as NewsPromoController
            val titleParams = controller.titleView.layoutParams as ConstraintLayout.LayoutParams
            val margin = controller.margin
            // The title gets the left inset, the top inset plus margin, and the right inset plus
            // margin; its bottom is kept. For example, left 10, top 20, right 5 and margin 8 give
            // 10, 28, 13.
            titleParams.setMargins(
                safeArea.left,
                safeArea.top + margin,
                margin + safeArea.right,
                titleParams.bottomMargin
            )
            // Assigning layoutParams back is what makes the view apply the changed margins.
            controller.titleView.layoutParams = titleParams
            val startParams = controller.startView.layoutParams as ConstraintLayout.LayoutParams
            // The start view takes only the left inset and the end view only the right inset;
            // their other margins stay as they were.
            startParams.setMargins(
                safeArea.left,
                startParams.topMargin,
                startParams.rightMargin,
                startParams.bottomMargin
            )
            controller.startView.layoutParams = startParams
            val endParams = controller.endView.layoutParams as ConstraintLayout.LayoutParams
            endParams.setMargins(
                endParams.leftMargin,
                endParams.topMargin,
                safeArea.right,
                endParams.bottomMargin
            )
            controller.endView.layoutParams = endParams
            UnitValue.INSTANCE
        }

        18 -> {
            (target as GameActivityBase).applySafeArea(p as SafeArea)
            UnitValue.INSTANCE
        }

        19 -> {
            val config = p as NativeAppConfig?
            (target as AppUpdateHolder).banner = config?.privacyPolicyBanner
            UnitValue.INSTANCE
        }

        20 -> {
            val safeArea = p as SafeArea?
            val player = target as AnimationPlayer
            // This only runs when topView is non-null. Its right and bottom margins are set to 0,
            // and a null safeArea at that point throws through !!.
            player.topView?.let { view ->
                val params = view.layoutParams as RelativeLayout.LayoutParams
                params.setMargins(safeArea!!.left, safeArea.top, 0, 0)
                player.topView.layoutParams = params
            }
            UnitValue.INSTANCE
        }

        21 -> {
            val icons = p as List<WelcomeScreenIcon>
            val prefetcher = target as IconPrefetcher
            val newIcons = ArrayList<WelcomeScreenIcon>()
            // Only icons missing from the previously stored list are refreshed. For example, old
            // [A, B] and new [B, C] refresh only [C].
            for (icon in icons) {
                if (!prefetcher.icons.contains(icon)) {
                    newIcons.add(icon)
                }
            }
            prefetcher.scope.get().launch(block = AllAppsRefresher(newIcons, prefetcher, null))
            // The full new list is stored after the launch, so the next call compares against it.
            prefetcher.icons = icons
            UnitValue.INSTANCE
        }

        22 -> {
            val icon = p as WelcomeScreenIcon
            (target as MraidActionHandler).invoke(icon)
            UnitValue.INSTANCE
        }

        23 -> {
            val scope = p as DrawScope
            val backgroundImage = target as Drawable
            // The drawable is stretched over the whole draw area, with float sizes truncated to
            // int. For example, 100.7 by 50.2 gives bounds 0, 0, 100, 50.
            backgroundImage.updateBounds(
                0,
                0,
                scope.size.width.toInt(),
                scope.size.height.toInt()
            )
            backgroundImage.draw(scope.drawContext.canvas.nativeCanvas)
            UnitValue.INSTANCE
        }

        24 -> {
            val failUrl = p as String
            val fragment = target as WebViewFragment
            if (failUrl.startsWith("file:///")) {
                throw PlayerUiDataException("File with pathname '$failUrl' not found in the asset folder")
            }
            // 0 is View.VISIBLE and 4 is View.INVISIBLE, so the error view appears and the web
            // view is hidden but keeps its layout space.
            fragment.binding!!.errorView.visibility = 0
            fragment.webView().visibility = 4
            UnitValue.INSTANCE
        }

        // kind 25 was left out: no creator, names nothing that exists

        26 -> {
            val config = p as AnalyticsConfig?
            (target as AnalyticsEventRecorder).config = config
            UnitValue.INSTANCE
        }

        28 -> {
            val reportingId = p as String?
            if (reportingId != null) {
                // A null id is skipped, and target must be a Context.
                CrashReport.putUserData(target as Context, "reportingId", reportingId)
            }
            UnitValue.INSTANCE
        }

        else -> {
            val ads = p as Ads?
            val controller = target as AdLifecycleController
            // The config is stored before the event is dispatched, so handling of
            // OnConfigurationAvailable sees the new value.
            controller.ads = ads
            controller.dispatchEvent(InitializationEvent.OnConfigurationAvailable)
            UnitValue.INSTANCE
        }
    }
}
