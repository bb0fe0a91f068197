package app.overlay

import android.content.pm.ResolveInfo
import android.util.Pair
import android.view.MotionEvent
import android.view.View
import app.ads10.SharingOverlay
import view.pressfeedback.TintPressListener

/** The button of one share target in the sharing overlay: a tap shares the clip with that app. */
class ShareTarget(
    private val overlay: SharingOverlay,
    private val target: Pair<String, String>,
    private val info: ResolveInfo,
) : TintPressListener() {
    override fun onCancel(v: View, event: MotionEvent) {
        super.onCancel(v, event)
        overlay.shareToTarget(target.first, info)
    }
}
