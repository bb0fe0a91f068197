/*
 * Shows one promo news entry as a swipeable carousel with a radio-dot page indicator, a close
 * button and previous/next arrows, and records the display with the manager that owns the entry.
 * All setup runs in the constructor: it reads the loader's current request, and if that request
 * has uncached items it builds the adapter, pager, dots and buttons, schedules delayed unlocks and
 * starts the safe-area job. bindItem takes the presenter of the page on screen, resizes the
 * controls the first time through resizeViews and starts that page's video when it is ready.
 * dismiss is the single teardown path: it stops the player, detaches the view, drops the adapter
 * and cancels the job.
 */
package news.media

import android.graphics.Color
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.graphics.drawable.StateListDrawable
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.ads10.GameActivityBase
import app.ads8.AdEventHandler
import app.ads8.AutoNewsManager
import app.banner2.ObstructionsAccess
import app.bridge.MultiActionLambda
import app.talbevio.TalbeVioContext
import app.talbevio.TalbeVioManager
import app.obstructions.ObstructionsController
import app.promo2.NewsData
import app.promo2.NewsGridController
import app.promo2.PanelController
import app.promo2.PrecacheManager
import app.services2.ComponentHolder
import app.session2.SessionManager2
import com.google.android.gms.internal.atv_ads_framework.s0_2
import com.ixtenix.promo.news.ui.viewpager.NewsViewPager
import app.news.carousel.CarouselAdapter

class NewsPromoController(
	val context: GameActivityBase,
	val host: NewsGridController,
	val rootView: View,
	@JvmField val newsManager: AdEventHandler
) : View.OnClickListener, View.OnTouchListener {

	/**
	 * Taken from promoLoader.currentRequest when the controller is built; its c_3 is cast to
	 * NewsData for every display setting read in this class.
	 */
	@JvmField val entry: s0_2
	/**
	 * When this list is empty, only the root view's removal runs, so none of the lateinit fields
	 * below are ever assigned.
	 */
	val items: ArrayList<*>
	val dotSpacing: Int
	@JvmField var adapter: CarouselAdapter? = null
	lateinit var viewPager: NewsViewPager
	/**
	 * Holds one radio button per adapter item, indexed by page.
	 */
	lateinit var dots: Array<RadioButton?>

	lateinit var fadeAnimation: Animation
	lateinit var closeButton: AppCompatImageView
	lateinit var prevButton: AppCompatImageView
	lateinit var nextButton: AppCompatImageView

	/**
	 * The views and the spacing that the safe-area insets move (MultiActionLambda kind 17): the
	 * close button at the top end, the previous and next buttons at the sides.
	 */
	val titleView: View get() = closeButton
	val startView: View get() = prevButton
	val endView: View get() = nextButton
	val margin: Int get() = dotSpacing

	var currentItem: NewsItemPresenter? = null

	/** The page on screen, as the promo news's resume reads its state. */
	val currentPage: NewsItemPresenter? get() = currentItem
	/** The carousel's adapter, as the resume reads which item it shows (selectedIndex). */
	val layout: CarouselAdapter get() = adapter!!
	/** The grid's panel of this news's pipeline, as the grid dismisses it: manual news, auto news or cross promo. */
	val panel: PanelController
		get() = when (newsManager.promoLoader) {
			is TalbeVioManager -> host.orchestrator!!
			is AutoNewsManager -> host.controller!!
			else -> host.rocketController!!
		}
	/**
	 * Makes resizeViews scale the controls only once, and nothing shown resets it, so every later
	 * call to resizeViews leaves them alone.
	 */
	var marginsApplied = false

	/**
	 * onClick forwards a content click only while this is true and clears it first, so each arming
	 * yields at most one forwarded click.
	 */
	@JvmField var actionPending = false
	var compactMode = false

	/**
	 * The titleView, startView and endView getters read lateinit buttons, so start is called only
	 * after all three have been assigned; dismiss cancels the job and clears it.
	 */
	internal val jobHolder = ObstructionsController(
		ObstructionsAccess.forActivity(context),
		context,
		MultiActionLambda(
			this,
			17
		)
	)

	init {
		val resources = context.resources
		val isTabletDevice = resources.getBoolean(R.bool.isTablet)
		dotSpacing = resources.getDimensionPixelSize(R.dimen.news_indicator_padding)

		// This is a companion field, so it is shared by every instance, and each new controller
		// replaces it with an empty map.
		cache = HashMap()
		entry = newsManager.promoLoader.currentRequest!!
		items = (entry.d as PrecacheManager).getUncachedItems()

		if (items.isEmpty()) {
			val parent = rootView.parent
			if (parent is ViewGroup) {
				parent.removeView(rootView)
			}
		} else {
			// Compact mode is used on tablets only when the news is not in landscape mode; it
			// hides the arrows and dims the root view.
			compactMode = isTabletDevice && !(entry.c_3 as NewsData).landscapeMode

			if (compactMode) {
				rootView.setOnTouchListener(this)
				rootView.setBackgroundColor(Color.BLACK)
				// The resource text is parsed as a fraction of full opacity; for example, "0.6"
				// gives (255 * 0.6).toInt() = 153.
				val itemString = context.getString(R.string.news_background_alpha)
				rootView
					.getBackground()
					.setAlpha((255f * itemString.toFloat()).toInt())
			}

			val swipeEnabled = (entry.c_3 as NewsData).swipeEnabled
			// The adapter starts at position -1, and the static isActive flag is reset before any
			// page is bound.
			CarouselAdapter()
				.apply {
					CarouselAdapter.isActive = false
					this.context = this@NewsPromoController.context
					items = this@NewsPromoController.items
					handler = newsManager
					entry = this@NewsPromoController.entry
					this.host = this@NewsPromoController.host
					position = -1
				}.also {
					adapter = it
				}

			val btnAdLabel = rootView.findViewById<AppCompatImageView>(R.id.btnAdLabel)
			// The listener is set on every device, but the adapter learns about compact mode only
			// on tablets.
			if (isTabletDevice) {
				adapter!!.listener = this
				adapter!!.compactMode = compactMode
			} else {
				adapter!!.listener = this
			}

			if ((entry.c_3 as NewsData).showAdLabel) {
				btnAdLabel.visibility = View.VISIBLE
			} else {
				btnAdLabel.visibility = View.GONE
			}

			viewPager = rootView.findViewById(R.id.viewPager)

			viewPager!!.apply {
				adapter = this@NewsPromoController.adapter
				// The pager jumps to the adapter's position after layout, because setting it
				// before the pager is measured would not take effect.
				post {
					this@NewsPromoController.adapter?.let { viewPager?.currentItem = it.position }
				}
				// Swiping starts as NewsData allows, but the click-block callback later turns it
				// on whenever the adapter is valid.
				setViewPagerSwipable(swipeEnabled)
				setScrollDurationFactor(4.0)
				addOnPageChangeListener(CarouselPageListener(this@NewsPromoController))
			}


			val itemsCount = adapter!!.items.size
			dots = arrayOfNulls(itemsCount)

			val vectorDrawableCompat = RadioGroup(context)
				.apply {
					orientation = LinearLayout.HORIZONTAL
				}


			val defaultDrawable = VectorDrawableCompat
				.create(
					context.resources,
					R.drawable.news_vector_drawable_dot_on,
					context.getTheme()
				)
			val inactiveDrawable = VectorDrawableCompat
				.create(
					context.resources,
					R.drawable.news_vector_drawable_dot_off,
					context.getTheme()
				)

			for (i in 0 until itemsCount) {

				// Dots get 16 dp gaps when there are five or more and 24 dp otherwise; for
				// example, with 4 dots at density 2.0, each gap is 48 px.
				val spacing: Int = if (itemsCount >= 5) 16 else 24

				val stateDrawable = AppCompatRadioButton(context)

				stateDrawable.isClickable = false
				val selectableDrawable = StateListDrawable().apply {
					addState(intArrayOf(android.R.attr.state_checked), defaultDrawable)
					addState(intArrayOf(-android.R.attr.state_checked), inactiveDrawable)
				}

				stateDrawable.setButtonDrawable(selectableDrawable)
				dots[i] = stateDrawable
				vectorDrawableCompat.addView(stateDrawable)

				// The last dot gets no right margin, so no gap trails the row.
				if (i < itemsCount - 1) {
					val density = context.resources.getDisplayMetrics().density
					val params = stateDrawable.getLayoutParams() as RadioGroup.LayoutParams
					params.rightMargin = (spacing * density).toInt()
					stateDrawable.layoutParams = params
				}
			}

			dots[0]!!.isChecked = true
			rootView
				.findViewById<LinearLayout>(
					R.
							id.
							indicatorLayout
				)
				.addView(vectorDrawableCompat)

			fadeAnimation = AnimationUtils
				.loadAnimation(
					context,
					R.anim.alpha_button_press
				)

			closeButton = rootView.findViewById<AppCompatImageView>(R.id.btnClosePopup)
			closeButton.setOnTouchListener(this)
			closeButton.setOnClickListener(this)

			prevButton = rootView.findViewById<AppCompatImageView>(R.id.btnPrev)
			prevButton.setOnTouchListener(this)
			prevButton.setOnClickListener(this)

			nextButton = rootView.findViewById<AppCompatImageView>(R.id.btnNext)
			nextButton.setOnTouchListener(this)
			nextButton.setOnClickListener(this)

			jobHolder.start()

			if (compactMode) {
				prevButton.visibility = View.GONE
				nextButton.visibility = View.GONE
			}

			val delay = (entry.c_3 as NewsData).clickBlockDelay
			// A 2000 ms click-block delay is shortened to 500 ms only when the handler is a
			// TalbeVioManager; every other value, for either manager, is used unchanged.
			val effectiveDelay = if (delay == 2000 && newsManager.promoLoader is TalbeVioManager) 500 else delay

			// Once the click-block delay ends, this enables the close button, the current video's
			// play button in video mode, and swiping if the adapter is valid.
			Handler().postDelayed({
				closeButton.isEnabled = true

				if ((entry.c_3 as NewsData).videoMode) {
					currentItem?.playButton?.isEnabled = true
				}

				if (adapter?.valid == true) {
					viewPager?.setViewPagerSwipable(true)
				}
			}, effectiveDelay.toLong())

			// A single item needs no arrows, indicator or swiping. With more items, the carousel
			// dismisses itself after 1 s if the adapter is still not valid by then.
			if (items.size <= 1) {
				prevButton.visibility = View.GONE
				nextButton.visibility = View.GONE
				rootView.findViewById<View>(R.id.indicatorLayout).visibility = View.GONE
				viewPager!!.setViewPagerSwipable(false)
			} else {
				Handler().postDelayed({
					adapter?.let {
						if (!it.valid) {
							dismiss()
						}
					}
				}, 1000L)
			}

			// Record the display with the manager that owns this news entry
			when (newsManager.mode) {
				// In auto news mode, the session id, the shown flag and the newest creative time
				// are saved. The time is saved only when it is strictly later than the stored one;
				// for example, a stored 10:00 and a creative at 10:05 gives a save, while an equal
				// time gives none.
				0 -> {
					newsManager.open(entry)
					val newsTime = newsManager.onRequest(entry)!!.creative.timestamp
					val autoManager = newsManager.promoLoader as AutoNewsManager
					val sessionId = (ComponentHolder.session as SessionManager2).sessionId.toInt()
					if (sessionId != autoManager.lastShownSessionId) {
						autoManager.lastShownSessionId = sessionId
						autoManager.prefs.edit().putInt("AutoNewsManager.News.LastShownSessionId", autoManager.lastShownSessionId).apply()
					}
					if (entry === autoManager.currentRequest) {
						autoManager.prefs.edit().putBoolean("AutoNewsManager.News.Shown", true).apply()
					}
					if (!newsTime.before(autoManager.lastShownTime) && newsTime != autoManager.lastShownTime) {
						autoManager.lastShownTime = newsTime
						autoManager.prefs.edit().putLong("AutoNewsManager.News.LastShownTime", autoManager.lastShownTime.time).apply()
						newsTime.toString()
					}
				}

				1 -> newsManager.open(entry)

				else -> {
					// In manual mode, the open count grows only when open succeeds. The check
					// throws if the increment wraps Int.MAX_VALUE to a negative value, and the new
					// count is persisted only when it changed.
					if (newsManager.open(entry)) {
						val manualManager = newsManager.promoLoader as TalbeVioManager
						val newsContext = entry as TalbeVioContext
						val openCount = newsContext.openCount + 1
						check(openCount >= 0) { "openCount must be >= 0" }
						if (newsContext.openCount != openCount) {
							newsContext.openCount = openCount
							manualManager.preferences.edit().putInt("TalbeVioManager.Context.OpenCount", openCount).apply()
						}
					}
				}
			}
		}
	}

	/** After a click the news pauses while the app is away: the current video stops and so does its panning. */
	fun pause() {
		currentItem?.let {
			it.setVideoVisible(false)
			it.stopSensor()
		}
	}

	/**
	 * The player is stopped and released before the view is detached. Clearing the adapter turns
	 * the pending delayed checks into no-ops, so they cannot dismiss twice.
	 */
	fun dismiss() {
		if ((entry.c_3 as NewsData).videoMode) {
			currentItem?.let { item ->
				item.videoView?.let { videoView ->
					videoView.player?.let { player ->
						player.stop()
						videoView.player?.release()
						videoView.player = null
					}
				}
			}
		}

		val parent = rootView.parent
		if (parent is ViewGroup) {
			parent.removeView(rootView)
		}

		currentItem?.release()
		newsManager.setupHandlers(entry)
		adapter = null
		host.dismissOverlay(newsManager.promoLoader)

		jobHolder.job?.cancel()
		jobHolder.job = null
	}

	/**
	 * Panoramic pages hide the arrows. Other pages use item.position as the pager width in pixels:
	 * a positive width fixes the pager to it, while a width of zero or less sets the pager to full
	 * width (-1, MATCH_PARENT), except in compact mode, where nothing changes.
	 */
	fun bindItem(wrapper: NewsItemPresenter?) {
		val isCompact = compactMode

		wrapper?.let { item ->
			if (item.panoramicEnabled) {
				prevButton.visibility = View.GONE
				nextButton.visibility = View.GONE

				if (isCompact) {
					resizeViews(context.getString(R.string.news_button_scale).toFloat())
				} else {
					resizeViews(0.8f)
				}
			} else {
				viewPager?.let { vp ->
					val width = item.position
					val itemsList = items

					if (width > 0) {
						val params = ConstraintLayout.LayoutParams(vp.layoutParams)
						params.width = width
						vp.layoutParams = params

						resizeViews(context.getString(R.string.news_button_scale).toFloat())

						if (isCompact && itemsList.size > 1) {
							prevButton.visibility = View.VISIBLE
							nextButton.visibility = View.VISIBLE
						}
					} else if (!isCompact) {
						val params = ConstraintLayout.LayoutParams(vp.layoutParams)
						params.width = -1
						vp.layoutParams = params

						resizeViews(0.8f)

						if (itemsList.size > 1) {
							prevButton.visibility = View.VISIBLE
							nextButton.visibility = View.VISIBLE
						}
					}
				}
			}
		}

		// Playback restarts from 0 only when the page's video request reports it is ready; the
		// background and play button are then hidden behind the video.
		wrapper?.let { item ->
			currentItem = item

			item.videoView?.let { videoView ->
				val cacheEntry = item.item.videoRequest
				if (cacheEntry != null && cacheEntry.isReady()) {
					item.setupVideo()

					videoView.getPlayer()?.seekTo(0L)
					item.backgroundView.visibility = View.INVISIBLE
					item.playButton.visibility = View.INVISIBLE
					videoView.setPlayWhenReady(true)
				}
			}
		}
	}

	fun resizeViews(scale: Float) {
		if (!marginsApplied) {
			// The close button is scaled 0.1 less than the other controls, so a scale of 0.8 gives
			// it 0.7; the Double arithmetic needs the conversion back to Float.
			scaleView(closeButton, (scale - 0.1).toFloat())
			scaleView(prevButton, scale)
			scaleView(nextButton, scale)
			scaleView(rootView.findViewById(R.id.indicatorLayout), scale)
			marginsApplied = true
		}
	}

	override fun onClick(v: View) {
		if (v.getId() == R.id.btnClosePopup) {
			dismiss()
		} else if (v.getId() == R.id.btnPrev) {
			// Both arrows are disabled for 300 ms so that repeated taps cannot queue several page
			// changes at once.
			prevButton.isEnabled = false
			nextButton.isEnabled = false
			Handler().postDelayed({
				prevButton.isEnabled = true
				nextButton.isEnabled = true
			}, 300L)
			viewPager!!.setCurrentItem(viewPager!!.currentItem - 1, true)
		} else if (v.getId() == R.id.btnNext) {
			prevButton.isEnabled = false
			nextButton.isEnabled = false
			Handler().postDelayed({
				prevButton.isEnabled = true
				nextButton.isEnabled = true
			}, 300L)
			viewPager!!.setCurrentItem(viewPager!!.currentItem + 1, true)
		} else if (v.getId() == R.id.newsContent && actionPending) {
			actionPending = false
			Handler().postDelayed(
				{
					currentItem?.let { newsManager.handleClick(entry, it.item, context, true) }
				},
				300L
			)
		}
	}

	/**
	 * A tap on the gap dismisses the carousel unless compact mode is on, and it is always
	 * consumed. Buttons fade on press and clear on release (action 1 is ACTION_UP) or cancel, and
	 * returning false lets their click still fire.
	 */
	override fun onTouch(v: View, event: MotionEvent): Boolean {
		val view: View? = when (v.getId()) {
			R.id.btnClosePopup -> closeButton
			R.id.btnPrev -> prevButton
			R.id.btnNext -> nextButton
			R.id.viewGap -> {
				if (compactMode) {
					return true
				}
				dismiss()
				return true
			}

			else -> null
		}

		view?.let { v2 ->
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				v2.startAnimation(fadeAnimation)
			} else if (event.getAction() == 1 || event.getAction() == MotionEvent.ACTION_CANCEL) {
				v2.clearAnimation()
			}
		}

		return false
	}

	companion object {
		var cache: HashMap<Any, Any?>? = null

		/**
		 * Only fixed positive sizes are scaled, so MATCH_PARENT and WRAP_CONTENT stay as they are;
		 * for example, 120x80 at 0.8 becomes 96x64. The view's parameters must be ConstraintLayout
		 * ones, or the cast throws.
		 */
		fun scaleView(view: View, scale: Float) {
			val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
			val originalWidth = layoutParams.width
			if (originalWidth > 0) {
				val originalHeight = layoutParams.height
				if (originalHeight > 0) {
					layoutParams.width = (originalWidth * scale).toInt()
					layoutParams.height = (originalHeight * scale).toInt()
					view.setLayoutParams(layoutParams)
				}
			}
		}
	}
}
