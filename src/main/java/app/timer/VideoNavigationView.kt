package app.timer

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.playlist.ItemClickListener

/**
 * The controls over a video ad: [controls] holds the mute button ([icon]) at the top start and the
 * close button at the top end, and [countdown] is the badge with the seconds left. The video ad
 * view adds both over the player; a tap on the mute button flips [isMuted] for the ad view under
 * it.
 */
class VideoNavigationView(context: Context) {
    /** The form the controls' lazy builds them in: the analytics is the ad's, the activity the context. */
    constructor(analytics: app.analytics.Analytics, activity: Activity) : this(activity)

    var isMuted = false

    val icon: ImageView = ImageView(context).apply {
        setImageDrawable(ContextCompat.getDrawable(context, 2131231376))
        layoutParams = FrameLayout.LayoutParams(BUTTON_SIZE, BUTTON_SIZE, Gravity.TOP or Gravity.START)
        setOnClickListener(ItemClickListener(2, this@VideoNavigationView, context as Activity))
    }

    val closeButton: ImageView = ImageView(context).apply {
        setImageDrawable(ContextCompat.getDrawable(context, 2131231374))
        layoutParams = FrameLayout.LayoutParams(BUTTON_SIZE, BUTTON_SIZE, Gravity.TOP or Gravity.END)
        visibility = View.GONE
    }

    val controls: FrameLayout = FrameLayout(context).apply {
        layoutParams = FrameLayout.LayoutParams(-1, -1)
        setBackgroundColor(Color.TRANSPARENT)
        addView(icon)
        addView(closeButton)
    }

    val countdown = CountdownBadgeView(context as Activity)

    /** The close button and the countdown under the names the ad controller hides them by. */
    val skipView: View get() = closeButton
    val countdownView: View get() = countdown

    /** The video ad view that the controls lie over, once it has added them. */
    val videoAdView: View? get() = controls.parent as? View

    private companion object {
        const val BUTTON_SIZE = 144
    }
}
