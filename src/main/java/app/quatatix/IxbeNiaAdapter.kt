/*
 * Turns the game wall's offers, mini games and apps into an ordered list of adapter rows and binds
 * each row to an icon grid, a video offer unit or a native ad unit. The constructor converts every
 * source entry into a common item type and builds rows of icons from the layout settings. Each
 * icon unit fills its slots from one shared item pool, following that unit's priority plan.
 * getItemViewType turns each row's layout setting into a view type, and onCreateViewHolder and
 * onBindViewHolder use that type to pick the holder and how it is filled. One ExoPlayer is created
 * lazily and shared by every video holder; the video bind reads capped, daily-reset impression
 * counts through pickOffer to choose which offer to play.
 */
package app.quatatix

import app.actions.NativeAdAction
import app.ads.AdComponents
import app.ads.AdEventHandler
import app.animation.KeyframeList
import app.billing.BillingDelegate
import app.callbacks.NativeAdCallbacks
import app.compose.image.ImageLoadingUtils
import app.quavivel.DragTouchListener
import app.ixbenia.ui.OfferClickListener
import app.ixbenia.ui.OfferPlayerListener
import app.ixbenia.ui.OfferViewHolder
import app.ixbenia.ui.IxbeNiaPlayerHolder
import app.ixbenia.ui.IxbeNiaViewHolder
import app.ixbenia.ui.SingleColumnIxbeNiaHolder
import app.ixbenia.ui.SplitIxbeNiaHolder
import app.listeners.ClickHandler
import app.listeners.MessageDialog
import app.listeners.PromptDialog
import app.nativeads.NativeAdLoader
import app.nativeads.ShowNativeAdTask
import app.playlist.ItemClickListener
import ui.NetworkLookup as RewardViews
import ixbenia.AttachStateListener
import ixbenia.RewardIconController

import android.app.Activity
import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.Util
import androidx.media3.datasource.DefaultDataSourceFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.recyclerview.widget.RecyclerView

import com.ixtenix.felis.core.config.domain.IxbeNiaConfig
import com.ixtenix.felis.core.config.domain.LayoutSetting
import com.ixtenix.felis.core.config.domain.LayoutUnitType
import com.ixtenix.felis.core.config.domain.Offer
import com.ixtenix.felis.core.config.domain.PriorityPlan
import com.ixtenix.felis.ixbenia.data.GWAppData
import com.ixtenix.felis.ixbenia.data.GWBaseData
import com.ixtenix.felis.ixbenia.data.GWExternalData
import com.ixtenix.felis.ixbenia.data.GWMiniGame
import com.ixtenix.felis.ixbenia.data.GWMiniGameRewardData
import com.ixtenix.felis.ixbenia.data.GWOfferData
import com.ixtenix.felis.ixbenia.data.IxbeNiaData
import com.ixtenix.felis.ixbenia.ui.views.GWOutlineTextView
import com.ixtenix.felis.ixbenia.ui.views.OutlineTextView
import com.ixtenix.gingersbirthday.Main
import com.ixtenix.gingersbirthday.R

import java.util.HashMap
import java.util.Locale

import kotlinx.coroutines.launch

/**
 * The adapter's position index and rowSettings index are the same, and both are fixed once the
 * constructor finishes. getItemCount, getItemViewType and onBindViewHolder all read these lists by
 * that index, so changing rows after construction would need rowSettings to change with it.
 */
class IxbeNiaAdapter(
    @JvmField val activity: FragmentActivity,
    @JvmField val config: IxbeNiaConfig,
    @JvmField val ixbeNiaData: IxbeNiaData,
    @JvmField val mainApp: Main,
    @JvmField val presenter: RewardIconController
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Created on the first onCreateViewHolder call for view type 1 and reused after that. The
     * video bind dereferences it with !!, which relies on RecyclerView creating a holder before it
     * binds one.
     */
    @JvmField
    var player: ExoPlayer? = null

    /**
     * Holds the video holder that was bound last; the video branch of onBindViewHolder overwrites
     * it on each bind.
     */
    @JvmField
    var newsHolder: IxbeNiaPlayerHolder? = null

    @JvmField
    var clickHandler: PromptDialog? = null

    @JvmField
    var eventTracker: MessageDialog? = null

    /**
     * The order of this list decides the order of the rows. The row builder walks it in strides of
     * the column count, and the rows list walks it once more to pair each built row with its
     * setting.
     */
    @JvmField
    val layoutSettings: List<LayoutSetting> = config.layoutSettings

    /**
     * Offers come first, then mini games, then apps. Icon slots take the first remaining item of a
     * given type, so within each type the source order decides which item is placed first.
     */
    @JvmField
    val allItems = ArrayList<GWBaseData>()

    @JvmField
    val recyclerLayout: KeyframeList

    /**
     * Read from the same boolean resource that sets the column count to 1 during row building. The
     * tablet single-column holder and the one-column row grouping therefore come from the same
     * value.
     */
    @JvmField
    val isTablet: Boolean

    @JvmField
    val rowBuilder: IxbeNiaUnits

    /**
     * One entry per adapter position. An icon row holds the icons of one built row, and a video
     * row holds an empty list because the video bind builds its own item.
     */
    @JvmField
    var rows: ArrayList<ArrayList<GWBaseData>>

    // The layout setting for each entry of rows, in the same order.
    private val rowSettings = ArrayList<LayoutSetting>()

    // The listener added to the shared player by the most recent video bind.
    private var boundPlayerListener: OfferPlayerListener? = null

    /**
     * True only when the stored preference is true (it defaults to true) and either there is no
     * billing delegate or the delegate reports it is not ready. getItemViewType checks it before
     * it picks the native ad view type.
     */
    @JvmField
    val nativeAdAllowed: Boolean

    /**
     * The constructor does its work in three stages: converting the source data, grouping icons
     * into rows, and mapping those rows to adapter positions. Both later stages read allItems, so
     * it must be filled first.
     */
    init {
        val arrayList = ArrayList<GWBaseData>()
        for (offer in ixbeNiaData.ixbeNiaOffers) {
            val gWOfferData = GWOfferData()
            gWOfferData.setId(offer.id.toString())
            gWOfferData.setAppId(offer.appId)
            var iconUrl = offer.iconUrl
            // A null or empty icon URL is replaced with a CDN address built from the offer's
            // advertised app prefix, so every offer has an icon address.
            if (iconUrl == null || iconUrl.length == 0) {
                iconUrl = "https://cdn.ixbenia.example/gw/" + offer.advertisedAppIdPrefix + "_icon.png"
            }
            gWOfferData.setIconUrl(iconUrl)
            gWOfferData.setName(offer.name)
            gWOfferData.setType(GWBaseData.ItemType.CP)
            gWOfferData.setImpUrl(offer.impressionUrl)
            gWOfferData.setClickUrl(offer.clickUrl)
            gWOfferData.setActionUrl(offer.actionUrl)
            gWOfferData.setVideoUrl(offer.videoUrl)
            gWOfferData.setCreativeUrl(offer.videoCreativeUrl)
            // Only the exact string "notification" gives the notification badge. Any other value,
            // and null, gives NONE.
            gWOfferData.setBadgeType(if (offer.badgeType == "notification") GWBaseData.BadgeType.NOTIFICATION else GWBaseData.BadgeType.NONE)
            gWOfferData.setPayload(offer.payload)
            gWOfferData.setSignature(offer.signature)
            arrayList.add(gWOfferData)
        }
        allItems.addAll(arrayList)
        val arrayList2 = ArrayList<GWBaseData>()
        for (ixbeNiaMiniGame in ixbeNiaData.ixbeNiaMiniGames) {
            val gWMiniGame = GWMiniGame()
            gWMiniGame.setId(ixbeNiaMiniGame.id)
            // Mini games use their id as the app id too. The icon bind later looks up a drawable
            // resource by that value.
            gWMiniGame.setAppId(ixbeNiaMiniGame.id)
            gWMiniGame.setName(ixbeNiaMiniGame.name)
            gWMiniGame.setType(GWBaseData.ItemType.MINI_GAME)
            gWMiniGame.setReward(ixbeNiaMiniGame.reward)
            gWMiniGame.setVideoGallery(ixbeNiaMiniGame.videoGallery)
            val rewardData = ixbeNiaMiniGame.rewardData
            if (rewardData != null) {
                val gWMiniGameRewardData2 = GWMiniGameRewardData()
                // Comparing with true treats a null notification flag as false.
                gWMiniGameRewardData2.setShowNotification(rewardData.notification == true)
                gWMiniGameRewardData2.setPointsToUnlock(rewardData.pointsToUnlock)
                gWMiniGameRewardData2.setUnlockLevel(rewardData.unlockLevel)
                val videoState = rewardData.videoState
                val state = if (videoState != null) {
                    // The stored state is matched to an enum name without regard to case, using
                    // the root locale so the result does not depend on the device language. For
                    // example, "available" becomes AVAILABLE. A null or unknown string falls back
                    // to UNAVAILABLE.
                    GWMiniGameRewardData.VideoState.values().firstOrNull { it.name == videoState.uppercase(Locale.ROOT) }
                        ?: GWMiniGameRewardData.VideoState.UNAVAILABLE
                } else {
                    GWMiniGameRewardData.VideoState.UNAVAILABLE
                }
                gWMiniGameRewardData2.setVideoState(state)
                gWMiniGame.setMiniGameRewardData(gWMiniGameRewardData2)
            }
            arrayList2.add(gWMiniGame)
        }
        allItems.addAll(arrayList2)
        val arrayList3 = ArrayList<GWBaseData>()
        for (ixbeNiaApp in ixbeNiaData.ixbeNiaApps) {
            val gWAppData = GWAppData()
            gWAppData.setAppId(ixbeNiaApp.appId)
            gWAppData.setName(ixbeNiaApp.name)
            gWAppData.setType(GWBaseData.ItemType.APP)
            gWAppData.setAutoConnect(ixbeNiaApp.autoConnect)
            // The app data object was just created, so its icon URL is checked here. When that URL
            // is empty, a fallback CDN address is built from the app id.
            val iconUrl = gWAppData.iconUrl
            gWAppData.setIconUrl(
                if (iconUrl != null && iconUrl.length != 0) gWAppData.iconUrl
                else "https://cdn.ixbenia.example/gw/" + gWAppData.appId + "_icon.png"
            )
            arrayList3.add(gWAppData)
        }
        allItems.addAll(arrayList3)
        recyclerLayout = KeyframeList(1, false)
        isTablet = activity.resources.getBoolean(R.bool.is_tablet)

        // The unit builder is given the context, config, layout settings and item pool. The loop
        // below then fills its rows list, and that list is read later when adapter rows are
        // assigned.
        val units = IxbeNiaUnits()
        units.context = activity
        units.config = config
        units.layoutSettings = this.layoutSettings
        units.items = allItems
        units.rows = ArrayList()
        // Tablets group one layout setting per row and phones group two. For example, with five
        // settings on a phone, the passes cover indices 0 and 1, then 2 and 3, then 4 alone.
        val columns = if (activity.resources.getBoolean(R.bool.is_tablet)) 1 else 2
        // Each pass fills one row of layout units; icon units take items by the unit's priority plan.
        var rowStart = 0
        // The loop ends when rowStart passes the last setting. It also ends early when a pass
        // produces no icons and finds no unit of any other type.
        while (true) {
            val settings = units.layoutSettings
            if (rowStart >= settings.size) {
                break
            }
            val row = ArrayList<GWBaseData>()
            var hasOtherUnit = false
            for (column in 0 until columns) {
                val layoutIndex = rowStart + column
                if (layoutIndex >= settings.size) {
                    break
                }
                val setting = settings[layoutIndex]
                // Only ICONS units add items to the row. Any other unit type just marks
                // hasOtherUnit, so a pass made only of such units is skipped without ending the
                // build.
                if (setting.unitType == LayoutUnitType.ICONS) {
                    val items = units.items
                    // If the pool is already empty, this unit adds nothing to the row.
                    if (items.size > 0) {
                        val icons = ArrayList<GWBaseData>()
                        var slot = 0
                        var context: Context
                        // Creates as many placeholder items as the integer resource gives. The
                        // variable context is left holding the units' context, and the session
                        // checks below use it.
                        while (true) {
                            context = units.context
                            if (slot >= context.resources.getInteger(2131492882)) {
                                break
                            }
                            icons.add(slot, GWBaseData())
                            slot++
                        }
                        val size = icons.size
                        // Each slot walks the priority plan from the start, and the first plan
                        // entry that finds an item wins. For example, with plan [MINI_GAME, CP],
                        // one mini game and two offers in the pool, and three slots, slot 0 gets
                        // the mini game. Slots 1 and 2 get the offers if the session gate passes;
                        // otherwise they stay placeholders.
                        for (position in 0 until size) {
                            var planIndex = 0
                            while (true) {
                                val plans = setting.priorityPlan
                                if (planIndex >= plans.size) {
                                    break
                                }
                                // A plan entry other than APP, CP or MINI_GAME never finds an item
                                // here, so the walk moves on to the next entry.
                                val plan = plans[planIndex]
                                val unitConfig = units.config
                                var found: GWBaseData? = null
                                // Apps and cross-promo offers are only placed once the stored game
                                // wall session count reaches lanviTecMinSessions. Mini games
                                // have no session gate.
                                if (plan == PriorityPlan.APP &&
                                    unitConfig.boardingIconsSession <= context.getSharedPreferences("o7gw_minigames", 0).getInt("ixbeNiaSession", 0)
                                ) {
                                    for (item in items) {
                                        if (item.type == GWBaseData.ItemType.APP && items.contains(item)) {
                                            found = item
                                            break
                                        }
                                    }
                                } else if (plan == PriorityPlan.CP &&
                                    unitConfig.boardingIconsSession <= context.getSharedPreferences("o7gw_minigames", 0).getInt("ixbeNiaSession", 0)
                                ) {
                                    for (item in items) {
                                        if (item.type == GWBaseData.ItemType.CP && items.contains(item)) {
                                            found = item
                                            break
                                        }
                                    }
                                } else if (plan == PriorityPlan.MINI_GAME) {
                                    for (item in items) {
                                        if (item.type == GWBaseData.ItemType.MINI_GAME && items.contains(item)) {
                                            found = item
                                            break
                                        }
                                    }
                                }
                                // assignSlot receives the slot position and the layout index of
                                // the unit that placed the item.
                                if (found != null) {
                                    IxbeNiaUnits.assignSlot(found, position, layoutIndex)
                                    icons[position] = found
                                    // Removing the placed item from the pool means it cannot fill
                                    // another slot or another unit later in the build.
                                    items.remove(found)
                                    break
                                }
                                planIndex++
                            }
                        }
                        // Placeholder slots are dropped only when no slot got a real item.
                        val emptySlots = ArrayList<GWBaseData>()
                        // A slot counts as empty when its name is null, so a real item with no
                        // name also counts as empty here.
                        var allEmpty = true
                        for (k in 0 until icons.size) {
                            if (icons[k].name == null) {
                                emptySlots.add(icons[k])
                            } else {
                                allEmpty = false
                            }
                        }
                        if (allEmpty) {
                            icons.removeAll(emptySlots)
                        }
                        row.addAll(icons)
                    }
                } else {
                    hasOtherUnit = true
                }
            }
            // Icons from both columns of a phone pass go into one row.
            if (!row.isEmpty()) {
                units.rows.add(row)
            } else if (!hasOtherUnit) {
                break
            }
            // rowStart moves by the column count even when the last pass was cut short, and the
            // check at the top of the loop then ends it.
            rowStart += columns
        }
        rowBuilder = units

        var visiblePos = 0
        // The preference comes from the "o7gw_nativeadallowed" store under the key
        // "nativeAdAllowed". A missing value counts as allowed.
        nativeAdAllowed = if (activity.getSharedPreferences("o7gw_nativeadallowed", 0).getBoolean("nativeAdAllowed", true)) {
            val delegate = BillingDelegate.delegate
            if (delegate != null) !delegate.isReady() else true
        } else {
            false
        }
        rows = ArrayList()
        for (i in this.layoutSettings.indices) {
            // The k-th ICONS setting in layoutSettings gets the k-th built row, as long as built
            // rows remain. ICONS settings left over after the built rows run out get no adapter
            // row.
            if (this.layoutSettings[i].unitType == LayoutUnitType.ICONS && visiblePos < this.rowBuilder.rows.size) {
                this.rows.add(this.rowBuilder.rows[visiblePos++])
                this.rowSettings.add(this.layoutSettings[i])
            } else if (this.layoutSettings[i].unitType == LayoutUnitType.VIDEO) {
                this.rows.add(ArrayList())
                this.rowSettings.add(this.layoutSettings[i])
            }
        }
        // Item ids are the positions themselves (see getItemId). They stay stable only because
        // rows never changes after construction.
        setHasStableIds(true)
    }

    /**
     * Returns the first configured offer that has a non-empty video URL and is still under its
     * impression cap. It returns null only when no offer has a video URL at all.
     */
    fun pickOffer(isPreLoad: Boolean): Offer? {
        for (i in this.config.offers.indices) {
            val offer = this.config.offers[i]
            val videoUrl = offer.videoUrl
            if (videoUrl != null && videoUrl.length > 0) {
                // With isPreLoad set, caps are ignored and the first offer with a video wins.
                if (isPreLoad) {
                    return offer
                }
                val sharedPreferences = activity.getSharedPreferences("o7gw_videoimpcnt", 0)
                // If a "ts" timestamp is stored and is more than 24 hours old, every stored count
                // is cleared. This method itself only reads and clears counts; it never writes
                // them.
                if (sharedPreferences.contains("ts") && System.currentTimeMillis() - sharedPreferences.getLong("ts", 0L) > 86400000) {
                    sharedPreferences.edit().clear().apply()
                }
                val appId = offer.appId
                // The count is stored under the offer's app id and starts at 0 when missing. A
                // null videoCap means no limit. For example, with a cap of 3 and a stored count of
                // 3, the offer is skipped.
                if ((if (sharedPreferences.contains(appId)) sharedPreferences.getInt(appId, 0) else 0) < (offer.videoCap ?: Int.MAX_VALUE)) {
                    return offer
                }
            }
        }
        // When every offer with a video is capped, all counts are cleared and the cap-free pass
        // picks the first offer with a video. The recursion goes at most one level deep.
        return if (isPreLoad) {
            null
        } else {
            activity.getSharedPreferences("o7gw_videoimpcnt", 0).edit().clear().apply()
            pickOffer(true)
        }
    }

    override fun getItemCount(): Int {
        return this.rows.size
    }

    /**
     * Since positions serve as ids, a given id always refers to the same row.
     */
    override fun getItemId(i: Int): Long {
        return i.toLong()
    }

    /**
     * Return values 0 and 1 pick the native ad and video holders in onCreateViewHolder. Any other
     * value, including -1 and 3, falls to the icon container holder there.
     */
    override fun getItemViewType(i: Int): Int {
        val layoutSetting = this.rowSettings.get(i)
        return when (layoutSetting.unitType) {
            LayoutUnitType.VIDEO -> {
                // The first entry of the plan that qualifies decides the type. A NATIVE_AD entry
                // counts only when ads are allowed, a provider id is present and the native ad
                // service is connected; otherwise the walk goes on to a later CP entry. With no
                // match, the result is -1.
                for (plan in layoutSetting.priorityPlan) {
                    if (plan == PriorityPlan.NATIVE_AD && this.nativeAdAllowed && ixbeNiaData.nativeAdProviderId != null && mainApp.nativeAds.isConnected) {
                        return 0
                    }
                    if (plan == PriorityPlan.CP) {
                        return 1
                    }
                }
                -1
            }
            else -> 3
        }
    }

    /**
     * The branch is chosen by the holder's view type: 0 is a native ad, 1 is a video offer, and
     * anything else is an icon row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val itemViewType = holder.itemViewType
        if (itemViewType != 0) {
            if (itemViewType != 1) {
                val wallHolder = holder as IxbeNiaViewHolder
                // Each item view is inflated fresh on every bind. Any child view that the code
                // below does not touch therefore keeps its value from the layout.
                val items = this.rows[i]
                val setting = this.layoutSettings[i]
                wallHolder.items = items
                // The same integer resource that set the slots per icon unit is passed to
                // createView as the column count.
                val columns = wallHolder.itemView.context.resources.getInteger(2131492882)
                wallHolder.bind()
                for (index in 0 until items.size) {
                    val type = items[index].type
                    val inflater = wallHolder.inflater
                    // Reward mini games get their own layout; every other item uses the standard
                    // one.
                    val view = wallHolder.createView(
                        if (type != null &&
                            items[index].type == GWBaseData.ItemType.MINI_GAME &&
                            (items[index] as GWMiniGame).isReward
                        ) inflater.inflate(2131624044, wallHolder.itemView as ViewGroup, false)
                        else inflater.inflate(2131624043, wallHolder.itemView as ViewGroup, false),
                        index,
                        columns
                    )
                    val data = items[index]
                    val itemType = data.type
                    val miniGameType = GWBaseData.ItemType.MINI_GAME
                    if (itemType == miniGameType && (data as GWMiniGame).isReward) {
                        val iconView = view.findViewById<View>(2131428122) as ImageView
                        val outlineView = view.findViewById<View>(2131428399) as OutlineTextView
                        val titleView = view.findViewById<View>(2131428790) as TextView
                        val subtitleView = view.findViewById<View>(2131428791) as TextView
                        (view.findViewById<View>(2131428118) as AppCompatImageView).background =
                            AppCompatResources.getDrawable(view.context, 2131231090)
                        // The reward cell is wired with drag and click handlers and its own text
                        // and icon views. It gets none of the badge or lock handling used for
                        // standard cells.
                        view.setOnTouchListener(DragTouchListener(wallHolder, view, 1))
                        view.setOnClickListener(ClickHandler(wallHolder, 26))
                        val rewardViews = RewardViews()
                        rewardViews.config = wallHolder.ixbeNiaConfig
                        rewardViews.rewardText = titleView
                        rewardViews.timerText = subtitleView
                        rewardViews.icon = iconView
                        rewardViews.outline = outlineView
                        val iconController = wallHolder.tracker
                        // An attach listener fires only on later attach events. If the view is
                        // already attached, the callback is called directly so the reward views
                        // get set up either way.
                        val attachListener = AttachStateListener(iconController, rewardViews)
                        view.addOnAttachStateChangeListener(attachListener)
                        if (view.isAttachedToWindow) {
                            attachListener.onViewAttachedToWindow(view)
                        }
                    } else if (data.type != null) {
                        // Items without a type get the inflated cell but none of this binding.
                        val iconView = view.findViewById<View>(2131428122) as ImageView
                        val nameView = view.findViewById<View>(2131428788) as TextView
                        val badgeView = view.findViewById<View>(2131428120) as AppCompatImageView
                        val notificationView = view.findViewById<View>(2131428119) as AppCompatImageView
                        val eventView = view.findViewById<View>(2131428121) as AppCompatImageView
                        val frameView: View = view.findViewById<View>(2131428118) as AppCompatImageView
                        val levelButton = view.findViewById<View>(2131427518) as AppCompatButton
                        val pointsFrame: View = view.findViewById<View>(2131427896) as FrameLayout
                        val pointsView = pointsFrame.findViewById<View>(2131428789) as GWOutlineTextView
                        val isOffer = data.type == GWBaseData.ItemType.CP
                        val fallbackIcon = 2131231238
                        // Offers and apps load their icon from a URL. A mini game loads a drawable
                        // resource named after its app id, and getIdentifier returns 0 when no
                        // such drawable exists, in which case the icon is left as the layout has
                        // it.
                        if (!isOffer && data.type != GWBaseData.ItemType.APP) {
                            if (data.type == miniGameType) {
                                val appId = data.appId
                                val context: Context = wallHolder.itemView.context as Activity
                                val identifier = context.resources.getIdentifier(appId, "drawable", context.packageName)
                                if (identifier != 0) {
                                    ImageLoadingUtils.loadResource(iconView, identifier, 2131231089, fallbackIcon)
                                }
                            }
                        } else {
                            ImageLoadingUtils.loadUrl(iconView, data.iconUrl, 2131231089, fallbackIcon)
                        }
                        // A saturation of 0 makes a greyscale filter. It is applied below only to
                        // icons of mini games that are locked behind a level.
                        val matrix = ColorMatrix()
                        matrix.setSaturation(0.0f)
                        frameView.background = AppCompatResources.getDrawable(view.context, 2131231090)
                        // A nameless item is made INVISIBLE rather than GONE, so its cell still
                        // takes up grid space.
                        if (data.name != null) {
                            nameView.text = data.name
                            view.visibility = View.VISIBLE
                        } else {
                            view.visibility = View.INVISIBLE
                        }
                        // At this point only offers show the badge. Mini games may show it again
                        // below through their notification flag.
                        if (data.type != miniGameType && data.type != GWBaseData.ItemType.APP) {
                            badgeView.visibility = View.VISIBLE
                        } else {
                            badgeView.visibility = View.INVISIBLE
                        }
                        val isMiniGame = data is GWMiniGame
                        val rewardInfo = if (isMiniGame) (data as GWMiniGame).miniGameRewardData else null
                        // Only mini games that carry reward data show the level and points
                        // overlays; every other item hides the points frame.
                        if (rewardInfo != null) {
                            if (rewardInfo.isShowNotification) {
                                badgeView.setImageDrawable(AppCompatResources.getDrawable(view.context, 2131231088))
                                badgeView.visibility = View.VISIBLE
                            }
                            // An unlock level above 0 shows the level button and greys out the
                            // icon.
                            if (rewardInfo.unlockLevel > 0) {
                                levelButton.background = AppCompatResources.getDrawable(view.context, 2131231086)
                                levelButton.visibility = View.VISIBLE
                                levelButton.text = String.format(rewardInfo.unlockLevel.toString(), Locale.getDefault())
                                iconView.colorFilter = ColorMatrixColorFilter(matrix)
                            } else {
                                iconView.colorFilter = null
                                levelButton.visibility = View.GONE
                            }
                            // The points overlay shows the unlock cost only while no video is
                            // available. When a video is AVAILABLE, the next block gives the frame
                            // a different background and outline color instead.
                            if (rewardInfo.pointsToUnlock > 0 &&
                                rewardInfo.videoState == GWMiniGameRewardData.VideoState.UNAVAILABLE
                            ) {
                                pointsFrame.background = AppCompatResources.getDrawable(view.context, 2131231080)
                                pointsView.text = String.format(rewardInfo.pointsToUnlock.toString(), Locale.getDefault())
                                pointsView.setCompoundDrawablesWithIntrinsicBounds(
                                    AppCompatResources.getDrawable(view.context, 2131231087), null, null, null
                                )
                                pointsView.outlineColor = view.context.resources.getColor(2131099851)
                                pointsFrame.visibility = View.VISIBLE
                                pointsView.visibility = View.VISIBLE
                            }
                            if (rewardInfo.videoState == GWMiniGameRewardData.VideoState.AVAILABLE) {
                                pointsFrame.background = AppCompatResources.getDrawable(view.context, 2131231079)
                                pointsView.outlineColor = view.context.resources.getColor(2131099850)
                                pointsFrame.visibility = View.VISIBLE
                                pointsView.visibility = View.VISIBLE
                            }
                            // With zero points and no video, nothing is shown. A state that is
                            // neither AVAILABLE nor UNAVAILABLE, combined with zero points, leaves
                            // the frame as the layout has it.
                            if (rewardInfo.pointsToUnlock == 0 &&
                                rewardInfo.videoState == GWMiniGameRewardData.VideoState.UNAVAILABLE
                            ) {
                                pointsFrame.visibility = View.GONE
                                pointsView.visibility = View.GONE
                            }
                        } else {
                            pointsFrame.visibility = View.GONE
                            pointsView.visibility = View.GONE
                        }
                        // Event games get their own frame, name color and event icon on top of the
                        // styling above.
                        if (isMiniGame && (data as GWMiniGame).isEventGame) {
                            frameView.background = AppCompatResources.getDrawable(view.context, 2131231091)
                            nameView.setTextColor(view.context.resources.getColor(2131099854))
                            eventView.setImageDrawable(AppCompatResources.getDrawable(view.context, 2131231071))
                            eventView.visibility = View.VISIBLE
                        } else {
                            eventView.visibility = View.INVISIBLE
                        }
                        // For items other than mini games, the badge image depends on the config's
                        // ad label flag. This runs after the mini game notification step, so mini
                        // games keep their notification image.
                        if (wallHolder.ixbeNiaConfig.showAdLabel && data.type != miniGameType) {
                            badgeView.setImageDrawable(AppCompatResources.getDrawable(view.context, 2131231082))
                        } else if (data.type != miniGameType) {
                            badgeView.setImageDrawable(AppCompatResources.getDrawable(view.context, 2131231081))
                        }
                        // A null badge type leaves the notification view as the layout has it.
                        if (data.badgeType != null) {
                            if (data.badgeType == GWBaseData.BadgeType.NOTIFICATION) {
                                notificationView.setImageDrawable(AppCompatResources.getDrawable(view.context, 2131231072))
                                notificationView.visibility = View.VISIBLE
                            } else {
                                notificationView.visibility = View.GONE
                            }
                        }
                        // Standard cells get the same drag handler as reward cells, but their
                        // click listener carries the bound item.
                        view.setOnTouchListener(DragTouchListener(wallHolder, view, 1))
                        view.setOnClickListener(ItemClickListener(6, wallHolder, data))
                    }
                }
            } else {
                // The holder is saved in newsHolder before any check, so it is kept even when the
                // unit ends up hidden.
                val news = holder as IxbeNiaPlayerHolder
                this.newsHolder = news
                val setting = this.layoutSettings[i]
                // Calling pickOffer with false applies the daily impression caps. It returns null
                // only when no configured offer has a video.
                val offer = pickOffer(false)
                // The unit is shown only when the stored game wall session count has reached
                // boardingVideoUnitSession and an offer was found.
                if (config.boardingVideoUnitSession <= activity.getSharedPreferences("o7gw_minigames", 0).getInt("ixbeNiaSession", 0) && offer != null) {
                    news.playerView.setPlayer(player)
                    news.itemView.tag = news
                    val data = GWOfferData()
                    data.setId(offer.id.toString())
                    data.setAppId(offer.appId)
                    data.setActionUrl(offer.actionUrl)
                    data.setClickUrl(offer.clickUrl)
                    val videoUrl = offer.videoUrl
                    data.setVideoUrl(videoUrl)
                    val creativeUrl = offer.videoCreativeUrl
                    data.setCreativeUrl(creativeUrl)
                    data.setImpUrl(offer.impressionUrl)
                    val iconUrl = offer.iconUrl
                    data.setIconUrl(iconUrl)
                    val name = offer.name
                    data.setName(name)
                    data.setPayload(offer.payload)
                    data.setSignature(offer.signature)
                    // The item is built from the chosen offer rather than from rows, which is why
                    // video rows hold empty lists.
                    data.setUnitTypeStr("icon")
                    val list = ArrayList<GWBaseData>()
                    list.add(data)
                    news.items = list
                    news.titleView.text = name
                    val drawable: Drawable? = AppCompatResources.getDrawable(news.itemView.context, R.drawable.game_wall_news_button)
                    val buttonView = news.buttonView
                    buttonView.background = drawable
                    val iconView = news.iconView
                    ImageLoadingUtils.loadUrl(iconView, iconUrl, 2131231089, null)
                    val creativeView = news.creativeView
                    ImageLoadingUtils.loadUrl(creativeView, creativeUrl, 2131231089, null)
                    // One listener is shared by the player view, creative, button and icon, so a
                    // click on any of them is handled the same way.
                    val offerClickListener = OfferClickListener(news, data)
                    news.playerView.setOnClickListener(offerClickListener)
                    creativeView.setOnClickListener(offerClickListener)
                    buttonView.setOnClickListener(offerClickListener)
                    iconView.setOnClickListener(offerClickListener)
                    iconView.isClickable = true
                    buttonView.isClickable = true
                    news.muteButton.setOnClickListener(ClickHandler(news, 27))
                    val playerListener = OfferPlayerListener(news, offer)
                    val newsPlayer: Player = news.player
                    // Every video bind adds a listener to the player, and the player outlives its
                    // holders. Removing the previous listener first keeps rebinds from piling up
                    // listeners that all fire on each event.
                    boundPlayerListener?.let { newsPlayer.removeListener(it) }
                    newsPlayer.addListener(playerListener)
                    boundPlayerListener = playerListener
                    // The video starts muted; the mute button's handler is the only thing here
                    // that can change that.
                    newsPlayer.volume = 0.0f
                    val exoPlayer = player!!
                    val uri = Uri.parse(videoUrl)
                    val userAgent = Util.getUserAgent(activity, "ixbeNiaNewsPlayer")
                    val factory = DefaultDataSourceFactory(activity, userAgent)
                    // The offer's video URL is loaded as an HLS stream with chunkless preparation.
                    // The second argument, true, resets the player's position to the start for the
                    // new source.
                    exoPlayer.setMediaSource(
                        HlsMediaSource.Factory(factory).setAllowChunklessPreparation(true)
                            .createMediaSource(MediaItem.Builder().setUri(uri).build()),
                        true
                    )
                    player!!.prepare()
                    // The stream is prepared but left paused; something outside this bind has to
                    // start playback.
                    player!!.playWhenReady = false
                    news.playerView.requestFocus()
                    news.setItemVisible(true)
                } else {
                    news.setItemVisible(false)
                }
            }
        } else {
            // A native ad unit is shown only after the same session gate as the video unit, and
            // only while the native ad service is connected. In every other case it is hidden.
            val adHolder = holder as OfferViewHolder
            if (config.boardingVideoUnitSession <= activity.getSharedPreferences("o7gw_minigames", 0).getInt("ixbeNiaSession", 0)) {
                // Each non-null holder view is stored under the key for its native ad role, and
                // the show task receives this map. Views that are null are simply left out.
                val map = HashMap<String, View>(8)
                val iconContainer = adHolder.iconContainer
                if (iconContainer != null) {
                    map.put("NativeAdsContainerView", iconContainer)
                }
                val rightContainer = adHolder.rightContainer
                if (rightContainer != null) {
                    map.put("NativeAdsMediaView", rightContainer)
                }
                val icon = adHolder.icon
                if (icon != null) {
                    map.put("NativeAdsIconView", icon)
                }
                val caption = adHolder.caption
                if (caption != null) {
                    map.put("NativeAdsTitleLabel", caption)
                }
                val title = adHolder.title
                if (title != null) {
                    map.put("NativeAdsDescriptionLabel", title)
                }
                val actionButton = adHolder.actionButton
                if (actionButton != null) {
                    map.put("NativeAdsCtaButton", actionButton)
                }
                val leftContainer = adHolder.leftContainer
                if (leftContainer != null) {
                    map.put("NativeAdsAdChoicesView", leftContainer)
                }
                val subtitle = adHolder.subtitle
                if (subtitle != null) {
                    map.put("NativeAdsAdFlagView", subtitle)
                }
                HashMap<String, Any>(1)
                    .put("NativeAdsIsPortrait", adHolder.itemView.context.resources.getBoolean(R.bool.is_tablet))
                val nativeAds = mainApp.nativeAds
                if (nativeAds.isConnected) {
                    (nativeAds.components as AdComponents).eventLog.logRequest("nativeAd")
                    // The request is logged first, and then the show task is launched on the
                    // loader's own scope and dispatcher, with the callbacks and the view map.
                    val action = NativeAdAction(nativeAds, 4)
                    val firstHandler = AdEventHandler(3)
                    val secondHandler = AdEventHandler(4)
                    val loader = nativeAds.loader as NativeAdLoader
                    val callbacks = NativeAdCallbacks(action, 3, firstHandler, secondHandler)
                    loader.scope.launch(loader.dispatcher, block = ShowNativeAdTask(loader, callbacks, map))
                    // When the call-to-action button is visible at this point, its text moves to
                    // the styled badge, the badge gets its own click handler, and the button is
                    // hidden.
                    if (actionButton.visibility == View.VISIBLE) {
                        val text = actionButton.text
                        val badge = adHolder.badge
                        badge.text = text
                        badge.includeFontPadding = activity.resources.getBoolean(R.bool.badge_text_padding)
                        badge.background = AppCompatResources.getDrawable(activity, R.drawable.game_wall_news_button)
                        badge.setOnClickListener(ClickHandler(adHolder, 24))
                        badge.visibility = View.VISIBLE
                        actionButton.visibility = View.GONE
                    }
                    // Returning here skips the hide call below, which only runs when the gate
                    // fails or the service is not connected.
                    adHolder.setItemVisible(true)
                    return
                }
            }
            adHolder.setItemVisible(false)
        }
    }

    /**
     * Builds a holder for each view type that getItemViewType returns; the holder is then filled
     * by onBindViewHolder.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        when (i) {
            // The native ad holder carries a single external item that holds the provider id, and
            // the bind later fills its views through the ad service.
            0 -> {
                val inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.game_wall_share, viewGroup, false)
                val providerId = this.ixbeNiaData.nativeAdProviderId
                val vAsset = OfferViewHolder(inflate)
                vAsset.root = inflate
                vAsset.icon = inflate.findViewById<View>(R.id.icon) as ImageView
                vAsset.caption = inflate.findViewById<View>(R.id.caption) as TextView
                vAsset.title = inflate.findViewById<View>(R.id.headline) as TextView
                inflate.findViewById<View>(2131427925) as LinearLayout
                val subtitle = inflate.findViewById<View>(R.id.subtitle) as TextView
                vAsset.subtitle = subtitle
                vAsset.actionButton = inflate.findViewById<View>(R.id.action_button) as Button
                vAsset.leftContainer = inflate.findViewById<View>(R.id.left_icons_container) as LinearLayout
                vAsset.rightContainer = inflate.findViewById<View>(R.id.right_icons_container) as LinearLayout
                vAsset.iconContainer = inflate.findViewById<View>(R.id.media_container) as LinearLayout
                vAsset.badge = inflate.findViewById<View>(R.id.badge) as OutlineTextView
                val gWExternalData = GWExternalData(providerId)
                val gWBaseData = ArrayList<GWBaseData>()
                gWBaseData.add(gWExternalData)
                vAsset.items = gWBaseData
                // For example, a 1080-pixel-wide screen gives a media area 1080 wide and 607 high.
                val pixels = inflate.context.resources.displayMetrics.widthPixels
                // 16:9 media area across the full screen width
                val i2 = (pixels * 9.0f).toInt() / 16
                val obj = vAsset.rightContainer.layoutParams as LinearLayout.LayoutParams
                obj.height = i2
                obj.width = pixels
                val outlineTextView = vAsset.badge
                outlineTextView.setIncludeFontPadding(vAsset.itemView.context.getResources().getBoolean(R.bool.badge_text_padding))
                outlineTextView.setBackground(AppCompatResources.getDrawable(vAsset.itemView.context, R.drawable.game_wall_news_button))
                // INVISIBLE keeps the label's space in the layout, so the ad unit keeps the same
                // height whether or not the label is shown.
                if (this.config.showAdLabel) {
                    subtitle.setVisibility(View.VISIBLE)
                } else {
                    subtitle.setVisibility(View.INVISIBLE)
                }
                return vAsset
            }
            1 -> {
                // The player is built once and shared. Every video holder receives the same
                // instance, and the video bind uses it too.
                if (this.player == null) {
                    this.player = ExoPlayer.Builder(this.activity).build()
                }
                val ixbeNiaConfig = this.config
                val inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.game_wall_news, viewGroup, false)
                val exoPlayer = this.player!!
                viewHolder = IxbeNiaPlayerHolder(inflate2, ixbeNiaConfig, this.recyclerLayout, exoPlayer, this)
            }
            else -> {
                // Tablets get a single-column holder, matching the one-column grouping used when
                // rows were built. Phones get a split holder with left and right columns.
                if (this.isTablet) {
                    val inflate3 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.game_wall_container, viewGroup, false)
                    val ixbeNiaConfig2 = this.config
                    val kList = this.recyclerLayout
                    val gAPresenter = this.presenter
                    viewHolder = SingleColumnIxbeNiaHolder(inflate3, ixbeNiaConfig2, kList, this, gAPresenter)
                } else {
                    val inflate4 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.game_wall_container, viewGroup, false)
                    val ixbeNiaConfig3 = this.config
                    val kList2 = this.recyclerLayout
                    val gAPresenter2 = this.presenter
                    val splitHolder = SplitIxbeNiaHolder(inflate4, ixbeNiaConfig3, kList2, this, gAPresenter2)
                    splitHolder.leftColumn = inflate4.findViewById<View>(R.id.game_wall_left_column) as LinearLayout
                    splitHolder.rightColumn = inflate4.findViewById<View>(R.id.game_wall_right_column) as LinearLayout
                    viewHolder = splitHolder
                }
            }
        }
        return viewHolder
    }
}
