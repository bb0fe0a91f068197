/*
 * Runs one deferred action chosen by an integer case, casting the untyped owner, argA and argB
 * fields to whatever that case needs. Case 1 reports player state to a waiting thread through a
 * shared one-slot string array and a latch. Other cases open a link or share target, hand purchase
 * events to each queued task, install a package or pick and show a full-page ad. Case 8 builds
 * another instance of this class with case 9 as its show step, so selection always comes before
 * showing. Case 27, case 28 and the default branch build a bid, store it with its score, and then
 * post a ResultRunnable to the ad's main-thread dispatcher.
 */
package app.task

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.media3.common.Format
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.preload.BasePreloadManager
import androidx.media3.exoplayer.source.preload.PreloadException
import androidx.media3.extractor.flac.a_2
import androidx.work.WorkRequest
import androidx.work.impl.Processor
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.WorkerWrapper
import com.google.ads.interactivemedia.v3.api.StreamRequest
import com.google.android.gms.internal.atv_ads_framework.s0_2
import com.google.common.util.concurrent.AsyncFunction
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import com.huawei.qgbase.download.bean.PlayableSubpackageInfo
import com.huawei.qgplayablebusiness.api.PlayableService
import com.huawei.qgplayablelitesdk.api.QGPlayableLiteSDK
import com.huawei.qgplayablelitesdk.api.callback.DownloadResultHandlerImp
import com.jwplayer.pub.api.media.ads.dai.ImaDaiSettings
import com.ixtenix.felis.ixbenia.data.GWBaseData
import com.ixtenix.felis.ixbenia.data.GWOfferData
import com.ixtenix.gingersbirthday.Main
import com.ixtenix.inventory.navidad.core.adapters.FullpageAdAdapter
import com.ixtenix.talkingfriends.view.puzzle.progress.ProgressPuzzleOverlay
import ad.adapter.callback.AbstractAdAdapter
import adresults.AdDisplayState
import ads.NavidadAdEvent
import ads.display3.ActivityAdController
import i9.AdShowListener
import ads.placement.AdRequestBase
import ads.placement.InterstitialAdController
import ads.rtb2.RtbAppOpenAd
import ads.rtb2.RtbInterstitialAd
import ads.rtb2.RtbRewardedAd
import ads.threading.MainThreadDispatcher
import ads.format.AdFormat
import app.ads3.AdEventHub
import app.ads3.AdsController
import app.adsize.AdSize
import app.adtypes.AdUnitMapper
import app.analytics.TrackerManager
import app.analytics.events.AnalyticsEvent
import app.billing.ProductDescriptor
import app.billing.ProductResult
import app.billing2.PurchaseQueue
import app.billing3.PurchaseImpl
import app.bridge.MultiActionLambda
import app.bridge.MultiAdapter
import app.dialog.CompositeHelper
import app.dispatch.PlaybackController
import app.dispatch.DispatchHandler
import app.ixbenia.ui.IxbeNiaViewHolder
import app.json.ImaDaiSettingsJsonAdapter
import app.json.ImaSdkSettingsJsonAdapter
import app.json.io.MapUtils
import app.json.io.Worker
import app.lifecycle2.SynchronizedListUtils
import app.listeners.PromptDialog
import app.talbevio.TalbeVioButtonHandler
import app.talbevio.TalbeVioManager
import app.player.event.EventHandlers
import app.player3.ActivityTask
import app.promo2.NewsGridController
import app.animation.DispatchRunnable
import app.relay.RedirectResolver
import app.rtb.device.RtbConfig
import app.screen.ScreenUtils
import app.services2.ComponentHolder
import app.showcase.AdEventCallback
import app.streaming.StreamType
import app.ui.ImmersiveDialog
import player.javascript.events.PlaybackEventHandler
import app.webview.PlayerWebView
import loading.ResultRunnable
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.util.Locale
import java.util.concurrent.CountDownLatch

// Runs one of several deferred actions; caseIndex selects the action, owner, argA and argB are its inputs.
class DispatchTask : Runnable {
    /**
     * Selects the branch in run. Unlisted values such as 2 or 3 fall to the default branch, so
     * owner must then be an RtbAppOpenAd or the cast throws.
     */
    @JvmField
    val caseIndex: Int
    /**
     * Usually the object the action works on, with a type that differs by case; in case 1 it is
     * instead the array that receives the result.
     */
    @JvmField
    val owner: Any?
    @JvmField
    val argA: Any?
    @JvmField
    val argB: Any?

    constructor(owner: Any?, caseIndex: Int, argA: Any?, argB: Any?) {
        // The parameter order differs from the field order: owner comes first and caseIndex
        // second.
        this.caseIndex = caseIndex
        this.owner = owner
        this.argA = argA
        this.argB = argB
    }

    /**
     * No branch checks its casts, so a caseIndex paired with arguments of the wrong types fails
     * with ClassCastException or NullPointerException at the first cast or !! that does not fit.
     */
    override fun run() {
        when (caseIndex) {
            // argA is a DispatchHandler whose target is the player, argB is the CountDownLatch
            // another thread waits on, and owner is a String array with at least one slot.
            1 -> {
                val playerController = (argA as DispatchHandler).target as PlaybackController
                val json = JSONObject()
                try {
                    // The position key holds bufferedSeconds, not currentSeconds; if a put throws,
                    // the keys already added stay and that partial JSON is still written before
                    // the latch is counted down.
                    json.put("bufferPercent", playerController.bufferedPercent)
                    json.put("position", playerController.bufferedSeconds)
                    json.put("currentTime", playerController.currentSeconds)
                    json.put("duration", playerController.durationSeconds)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                (owner as Array<String?>)[0] = json.toString()
                (argB as CountDownLatch?)!!.countDown()
            }

            // Dismisses the dialog, then opens uri with a VIEW intent from the activity, retrying
            // through a chooser if the direct start throws.
            4 -> {
                val dialog = owner as ImmersiveDialog?
                val uri = argA as Uri?
                val activity = argB as Main?
                try {
                    // A failed dismiss is ignored so the link is still opened.
                    dialog!!.dismiss()
                } catch (e4: Exception) {
                }

                try {
                    val intent = Intent("android.intent.action.VIEW", uri)
                    try {
                        activity!!.startActivity(intent)
                    } catch (e5: Exception) {
                        // A null title leaves the chooser with the platform's default heading.
                        activity!!.startActivity(Intent.createChooser(intent, null))
                    }
                } catch (e6: Exception) {
                    // Reached when the chooser start also throws, for example when activity is
                    // null; the second dismiss is guarded the same way as the first.
                    e6.printStackTrace()
                    try {
                        dialog!!.dismiss()
                    } catch (e7: Exception) {
                    }
                }
            }

            // The request becomes the controller's showing adapter and is attached to
            // callbackProxy before onShow is called, so the controller is already set when the
            // show starts.
            5 -> {
                val interstitialAdController = owner as InterstitialAdController
                val adRequestBase = argA as AdRequestBase?
                interstitialAdController.setShowingAdapter(adRequestBase)
                (adRequestBase!!.taskExecutorService as MainThreadDispatcher).prepare()
                adRequestBase.callbackProxy.controller = interstitialAdController
                adRequestBase.onShow(argB as Activity?)
            }

            // Applies a MultiActionLambda for this product and purchase to each task in the queue
            // through forEachSynchronized; tasks must be non-null or !! throws.
            6 -> {
                SynchronizedListUtils.forEachSynchronized(
                    MultiActionLambda(argA as ProductDescriptor, argB as PurchaseImpl),
                    (owner as PurchaseQueue).tasks!!
                )
            }

            // Same traversal as case 6, but each task gets an AdEventCallback built with the fixed
            // first argument 3 and a product result that may be null.
            7 -> {
                SynchronizedListUtils.forEachSynchronized(
                    AdEventCallback(3, argA as ProductDescriptor?, argB as ProductResult?),
                    (owner as PurchaseQueue).tasks!!
                )
            }

            // Selects an ad for the controller's unit and either reports that none is available or
            // schedules its show.
            8 -> {
                val activityAdController = owner as ActivityAdController
                val adUnit = activityAdController.adUnit
                AdUnitMapper.toAdType(adUnit)
                val navidadAdEvent = NavidadAdEvent(adUnit)
                // The event for the unit is posted on the reporter's bus before any ad is chosen.
                activityAdController.reporter.eventBus.post(navidadAdEvent)
                // The listener is stored before retrieveAd, so it is set for both outcomes below.
                activityAdController.listener = argA as AdShowListener?

                val adSelectionResult = activityAdController.retrieveAd(true)
                val handler = activityAdController.mainThread
                // With no ad, a DispatchRunnable with case 19 is posted to the main thread and
                // nothing is shown.
                if (adSelectionResult == null) {
                    (handler as MainThreadDispatcher).postOnMainThread(DispatchRunnable(activityAdController, 19))
                } else {
                    // The cutout step is posted only when the controller supports cutouts and the
                    // adapter's network name differs from one fixed name; dispatchResult runs in
                    // either case.
                    val fullPageAdAdapter = adSelectionResult.adapter as FullpageAdAdapter?
                    val activity = argB as Activity?
                    if (activityAdController.hasCutoutSupport && !(fullPageAdAdapter as AbstractAdAdapter).adNetworkName.equals("Outfit7")) {
                        (handler as MainThreadDispatcher).postOnMainThread(ActivityTask(2, activityAdController, activity))
                    }
                    // The callback is case 9 of this class, so the chosen adapter is recorded as
                    // showing before its show runs.
                    activityAdController.dispatchResult(adSelectionResult, DispatchTask(activityAdController, 9, fullPageAdAdapter, activity), AdDisplayState.EXPIRED)
                }
            }

            // Runs as the callback built in case 8: argA is the chosen adapter, argB the activity
            // to show in.
            9 -> {
                val activityAdController2 = owner as ActivityAdController
                val fullPageAdAdapter2 = argA as FullpageAdAdapter?
                activityAdController2.setShowingAdapter(fullPageAdAdapter2)
                // The adapter is recorded as showing before show is called, and the controller is
                // passed to show as well.
                fullPageAdAdapter2!!.show(argB as Activity?, activityAdController2)
            }

            19 -> {
                // Context, package info and result handler are passed on unchanged, nulls
                // included.
                QGPlayableLiteSDK.installPlayableSubpackage(owner as Context?, argA as PlayableSubpackageInfo?, argB as DownloadResultHandlerImp?)
            }

            23 -> {
                val talbeVioManager = owner as TalbeVioManager
                val s0 = argA as s0_2?
                val talbeVioButtonHandler = argB as TalbeVioButtonHandler

                // Nothing happens unless the handler reports ready and s0 is still the manager's
                // current request, so a result for a replaced request is dropped.
                if (talbeVioButtonHandler.loadState.isReady()) {
                    if (talbeVioManager.isCurrentRequest(s0)) {
                        talbeVioButtonHandler.toString()
                        // A ready manager shows this handler's button; otherwise showButton gets
                        // null.
                        if (talbeVioManager.isReady) {
                            (talbeVioManager.callback!!.delegate as NewsGridController).showButton(talbeVioButtonHandler, false)
                        } else {
                            (talbeVioManager.callback!!.delegate as NewsGridController).showButton(null as TalbeVioButtonHandler?, false)
                        }
                    }
                }
            }

            25 -> {
                // Handles a tap on a grid item; the PromptDialog in argB is dismissed at the end
                // whether tracking and opening succeed or throw.
                val ixbeNiaViewHolder = owner as IxbeNiaViewHolder
                val itemData = argA as GWBaseData?
                itemData!!.appId
                try {
                    // Only CP items are tracked and opened; other types go straight to the
                    // dismiss.
                    if (itemData.type.equals(GWBaseData.ItemType.CP)) {
                        val analytics = ComponentHolder.getAnalytics()
                        val analyticsEvent = AnalyticsEvent(
                            itemData.unitTypeStr,
                            itemData.appId,
                            itemData.rowIdx,
                            itemData.colIdx,
                            itemData.type.getName(),
                            itemData.prepareItemConf()
                        )
                        (analytics as TrackerManager).sendSnapshot(analyticsEvent)
                        // The cast assumes each CP item is a GWOfferData; if not, the exception is
                        // caught below and the dialog is still dismissed.
                        val gWOfferData = itemData as GWOfferData

                        // The result is used twice: a valid actionUrl is opened here, and the same
                        // flag decides below whether the resolved click URL is opened.
                        val isActionUrlIsValid = MapUtils.isValidUrl(gWOfferData.actionUrl)
                        if (isActionUrlIsValid) {
                            try {
                                MapUtils.openUrl(ixbeNiaViewHolder.itemView.context, gWOfferData.actionUrl)
                            } catch (e9: Exception) {
                                gWOfferData.actionUrl
                            }
                        }

                        // Example: a clickUrl ending in ?c=1 with rowIdx 2 and colIdx 3 becomes
                        // ?c=1&lx=2&ly=3; if either index is -1 the URL stays unchanged.
                        val buildUrlWithCoordinates = StringBuilder(gWOfferData.clickUrl)
                        if (itemData.rowIdx != -1 && itemData.colIdx != -1) {
                            buildUrlWithCoordinates
                                .append("&lx=")
                                .append(itemData.rowIdx)
                                .append("&ly=")
                                .append(itemData.colIdx)
                        }

                        // The second argument is true only when actionUrl was invalid.
                        val resolvedUrl = RedirectResolver.resolveRedirect(buildUrlWithCoordinates.toString(), !isActionUrlIsValid)
                        // This code opens the resolved URL only when actionUrl was invalid, so it
                        // never opens both from one tap.
                        if (!isActionUrlIsValid && MapUtils.isValidUrl(resolvedUrl)) {
                            MapUtils.openUrl(ixbeNiaViewHolder.itemView.context, resolvedUrl!!)
                        }
                    }
                } catch (e10: Exception) {
                    (argA as? GWOfferData)?.id
                }
                (argB as PromptDialog).dismiss()
            }

            26 -> {
                val progressPuzzleOverlay = owner as ProgressPuzzleOverlay
                // buildShareIntent must run first, because the explicit class name is set on the
                // shareIntent it prepares.
                progressPuzzleOverlay.buildShareIntent()
                // argA and argB are the package and class names passed to setClassName, so the
                // intent goes to that one component.
                progressPuzzleOverlay.shareIntent.setClassName(argA as String?, argB as String?)
                val shareIntent = progressPuzzleOverlay.shareIntent
                // The result reaches the activity's onActivityResult with request code 5827.
                progressPuzzleOverlay.activity.startActivityForResult(shareIntent, 5827)
            }

            // Builds a bid for an interstitial ad from its last response; adResponse must be
            // non-null or the !! throws.
            27 -> {
                val rtbInterstitialAd = owner as RtbInterstitialAd
                // argA is the Double placed between entryMap and events in the config.
                val rtbConfig = RtbConfig(
                    rtbInterstitialAd.appServices,
                    rtbInterstitialAd.adNetworkName,
                    rtbInterstitialAd.testMode,
                    rtbInterstitialAd.adResponse!!.entryMap,
                    argA as Double?,
                    rtbInterstitialAd.adResponse!!.events
                )
                // The ad size is fixed at 320 by 50 here, while case 28 and the default branch use
                // the screen size in dp.
                val bid = rtbInterstitialAd.tracker.buildRtbResponse(
                    argB as Activity,
                    AdFormat.BANNER,
                    rtbInterstitialAd.adNetworkName,
                    rtbInterstitialAd.payload,
                    AdSize(320, 50),
                    rtbInterstitialAd.adProviderId,
                    rtbInterstitialAd.settings,
                    rtbConfig,
                    rtbInterstitialAd.adResponse
                )
                rtbInterstitialAd.bid = bid
                // bid and score are both set before ResultRunnable is posted, so the
                // main-thread handler sees them.
                rtbInterstitialAd.score = bid.timeoutFactor
                (rtbInterstitialAd.taskExecutorService as MainThreadDispatcher).postOnMainThread(ResultRunnable(rtbInterstitialAd, 1))
            }

            // Same flow as case 27, but for a rewarded ad, with the screen size as ad size and
            // ResultRunnable case 2.
            28 -> {
                val rtbRewardedAd = owner as RtbRewardedAd
                val rtbConfig = RtbConfig(
                    rtbRewardedAd.appServices,
                    rtbRewardedAd.adNetworkName,
                    rtbRewardedAd.testMode,
                    rtbRewardedAd.adResponse!!.entryMap,
                    argA as Double?,
                    rtbRewardedAd.adResponse!!.events
                )
                val activity = argB as Activity
                // The size is measured from the activity in argB, which must be non-null for the
                // cast to succeed.
                val adSize = ScreenUtils.getScreenSizeDp(activity)
                val bid = rtbRewardedAd.tracker.buildRtbResponse(
                    activity,
                    AdFormat.INTERSTITIAL,
                    rtbRewardedAd.adNetworkName,
                    rtbRewardedAd.payload,
                    adSize,
                    rtbRewardedAd.adProviderId,
                    rtbRewardedAd.settings,
                    rtbConfig,
                    rtbRewardedAd.adResponse
                )
                // bid and score are both set before the post, as in case 27.
                rtbRewardedAd.bid = bid
                rtbRewardedAd.score = bid.timeoutFactor
                (rtbRewardedAd.taskExecutorService as MainThreadDispatcher).postOnMainThread(ResultRunnable(rtbRewardedAd, 2))
            }

            else -> {
                // Reached for every case number not listed above; builds the bid for an app-open
                // ad and posts ResultRunnable case 3.
                val rtbAppOpenAd = owner as RtbAppOpenAd
                val rtbConfig = RtbConfig(
                    rtbAppOpenAd.appServices,
                    rtbAppOpenAd.adNetworkName,
                    rtbAppOpenAd.testMode,
                    rtbAppOpenAd.adResponse!!.entryMap,
                    argA as Double?,
                    rtbAppOpenAd.adResponse!!.events
                )
                val activity = argB as Activity
                // Like case 28, the ad size comes from the screen of the activity in argB.
                val adSize = ScreenUtils.getScreenSizeDp(activity)
                val bid = rtbAppOpenAd.tracker.buildRtbResponse(
                    activity,
                    AdFormat.REWARDED,
                    rtbAppOpenAd.adNetworkName,
                    rtbAppOpenAd.payload,
                    adSize,
                    rtbAppOpenAd.adProviderId,
                    rtbAppOpenAd.settings,
                    rtbConfig,
                    rtbAppOpenAd.adResponse
                )
                // As in the other two bid cases, bid and score are stored before the result is
                // posted.
                rtbAppOpenAd.bid = bid
                rtbAppOpenAd.score = bid.timeoutFactor
                (rtbAppOpenAd.taskExecutorService as MainThreadDispatcher).postOnMainThread(ResultRunnable(rtbAppOpenAd, 3))
            }
        }
    }
}
