/*
 * Routes clicks from several screens through one View.OnClickListener. The integer actionType
 * picks a branch, and that branch casts the two untyped references to the types it expects.
 * Callers must pair each code with matching objects: PlaylistCardViewHolder passes 0 with itself
 * and a (String) -> Unit, and PlaylistRowViewHolder passes 1 with itself and an AdEventCallback. A
 * mismatch fails with ClassCastException when the view is clicked, not when the listener is built.
 * Any code outside 0–5 falls to the last branch, which expects an IxbeNiaViewHolder and a
 * GWBaseData item.
 */
package app.playlist

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import com.ixtenix.felis.ixbenia.data.GWBaseData
import com.ixtenix.felis.ixbenia.data.GWMiniGame
import kotlinx.coroutines.launch
import links.UriOpener
import events.AnalyticsEvent
import app.ads10.ActionHandler
import app.ads10.clearDataCoroutine
import app.ads10.ClearDataFragment
import app.ads10.PrivacyPolicyController
import app.analytics.TrackerManager
import app.config.PrivacyPolicyBanner
import app.ixbenia.ui.IxbeNiaViewHolder
import app.calrivo.IxbeNiaManager
import app.io.ByteWriter
import app.io2.LazyFactory
import app.json.io.MapUtils
import app.registry.RegistrarInitializer
import app.services2.ComponentHolder
import app.showcase.AdEventCallback
import app.overlay.VideoAdView
import app.timer.VideoNavigationView
import cleardata.ClearDataBinding
import scene.SceneLauncher

/**
 * Keeps no state of its own: the three constructor values are fixed, so one instance always runs
 * the same action on the same objects, and any changing state lives in those objects.
 */
class ItemClickListener(
    val actionType: Int,
    val outerReference: Any,
    val extraReference: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionType) {
            // videoId starts null, so a click before the holder is bound does nothing. After
            // binding, the clicked card's media id is passed to the callback.
            INVOKE_PLAYER -> {
                val outer = outerReference as PlaylistCardViewHolder
                @Suppress("UNCHECKED_CAST") val lambda = extraReference as (String) -> Unit
                outer.videoId?.let { lambda.invoke(it) }
            }

            // Same pattern as the player branch: nothing happens until the row has a playlistId,
            // and then that id goes to the callback.
            CLICK_ADS -> {
                val outer = outerReference as PlaylistRowViewHolder
                val extraRef = extraReference as AdEventCallback
                outer.playlistId?.let { extraRef.invoke(it) }
            }

            // Flips the mute flag kept on the view, then updates the icon and the ad view to match
            // the new value. extraReference must be an Activity, and it is used only to resolve
            // the drawable.
            CLICK_UNMUTE -> {
                val controller = outerReference as VideoNavigationView

                controller.isMuted = !controller.isMuted

                // The icon is chosen after the flip, so a click on an unmuted view sets isMuted to
                // true and shows the first drawable.
                val muteIconRes =
                    if (controller.isMuted) {
                        2131231375
                    } else {
                        2131231376
                    }
                val drawable = ContextCompat.getDrawable(extraReference as Activity, muteIconRes)
                controller.icon.setImageDrawable(drawable)

                (controller.videoAdView as VideoAdView).setMuted(controller.isMuted)
            }

            // Hands back navigation to NavigationUI with the given controller and app bar
            // configuration, and ignores its Boolean result.
            CLICK_INITIALIZE -> {
                val bean = outerReference as NavController
                val myInterface = extraReference as AppBarConfiguration
                NavigationUI.navigateUp(bean, myInterface)
            }

            // Two-step confirmation driven by fragment.counter. The first click (0) swaps in the
            // confirmation title and message. The second click (1) shows the progress views and
            // starts clearDataCoroutine. Clicks at 2 and above do nothing, so the clear starts at
            // most once until something resets the counter.
            CLICK_DELETE -> {
                val fragment = outerReference as ClearDataFragment
                val clearDataBinding = extraReference as ClearDataBinding
                when (fragment.counter) {
                    0 -> {
                        val alertTitle = fragment.getString(2132017352)
                        clearDataBinding.title.setText(alertTitle)
                        val alertMessage = fragment.getString(2132017350)
                        clearDataBinding.message.setText(alertMessage)
                        fragment.counter++
                    }

                    1 -> {
                        clearDataBinding.spinner.visibility = View.VISIBLE
                        clearDataBinding.progress.visibility = View.VISIBLE
                        clearDataBinding.overlay.visibility = View.VISIBLE
                        // Runs in the fragment's lifecycleScope, so the coroutine is cancelled
                        // when the fragment's lifecycle is destroyed.
                        fragment.lifecycleScope.launch(block = clearDataCoroutine(fragment))
                        fragment.counter++
                    }

                    else -> {
                        // DO NOTHING
                    }
                }
            }

            // Parses the banner's url and passes it, together with the controller's activity and a
            // RegistrarInitializer built on that activity, to UriOpener.
            CLICK_BANNER -> {
                val outer = outerReference as PrivacyPolicyController
                val extraRef = this.extraReference as PrivacyPolicyBanner
                val mBannerClickURL: Uri = Uri.parse(extraRef.url)
                val activity = outer.activity
                UriOpener.open(activity, mBannerClickURL, RegistrarInitializer(activity))
            }

            else -> {
                // Fallback for every other actionType. It plays the click sound first and then
                // dispatches on the item's type. Types other than MINI_GAME, CP and APP get only
                // the sound.
                val outer = outerReference as IxbeNiaViewHolder
                val ixbeNiaData: GWBaseData = extraReference as GWBaseData

                // getInstance() is force-unwrapped, so a null instance throws NullPointerException
                // before the sound or any launch.
                val phoenixClickPlayer: ByteWriter = ByteWriter.getInstance()!!
                phoenixClickPlayer.playSound(outer.itemView.context)
                if (ixbeNiaData.type == GWBaseData.ItemType.MINI_GAME) {
                    // A MINI_GAME item must really be a GWMiniGame, or this cast throws.
                    val miniGame = extraReference as GWMiniGame

                    // Video gallery mini games open a scene instead of the game. This path sends
                    // no analytics and updates no click counter.
                    if (miniGame.isVideoGallery) {
                        SceneLauncher.launch(
                            outer.itemView.context as FragmentActivity,
                            null,
                            "ixbenia",
                            LazyFactory(1),
                            ActionHandler(17)

                        )
                    } else {
                        // Sends the item's placement (unit type, app id, row and column) before
                        // the game starts.
                        val phoenixAnalytics =
                            ComponentHolder.getAnalytics() as TrackerManager

                        phoenixAnalytics.sendSnapshot(
                            AnalyticsEvent(
                                ixbeNiaData.unitTypeStr,
                                ixbeNiaData.appId, ixbeNiaData.rowIdx,
                                ixbeNiaData.colIdx,
                                ixbeNiaData.type.getName(),
                                ixbeNiaData.prepareItemConf()
                            ),
                        )
                        val context: Context = outer.itemView.context
                        // Keeps a per-app click count in a private preferences file. The first
                        // click stores 0 and each later click adds 1, so after three clicks the
                        // value is 2. The count is skipped when appId is null or empty.
                        if (miniGame.appId != null && !miniGame.appId.isEmpty()) {
                            val clickPrefs: SharedPreferences = context.getSharedPreferences(
                                "o7gw_minigames_new",
                                Context.MODE_PRIVATE
                            )
                            val counter = clickPrefs.getInt(miniGame.appId, -1)
                            if (counter == -1) {
                                clickPrefs.edit().putInt(miniGame.appId, 0).apply()
                            } else {
                                clickPrefs.edit().putInt(miniGame.appId, counter + 1).apply()
                            }
                        }

                        MapUtils.setEnabled(outer.itemView.context, false)
                        // This throws if no IxbeNiaManager instance exists.
                        val p = IxbeNiaManager.instance!!
                        // The flag is set before main is notified. When main is null, only the
                        // flag changes.
                        p.miniGameStarted = true
                        p.main?.onMiniGameStart()
                        (ComponentHolder.getAnalytics() as TrackerManager).sendSnapshot(
                            AnalyticsEvent(
                                "minigame"
                            )
                        )

                        // The layout is removed last, after both analytics events have been sent.
                        IxbeNiaManager.instance?.removeLayout(true)
                    }
                } else if (ixbeNiaData.type == GWBaseData.ItemType.CP) {
                    // CP and APP items take the same launch path through the holder.
                    outer.launchGame(ixbeNiaData)
                } else if (ixbeNiaData.type == GWBaseData.ItemType.APP) {
                    outer.launchGame(ixbeNiaData)
                }
            }
        }
    }

    /**
     * Action codes matched in onClick. The holders pass 0 and 1 as literals, so changing these
     * values means changing those call sites too.
     */
    companion object {
        private const val CLICK_UNMUTE = 2

        private const val CLICK_DELETE = 4

        private const val CLICK_INITIALIZE = 3

        private val CLICK_ADS = 1

        private val INVOKE_PLAYER = 0

        private val CLICK_BANNER = 5

    }
}
