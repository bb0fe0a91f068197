/*
 * Shows the share-video overlay over the game activity and routes the user's choice of share
 * target. inflateAndShow inflates the layout into a host container, binds its views, builds a
 * video/mp4 SEND intent and adds one button per platform that an installed app can receive, then
 * pauses the game and registers the overlay as a pending dialog and as an event listener. Taps
 * lead to shareToTarget or shareToGallery, which either show a no-network dialog and store the
 * request in pendingPermission, or call showPreviewImage, which shows the progress state and
 * starts encoding on a background thread. handleBackPress steps back one level at a time, and
 * hidePanel undoes every registration made by inflateAndShow. inflateAndShow must run before any
 * method that touches viewBinding or the controllers.
 */
package app.ads10

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBindings
import app.ads.bidding.AdBridge
import app.billing4.AnalyticsLogger
import app.banner2.SafeArea
import app.banner2.ObstructionsAccess
import app.bindings.ProgressPanel
import app.bindings.ProgressRow
import app.bindings.ProgressViews
import app.bootstrap.RemoteConfig
import app.callbacks.ShareCallback
import events.EventListener2
import app.flags.Flags
import app.calrivo.IxbeNiaConfigListener
import app.obstructions.ObstructionsController
import loading.AssetCheckState
import loading.ActionRunnable as DispatchTask
import app.overlay.FallbackController
import loading.HostHolder
import loading.LoadingState
import loading.ProgressState
import app.overlay.ShareTarget
import loading.TouchHandler
import app.clip.LoopThread
import app.clip.SurfaceRenderer
import app.remoteconfig.AppConfig
import app.state.ProgressListener
import app.ad.listener.DispatchTask as ShareTask
import app.lifecycle2.UtilsHolder
import app.ui.SystemBars
import ads3.AdPreferences
import com.ixtenix.gingersbirthday.GingersBirthdayApplication
import com.ixtenix.gingersbirthday.Main
import com.ixtenix.talkingfriends.gui.O7ImageButton
import com.ixtenix.talkingfriends.gui.O7ProgressBar
import com.ixtenix.talkingfriends.gui.view.sharinglist.SharingListObject
import java.util.Arrays
import java.util.LinkedList
import java.util.Locale
import kotlinx.coroutines.flow.StateFlow

/**
 * The host shows and hides it as a LoadingState through onShow and onHide; it also listens for
 * eventBus event -1, for progress callbacks (used to reapply insets), and for lifecycle events
 * while shown.
 */
class SharingOverlay(val hostActivity: Main, @JvmField val activity: Main) : LoadingState(), EventListener2, ProgressListener, DefaultLifecycleObserver {

    /**
     * The cast throws ClassCastException if the application's uiData is of another type.
     */
    @JvmField
    val appState: PlayerUiData = GingersBirthdayApplication.uiData as PlayerUiData
    /**
     * Assigned only in inflateAndShow; any read before the first show throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: ProgressViews
    /** The overlay's inflated view while it is shown. */
    var view: View? = null
    /**
     * Built at construction, so appState.lifecycleHelper must already be non-null; inflateAndShow
     * starts it and hidePanel cancels and clears its job.
     */
    internal val loader = ObstructionsController(
        appState.lifecycleHelper!!,
        appState,
        IxbeNiaConfigListener(this, 1)
    )
    /**
     * Set when a share is blocked for lack of network; the next event -1 then clears it instead of
     * sending the analytics report.
     */
    var awaitingPermission = false
    /**
     * When true, the next event -1 only resets this flag.
     */
    @JvmField
    var ignoreEvent = false
    /**
     * Created in inflateAndShow and put in appState.pendingDialogs; hidePanel dereferences it with
     * !!, so it must still be set there.
     */
    var dismissListener: HostHolder? = null
    var wasDismissed = false
    @JvmField
    var overlayController: ProgressState? = null
    var shareController: AssetCheckState? = null
    var fallbackController: FallbackController? = null
    /**
     * Sub-overlay that back closes first; shareToGallery sets it to shareController, and a preview
     * without app info uses its index as the image resource.
     */
    var previousOverlay: LoadingState? = null
    lateinit var shareIntent: Intent
    /**
     * Platforms from saved preferences or a fallback list; inflateAndShow filters them against the
     * apps that resolve shareIntent.
     */
    var videoList: LinkedList<SharingListObject>? = null
    /**
     * Used both to list apps that accept shareIntent and to load their labels and icons.
     */
    val packageManager: PackageManager = activity.packageManager
    var videoUri: Uri? = null
    /** The exported clip's path: the recorder's output file. */
    val videoPath: String? get() = SurfaceRenderer.getInstance().lastClip?.path
    var shareCallback: ShareCallback? = null
    var pendingAction: ShareTask? = null
    @JvmField
    var thumbnailPending = false
    /**
     * Created on the first showPreviewImage and kept afterwards, since hidePanel does not clear
     * it.
     */
    @JvmField
    var retryAction: AdBridge? = null
    /**
     * Request stored when the network was missing: first is 1 for a target share with its name and
     * app info, or 2 for a gallery save with no payload.
     */
    var pendingPermission: Pair<Int, Pair<String, ResolveInfo?>?>? = null

    // The game activity's permission result reaches this overlay under these names.
    var secondarySurfaces: Pair<Int, Pair<String, ResolveInfo?>?>?
        get() = pendingPermission
        set(value) { pendingPermission = value }
    /**
     * Same storage as pendingAction, the share task built by shareToTarget.
     */
    var currentOverlay: ShareTask?
        get() = pendingAction
        set(value) { pendingAction = value }
    val loadingView: AssetCheckState? get() = shareController
    val context: Context get() = activity
    /** Set while a gallery save waits for the storage permission. */
    var retryPending = false

    /**
     * These three entry points only forward their arguments to shareToTarget, shareToGallery and
     * showPreviewImage.
     */
    fun shareMediaUri(str: String, info: ResolveInfo?) = shareToTarget(str, info)

    fun startSharingListener() = shareToGallery()

    fun shareMedia(info: ResolveInfo?) = showPreviewImage(info)

    /**
     * Registered in bannerController.listeners by inflateAndShow; the progress value is ignored
     * and the current safe area is reapplied so the banner offset is picked up again.
     */
    override fun onProgress(progress: Int) {
        applyLayoutInsets(ObstructionsAccess.forActivity(activity).safeAreaFlow.value)
    }

    /**
     * Synchronized on this instance with onShow, so a hide cannot interleave with a show;
     * screenTracker must be non-null.
     */
    @Synchronized
    override fun onHide() {
        hidePanel()
        hostActivity.screenTracker!!.onScreenClosed("ShareVideo")
    }

    /**
     * Returns inflateAndShow's result; the menu-open tracking call runs even when that result is
     * false.
     */
    @Synchronized
    override fun onShow(): Boolean {
        val r0 = inflateAndShow()
        hostActivity.menuTracker.onMenuOpened("recorderMenu")
        return r0
    }

    /**
     * The background is replaced with a new BitmapDrawable built from a bitmap of the old one
     * before the button joins the button row.
     */
    fun addShareButton(button: O7ImageButton) {
        val bitmap = AnalyticsLogger.drawableToBitmap(button.getBackground())
        button.setBackgroundDrawable(BitmapDrawable(this.activity.getResources(), bitmap))
        viewBinding.panel.buttonList.addView(button)
    }

    /**
     * With a null safeArea all insets are 0 and only the banner offset remains at the top; e.g.
     * inset top 24 and offset 50 give a top margin and padding of 74.
     */
    fun applyLayoutInsets(safeArea: SafeArea?) {
        val safeTop = appState.bannerController!!.getOffset()
        val insetTop = safeArea?.top ?: 0
        val insetBottom = safeArea?.bottom ?: 0
        val topMargin = insetTop + safeTop
        // Only the layout without optionalContainer gets these margins and padding; when it is
        // present this method changes nothing.
        if (viewBinding.optionalContainer == null) {
            val layoutParams = viewBinding.backgroundView.getLayoutParams() as RelativeLayout.LayoutParams
            layoutParams.setMargins(
                safeArea?.left ?: 0,
                topMargin,
                safeArea?.right ?: 0,
                insetBottom
            )
            viewBinding.backgroundView.setLayoutParams(layoutParams)
            // Both sides get the larger side inset: left 0 and right 48 pad 48 on each side,
            // keeping the content symmetric.
            val maxSide = Math.max(safeArea?.left ?: 0, safeArea?.right ?: 0)
            viewBinding.panel.container.setPadding(maxSide, topMargin, maxSide, safeArea?.bottom ?: 0)
        }
    }

    /**
     * Switches from the button list to the progress state: activates overlayController, sets its
     * text and image, hides the content panel, marks the recorder listener as encoding and runs
     * DispatchTask on a new thread.
     */
    fun showPreviewImage(info: ResolveInfo?) {
        thumbnailPending = false
        if (retryAction == null) {
            retryAction = AdBridge(this, 20)
        }
        overlayController!!.activate()
        overlayController!!.presenter.panel.row.bar.setProgressText(2132018281)
        // With app info, its icon is rescaled to a square whose side is the intrinsic height of a
        // drawable named by a string resource, halved when the boolean resource is true.
        if (info != null) {
            val icon = AnalyticsLogger.drawableToBitmap(info.loadIcon(packageManager))
            val w = icon.getWidth()
            val h = icon.getHeight()
            val targetH: Float = if (activity.getResources().getBoolean(2131034147)) {
                (activity.getResources().getDrawable(
                    activity.getResources().getIdentifier(
                        activity.getString(2132018279),
                        "drawable",
                        activity.getPackageName()
                    )
                ).getIntrinsicHeight() / 2).toFloat()
            } else {
                activity.getResources().getDrawable(
                    activity.getResources().getIdentifier(
                        activity.getString(2132018279),
                        "drawable",
                        activity.getPackageName()
                    )
                ).getIntrinsicHeight().toFloat()
            }
            // Separate scales make the result square: a 96×72 icon with targetH 48 scales by 0.5
            // and about 0.667, giving 48×48.
            val scaleX = targetH / w
            val scaleY = targetH / h
            val matrix = Matrix()
            matrix.postScale(scaleX, scaleY)
            val bitmap = Bitmap.createBitmap(icon, 0, 0, w, h, matrix, true)
            overlayController!!.imageView.setImageDrawable(BitmapDrawable(activity.getResources(), bitmap))
        } else {
            // Without app info, as on the gallery path, previousOverlay must be non-null because
            // its index is used as the drawable resource.
            overlayController!!.imageView.setImageResource(previousOverlay!!.index)
        }
        viewBinding.panel.contentPanel.setVisibility(View.GONE)
        // The recorder listener must exist; the flag is set before the thread starts, so the
        // thread sees encoding already on.
        SurfaceRenderer.getInstance().listener!!.encoding = true
        Thread(DispatchTask(this, 1)).start()
    }

    /**
     * Undoes inflateAndShow and drops per-show references. view and dismissListener are
     * dereferenced with !!, so a second call without a new show in between throws.
     */
    fun hidePanel() {
        GingersBirthdayApplication.uiData.lifecycle.removeObserver(this)
        this.view!!.setVisibility(View.GONE)
        // Stop the running recording session only once
        if (!Flags.recordingStopped) {
            Flags.recordingStopped = true
            if (Flags.activeSession != null) {
                val encoder = SurfaceRenderer.getInstance().listener!!.segmentWriter.renderTask
                if (encoder != null) {
                    encoder.stopped = true
                    LoopThread(encoder, true).start()
                }
            }
        }
        val inputManager = activity.getSystemService("input_method") as InputMethodManager
        val token = this.view!!.getWindowToken()
        inputManager.hideSoftInputFromWindow(token, 0)
        // Resuming and removing the pending dialog go through the HostHolder's host, under the
        // same pendingDialogs lock inflateAndShow takes when adding.
        val listener = dismissListener!!
        listener.host.appState.resumeGame()
        val appState = listener.host.appState
        synchronized(appState.pendingDialogs) {
            appState.pendingDialogs.remove(listener)
        }
        val viewGroup = activity.findViewById<ViewGroup>(2131428694)
        this.view!!.setOnTouchListener(null)
        viewGroup.setOnTouchListener(null)
        this.viewBinding.backgroundView.setOnTouchListener(null)
        this.viewBinding.panel.cancelButton.setOnTouchListener(null)
        // The child with this id is removed only when the container has children and the child is
        // found.
        if (viewGroup.getChildCount() > 0) {
            val findViewById = activity.findViewById<View>(2131428558)
            if (findViewById != null) {
                viewGroup.removeView(findViewById)
            }
        }
        // The next show builds new controllers; retryAction, videoList and shareIntent are kept.
        this.view = null
        this.overlayController = null
        this.shareController = null
        this.fallbackController = null
        this.previousOverlay = null
        this.shareCallback = null
        this.pendingAction = null
        this.dismissListener = null
        this.pendingPermission = null
        this.appState.eventBus.removeListener(-1, this)
        val job = loader.job
        if (job != null) {
            job.cancel()
        }
        loader.job = null
        this.appState.bannerController!!.listeners.remove(this)
    }

    /**
     * Returns true only when the overlay is not active; otherwise it consumes the press by closing
     * one level: the progress state first, then an active previousOverlay, else the whole overlay.
     */
    fun handleBackPress(): Boolean {
        if (!this.active) {
            return true
        }
        SystemBars.configureActivitySystemBars(activity, activity.getWindow().getDecorView())
        this.wasDismissed = true
        // Same one-time stop as in hidePanel; whichever runs first stops the session.
        if (!Flags.recordingStopped) {
            Flags.recordingStopped = true
            if (Flags.activeSession != null) {
                val encoder = SurfaceRenderer.getInstance().listener!!.segmentWriter.renderTask
                if (encoder != null) {
                    encoder.stopped = true
                    LoopThread(encoder, true).start()
                }
            }
        }
        // Leaving the progress state returns to the scrolled-to-top button list.
        if (this.overlayController!!.active) {
            this.overlayController!!.deactivate()
            showContentPanel()
            return false
        }
        val overlay = this.previousOverlay
        // No active sub-overlay, so the overlay itself is deactivated.
        if (overlay == null || !overlay.active) {
            return if (!this.active) {
                true
            } else {
                deactivate()
                false
            }
        }
        val inputManager = activity.getSystemService("input_method") as InputMethodManager
        val token = this.view!!.getWindowToken()
        inputManager.hideSoftInputFromWindow(token, 0)
        this.previousOverlay!!.deactivate()
        showContentPanel()
        return false
    }

    /**
     * Without network, shows dialog -9 and stores (1, (name, info)) in pendingPermission.
     * Otherwise builds a ShareTask carrying the platform's promo text; the preview starts at once
     * only for GALLERY or when all platforms are enabled, else only pendingAction is set.
     */
    fun shareToTarget(str: String, info: ResolveInfo?) {
        if (!AnalyticsLogger.isNetworkAvailable(this.activity)) {
            this.appState.createDialogById(-9)
            this.awaitingPermission = true
            this.pendingPermission = Pair(1, Pair(str, info))
            return
        }
        val sharingPromoText = RemoteConfig.getSharingPromoText("video", str)
        this.pendingAction = ShareTask(this, str, sharingPromoText, info, 8)
        // The match ignores case, so "gallery" also starts the preview.
        if (str.equals("GALLERY", ignoreCase = true) || AppConfig.getInstance().remoteSettings().sharingSettings().allPlatformsEnabled) {
            showPreviewImage(info)
        }
    }

    /**
     * Clears pendingAction first so no earlier target share remains; without network it stores (2,
     * null), else shareController becomes the previous overlay and the preview runs with no app,
     * using that overlay's index as its image.
     */
    fun shareToGallery() {
        pendingAction = null
        if (!AnalyticsLogger.isNetworkAvailable(this.activity)) {
            this.appState.createDialogById(-9)
            this.awaitingPermission = true
            this.pendingPermission = Pair<Int, Pair<String, ResolveInfo?>?>(2, null)
            return
        }
        this.previousOverlay = this.shareController
        val obj = SharingListObject.getSharingPlatformsDictionary().get("GALLERY") as String
        showPreviewImage(null as ResolveInfo?)
    }

    /**
     * Scrolls the button list to its top, shows it, and reapplies the activity's system bar setup.
     */
    fun showContentPanel() {
        this.viewBinding.panel.scrollView.scrollTo(0, 0)
        this.viewBinding.panel.contentPanel.setVisibility(View.VISIBLE)
        this.viewBinding.panel.contentPanel.requestLayout()
        SystemBars.configureActivitySystemBars(activity, activity.getWindow().getDecorView())
    }

    /**
     * Returns false without inflating when the host container already has a child; the lifecycle
     * observer is added before that check, so it is registered even then.
     */
    fun inflateAndShow(): Boolean {
        GingersBirthdayApplication.uiData.lifecycle.addObserver(this)
        val viewGroup = activity.findViewById<ViewGroup>(2131428694)
        if (viewGroup.getChildCount() > 0) {
            return false
        }
        val viewGroup2 = activity.findViewById<ViewGroup>(2131428694)
        // Inflating with a parent attaches the layout and returns the parent, so view is the host
        // container itself and must be a RelativeLayout for the cast at the binding below.
        val inflate = activity.getLayoutInflater().inflate(2131624291, viewGroup2)
        this.view = inflate
        val view = inflate
        // Each required view is looked up under its parent and a missing one throws
        // NullPointerException naming its resource; view9 and view2 must also be RelativeLayouts
        // for their casts.
        val imageView = ViewBindings.findChildViewById<ImageView>(view, 2131428542) ?: throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131428542))
        val view2 = ViewBindings.findChildViewById<View>(view, 2131428549) ?: throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131428549))
        val view3 = ViewBindings.findChildViewById<TextView>(view2, 2131428543) ?: throw NullPointerException("Missing required view with ID: " + view2.getResources().getResourceName(2131428543))
        val view4 = ViewBindings.findChildViewById<LinearLayout>(view2, 2131428544) ?: throw NullPointerException("Missing required view with ID: " + view2.getResources().getResourceName(2131428544))
        val view5 = ViewBindings.findChildViewById<LinearLayout>(view2, 2131428545) ?: throw NullPointerException("Missing required view with ID: " + view2.getResources().getResourceName(2131428545))
        val view6 = ViewBindings.findChildViewById<LinearLayout>(view2, 2131428546) ?: throw NullPointerException("Missing required view with ID: " + view2.getResources().getResourceName(2131428546))
        val view7 = ViewBindings.findChildViewById<ScrollView>(view2, 2131428547) ?: throw NullPointerException("Missing required view with ID: " + view2.getResources().getResourceName(2131428547))
        val view8 = ViewBindings.findChildViewById<LinearLayout>(view2, 2131428551) ?: throw NullPointerException("Missing required view with ID: " + view2.getResources().getResourceName(2131428551))
        val view9 = ViewBindings.findChildViewById<View>(view2, 2131428553) ?: throw NullPointerException("Missing required view with ID: " + view2.getResources().getResourceName(2131428553))
        val view10 = ViewBindings.findChildViewById<ImageView>(view9, 2131428368) ?: throw NullPointerException("Missing required view with ID: " + view9.getResources().getResourceName(2131428368))
        val view11 = ViewBindings.findChildViewById<ProgressBar>(view9, 2131428369) ?: throw NullPointerException("Missing required view with ID: " + view9.getResources().getResourceName(2131428369))
        val view12 = ViewBindings.findChildViewById<TextView>(view9, 2131428370) ?: throw NullPointerException("Missing required view with ID: " + view9.getResources().getResourceName(2131428370))
        val view13 = ViewBindings.findChildViewById<ImageView>(view9, 2131428552) ?: throw NullPointerException("Missing required view with ID: " + view9.getResources().getResourceName(2131428552))
        val view14 = ViewBindings.findChildViewById<O7ProgressBar>(view9, 2131428554) ?: throw NullPointerException("Missing required view with ID: " + view9.getResources().getResourceName(2131428554))
        val view15 = ViewBindings.findChildViewById<TextView>(view9, 2131428555) ?: throw NullPointerException("Missing required view with ID: " + view9.getResources().getResourceName(2131428555))
        val row = ProgressRow(view9 as RelativeLayout, view13, view14, view15)
        val view16 = ViewBindings.findChildViewById<View>(view2, 2131428556) ?: throw NullPointerException("Missing required view with ID: " + view2.getResources().getResourceName(2131428556))
        val textView = ViewBindings.findChildViewById<TextView>(view16, 2131428559)
        if (textView == null) {
            throw NullPointerException("Missing required view with ID: " + view16.getResources().getResourceName(2131428559))
        }
        val view17 = ViewBindings.findChildViewById<TextView>(view2, 2131428557) ?: throw NullPointerException("Missing required view with ID: " + view2.getResources().getResourceName(2131428557))
        val panel = ProgressPanel(
            view2 as RelativeLayout,
            view3,
            view4,
            view5,
            view6,
            view7,
            view8,
            row,
            view17
        )
        // The only optional view; when it is null, applyLayoutInsets applies margins and padding.
        val relativeLayout = ViewBindings.findChildViewById<RelativeLayout>(view, 2131428550)
        this.viewBinding = ProgressViews(view as RelativeLayout, imageView, panel, relativeLayout)
        val playerUiData = this.appState
        // Banner callbacks and the loader are registered before the first insets are applied, and
        // hidePanel removes both.
        playerUiData.bannerController!!.listeners.add(this)
        this.loader.start()
        applyLayoutInsets(ObstructionsAccess.forActivity(activity).safeAreaFlow.value)
        val appCompatTextView = this.viewBinding.panel.titleText
        // Title and cancel text are uppercased with the default locale.
        appCompatTextView.setText(appCompatTextView.getText().toString().uppercase(Locale.getDefault()))
        // Controllers are built only after viewBinding is set, since ProgressState takes it.
        this.overlayController = ProgressState(this, this.viewBinding)
        this.shareController = AssetCheckState(this)
        this.fallbackController = FallbackController(this)
        this.videoList = SharingListObject.getVideoListFromGridDataOrUseFallback(
            AdPreferences.getAppPreferences(this.activity.getApplicationContext())
        )
        this.shareCallback = ShareCallback(this, this.activity)
        val textA = RemoteConfig.getSharingPromoText("video", "MAILSUBJECT")
        val textB = RemoteConfig.getSharingPromoText("video", "default")
        // The SEND intent carries subject, title, text and sms_body extras with type video/mp4;
        // the package manager uses it to find apps that can receive a shared video.
        this.shareIntent = Intent("android.intent.action.SEND").putExtra("android.intent.extra.SUBJECT", textA)
        this.shareIntent.putExtra("android.intent.extra.TITLE", textB)
        this.shareIntent.putExtra("android.intent.extra.TEXT", textB)
        this.shareIntent.putExtra("sms_body", textB)
        this.shareIntent.setType("video/mp4")
        this.shareIntent.addFlags(524288)
        // TouchHandler instances differ by their second argument: 0 for the background, 1 for the
        // cancel button, 2 for the gallery button.
        val touchHandler = TouchHandler(this, 0)
        this.viewBinding.backgroundView.setOnTouchListener(touchHandler)
        val b2 = this.viewBinding.panel.cancelButton
        b2.setText(b2.getText().toString().uppercase(Locale.getDefault()))
        val touchHandler2 = TouchHandler(this, 1)
        this.viewBinding.panel.cancelButton.setOnTouchListener(touchHandler2)
        val select = AppConfig.getInstance().remoteSettings().sharingSettings().allPlatformsEnabled
        val linkedList = this.videoList
        val intent = this.shareIntent
        val pm = this.packageManager
        // Maps each platform key to the matching resolved app, or to null when none matched.
        val filterByIntentsList = SharingListObject.filterByIntentsList(linkedList, pm.queryIntentActivities(intent, 0))
        for (key in filterByIntentsList.keys) {
            // A platform gets a button only when all platforms are enabled or it is GALLERY; in
            // the China flavor it must also be in CN_SHARING_PACKAGES.
            if (select || (key.first as String).equals("GALLERY", ignoreCase = true)) {
                if (UtilsHolder.isChinaFlavor(activity)) {
                    val asList = Arrays.asList(*SharingListObject.CN_SHARING_PACKAGES)
                    if (!asList.contains(key.first)) {
                        continue
                    }
                }
                val info = filterByIntentsList.get(key)
                var obj: O7ImageButton? = null
                // Without a matching app only GALLERY gets a built-in button; any other key is
                // skipped.
                if (info == null) {
                    if ((key.first as String).equals("GALLERY", ignoreCase = true)) {
                        val touchHandler3 = TouchHandler(this, 2)
                        val inflate2 = View.inflate(this.activity, 2131624292, null)
                        obj = inflate2 as O7ImageButton
                        obj.setTextAndDrawable(2132018278, 2131231487)
                        obj.setOnTouchListener(touchHandler3)
                    }
                    if (obj != null) {
                        addShareButton(obj)
                    }
                } else {
                    // A resolved app gets a button with its label and its icon at the left,
                    // bounded by drawableBounds of the button background; taps go to a ShareTarget
                    // for that key.
                    val obj2 = ShareTarget(this, key, info)
                    val inflate3 = View.inflate(this.activity, 2131624292, null)
                    val button = inflate3 as O7ImageButton
                    button.setTextAndDrawable(0, 0)
                    button.setOnTouchListener(obj2)
                    val loadLabel = info.loadLabel(pm)
                    val loadIcon = info.loadIcon(pm)
                    button.setText(loadLabel)
                    loadIcon.setBounds(AnalyticsLogger.drawableBounds(button.getBackground()))
                    button.setCompoundDrawables(loadIcon, null, null, null)
                    addShareButton(button)
                }
            }
        }
        // Set here, so dismissListener stays non-null for the rest of this show and for hidePanel.
        this.dismissListener = HostHolder(this)
        this.previousOverlay?.deactivate()
        showContentPanel()
        this.view!!.setVisibility(View.VISIBLE)
        viewGroup.setVisibility(View.VISIBLE)
        val dismissListener = this.dismissListener
        val appState1 = dismissListener!!.host.appState
        val listener = dismissListener.host.dismissListener!!
        // The contains check keeps the entry from being added twice on repeated shows; hidePanel
        // removes it under the same lock.
        synchronized(appState1.pendingDialogs) {
            if (!appState1.pendingDialogs.contains(listener)) {
                appState1.pendingDialogs.add(listener)
            }
        }
        // The game pauses and event -1 is subscribed only after the overlay is fully built;
        // hidePanel resumes and unsubscribes.
        this.appState.pauseGame()
        this.appState.eventBus.addListener(-1, this)
        return true
    }

    /**
     * These lifecycle callbacks only forward to DefaultLifecycleObserver's empty defaults; the
     * observer is added in inflateAndShow and removed in hidePanel.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    /**
     * Only event -1 is handled, and ignoreEvent is checked first. When it is set, it is cleared
     * and nothing else happens; otherwise a set awaitingPermission is cleared, and only when both
     * are false is the report sent. Example: after a no-network share, the first -1 clears
     * awaitingPermission and the second reports.
     */
    override fun onEvent(eventId: Int, obj: Any?) {
        if (eventId == -1) {
            if (!this.ignoreEvent) {
                if (!this.awaitingPermission) {
                    this.appState.analyticsHelper!!.report()
                } else {
                    this.awaitingPermission = false
                }
            } else {
                this.ignoreEvent = false
            }
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }
}
