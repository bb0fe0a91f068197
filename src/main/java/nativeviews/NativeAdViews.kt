package nativeviews

import android.view.View

/** The game's views that a native ad fills; a view the game did not give stays null. */
class NativeAdViews {
    var containerView: View? = null
    var iconView: View? = null
    var titleLabel: View? = null
    var descriptionLabel: View? = null
    var mediaView: View? = null
    var ctaButton: View? = null
    var adChoicesView: View? = null
    var adFlagView: View? = null
}
