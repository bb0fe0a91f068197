/*
 * A single click listener serves many views by switching on the integer action and casting target
 * to the type that action expects. The pairing of target and action is fixed when the listener is
 * built, so a wrong pair throws ClassCastException only when the view is tapped. Most branches
 * hand the tap to the target, through its state manager, its callback, or the activity's
 * navigation host. Actions 11 and 27 share the soundPreference flag in the NewsHelper.VideoNews
 * preferences, so a toggle in one view sets the starting state of the other.
 */
package app.listeners

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.navigation.NavDirections
import androidx.navigation.Navigation
import app.analytics.AnalyticsEvent
import app.analytics.TrackerManager
import app.popup.BasePopupView
import app.datafragment.BaseDataFragment
import app.navigation.results.NavigationHostController
import app.services2.ComponentHolder
import app.ads10.GameActivityBase
import app.ads10.ClearDataFragment
import app.ixbenia.ui.OfferViewHolder
import app.calrivo.IxbeNiaManager
import app.ixbenia.ui.IxbeNiaViewHolder
import app.ixbenia.ui.IxbeNiaPlayerHolder
import app.ixbenia.session.IxbeNiaSessionTracker
import app.consent.databinding.GameOptionsViewBinding
import app.state.AdState
import loading.AssetCheckState
import app.navigation2.IxbeNiaHost
import feed.items.FeaturedItem
import feed.items.PlaylistItem2
import torsatia.TorsaTia
import rtb.adapter.DreamBubbleAdapter
import banner.BannerAdapter
import app.json.io.MapUtils
import app.navigation2.getViewModel
import app.navigation2.getActivityNavHost
import com.ixtenix.felis.ixbenia.data.GWReward
import com.ixtenix.felis.loadingscreen.AgeReminderFragment
import com.ixtenix.felis.ui.webview.WebViewFragment
import com.ixtenix.felis.videogallery.jw.ui.screen.showcase.ShowCaseFragment
import com.ixtenix.gingersbirthday.R
import com.ixtenix.promo.news.ui.NewsVideoView
import com.ixtenix.talkingfriends.gui.PopupView
import com.ixtenix.talkingfriends.gui.view.wardrobe.offers.WardrobeAction
import com.ixtenix.talkingfriends.gui.view.wardrobe.view.WardrobeItemButtonsLineView

/**
 * Both fields are JvmField, so Java callers read them as plain fields. One instance is bound per
 * view; for example, action 26 builds ClickHandler(dialog, 0) for its dialog's close button.
 */
class ClickHandler(
    @JvmField val target: Any,
    @JvmField val action: Int
) : View.OnClickListener {
    /**
     * Most branches ignore v. Action 9 uses it to look up the NavController, and action 23
     * disables it.
     */
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                (target as MessageDialog).dismiss()
            }
            1 -> {
                (target as WardrobeItemButtonsLineView).apply {
                    // A disabled line view swallows the tap, so OPEN_BUY_GC is fired only while it
                    // is enabled.
                    if (isEnabled) {
                        stateManager.fire(WardrobeAction.OPEN_BUY_GC)
                    }
                }
            }
            2 -> {
                val fragment = (target as AgeReminderFragment)
                // Back is handled by the activity-level navigation host, not by a controller owned
                // by the fragment.
                val navController = fragment.getActivityNavHost()
                navController.handleBack()
            }
            3 -> getViewModel(target as GameActivityBase).navigate(2131427853)
            4 -> {
                (target as FeaturedItem).let {
                    // The item's stored callback receives the media id of the item's own data.
                    it.callback(it.data.mediaId)
                }
            }
            5 -> {
                (target as PlaylistItem2).let {
                    it.navigator(it.playlistId)
                }
            }
            6 -> {
                (target as ShowCaseFragment).run {
                    navigateToGame()
                }
            }
            7 -> {
                (target as BasePopupView).let {
                    // If stateManager is null, nothing is fired. If uiActionClose is null,
                    // return@let leaves just this branch, again without firing.
                    it.stateManager?.fire(it.uiActionClose ?: return@let)
                }
            }
            8 -> {
                val fragment = (target as BaseDataFragment<*, *>)
                val navController = fragment.getActivityNavHost()
                navController.handleBack()
            }
            9 -> {
                // Navigation.findNavController throws IllegalStateException if v is not inside a
                // navigation host's view hierarchy.
                Navigation.findNavController(v).navigate(target as NavDirections)
            }
            10 -> {
                (target as PromptDialog).dismiss()
            }
            11 -> {
                (target as NewsVideoView).apply {
                    // Mode 0 is private mode. A missing soundPreference key reads as true, so
                    // sound counts as on until the first toggle.
                    val sharedPreferences = context.getSharedPreferences("NewsHelper.VideoNews", 0)
                    val defaultValue = true
                    val isMusicOn = sharedPreferences.getBoolean("soundPreference", defaultValue)
                    player?.run {
                        // Each tap flips the state. On a first tap with nothing stored, true is
                        // read, the volume goes to 0.0, false is stored and the audio-off icon is
                        // shown. The next tap sets the volume to 0.8 and stores true. With no
                        // player, nothing changes.
                        if (isMusicOn) {
                            volume = 0.0F
                            sharedPreferences.edit().putBoolean("soundPreference", false).apply()
                            posterView.setImageResource(R.drawable.ic_tbrp_baby_news_streamer_audio_off)
                        } else {
                            volume = 0.8F
                            sharedPreferences.edit().putBoolean("soundPreference", true).apply()
                            posterView.setImageResource(R.drawable.ic_tbrp_baby_news_streamer_audio_on)
                        }
                    }
                }
            }
            12 -> (target as ClearDataFragment).run {
                // The fragment removes itself through its activity's fragment manager. commit()
                // schedules the removal rather than running it at once.
                requireActivity().supportFragmentManager.beginTransaction().remove(this).commit()
            }
            13 -> {
                (target as WebViewFragment).run {
                    // The flag is set first, so it is already true when handleBack runs.
                    skipBackNavigation = true
                    val navController = getActivityNavHost()
                    navController.handleBack()
                }
            }
            // kind 19 was left out: no creator, names nothing that exists
            20 -> {
                (target as DreamBubbleAdapter).adapterCallback.onClicked()
            }
            21 -> {
                (target as BannerAdapter).dispatchAdLoaded()
            }
            22 -> {
                (target as PopupView).run {
                    // This plain return leaves onClick itself, so a null uiActionClose simply ends
                    // the click.
                    stateManager?.fire(uiActionClose ?: return)
                }
            }
            23 -> {
                // Closes the game wall
                (target as IxbeNiaManager).apply {
                    // A disabled view dispatches no further clicks, so repeated taps cannot run
                    // the close sequence twice.
                    v.isEnabled = false
                    // The closed callback runs only when main is present. The steps after it run
                    // either way.
                    main?.let { main ->
                        main.onIxbeNiaClosed()
                    }
                    MapUtils.updateActivityState(getActivity(), true)
                    (ComponentHolder.getAnalytics() as TrackerManager)
                        .sendEvent(AnalyticsEvent("close"))
                    // The session tracker is given the application context, not the activity.
                    IxbeNiaSessionTracker.getInstance().onClosed(getActivity().applicationContext)
                    // The layout is removed last, after the activity state, the analytics event and
                    // the session tracker.
                    removeLayout(true)
                }
            }
            24 -> {
                (target as OfferViewHolder).run {
                    actionButton.performClick()
                }
            }
            25 -> {
                (target as GameOptionsViewBinding).run {
                    uidText.visibility = if (uidText.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                }
            }
            26 -> {
                // Grants the reward icon reward and shows the reward dialog
                (target as IxbeNiaViewHolder)
                    .apply {
                        val manager = tracker
                        // Comparing to true makes both false and null skip the whole grant, so no
                        // timestamp, event or dialog follows.
                        if (manager.rewardClaimed == true) {
                            val currentTimeMillis = System.currentTimeMillis()
                            // The claim time in milliseconds is stored under rewardIcon. commit()
                            // writes it synchronously before the config is reapplied.
                            val sharedPreferences = manager.context.getSharedPreferences("o7gamewall", Context.MODE_PRIVATE)
                            if (sharedPreferences != null && !TextUtils.isEmpty("rewardIcon")) {
                                val editor = sharedPreferences.edit()
                                editor.putLong("rewardIcon", currentTimeMillis)
                                editor.commit()
                            }
                            manager.configure(manager.config)
                            // The same configured amount is used for the reward object and, as a
                            // long, for the analytics event value, which is sent immediately.
                            val amount = manager.config.rewardAmount
                            GWReward(amount, amount, "reward", "reward", "reward", "", "gc").toJson()
                            (ComponentHolder.getAnalytics() as TrackerManager).sendEvent(
                                AnalyticsEvent(
                                    "gc",
                                    "reward-gw",
                                    sendImmediately = true,
                                    data = "free",
                                    value = manager.config.rewardAmount.toLong()
                                )
                            )
                            // The dialog is built once and cached in the holder's eventTracker
                            // field. Later claims reuse it and only update its text.
                            val adapter = dialogHolder
                            var dialog = adapter.eventTracker
                            if (dialog == null) {
                                dialog = MessageDialog(adapter.activity)
                                dialog.setContentView(2131624039)
                                // The close button gets ClickHandler(dialog, 0), which routes back
                                // through action 0 and dismisses this dialog.
                                dialog.findViewById<View>(2131427972).setOnClickListener(ClickHandler(dialog, 0))
                                dialog.messageView = dialog.findViewById<TextView>(2131428786)
                                adapter.eventTracker = dialog
                            }
                            // This reads the amount from the holder's own config. For a
                            // rewardAmount of 50, the text becomes "+ 50 ".
                            dialog.messageView.text = "+ " + adapter.config.rewardAmount + " "
                            dialog.show()
                        }
                    }
            }
            27 -> {
                (target as IxbeNiaPlayerHolder).apply {
                    // These are the same preference file and key as action 11, so muting here also
                    // starts the news video muted. MODE_PRIVATE equals the 0 passed there.
                    val sharedPreferences = itemView.context.getSharedPreferences("NewsHelper.VideoNews", Context.MODE_PRIVATE)
                    val defaultValue = true
                    val isMusicOn = sharedPreferences.getBoolean("soundPreference", defaultValue)
                    // With no player, neither the volume nor the preference changes.
                    this.player?.let { player ->
                        if (isMusicOn) {
                            // With sound on, the player is muted, false is stored and the game
                            // wall's audio-off icon is shown. The other path restores 0.8 and
                            // stores true.
                            player.volume = 0.0f
                            sharedPreferences.edit().putBoolean("soundPreference", false).apply()
                            muteView.setImageResource(R.drawable.ic_tbrp_game_wall_playlist_streamer_audio_off)
                        } else {
                            player.volume = 0.8f
                            sharedPreferences.edit().putBoolean("soundPreference", true).apply()
                            muteView.setImageResource(R.drawable.ic_tbrp_game_wall_playlist_streamer_audio_on)
                        }
                    }
                }
            }
            else -> {
                // Kind 28, the saved-to-gallery message (AssetCheckState): a tap closes it and
                // shows the share panel again, as back does for this layer.
                val message = target as AssetCheckState
                // Any action without a branch above, such as 14, lands here, and the cast fails
                // unless target really is an AssetCheckState.
                message.deactivate()
                message.host.showContentPanel()
            }
        }
    }
}
