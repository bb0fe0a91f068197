package app.tasks

import android.content.Intent
import android.content.pm.ResolveInfo
import app.ads10.SharingOverlay

/**
 * Shares the exported clip with the chosen app: the overlay's share intent (its stream already
 * set), with the promo text for that target, sent to the target's activity. The gallery target
 * has no activity: the clip is already saved there, so nothing is started. The overlay hands kind 8.
 */
class ShareTask(
    private val overlay: SharingOverlay,
    private val target: String,
    private val promoText: String?,
    private val info: ResolveInfo?,
    private val kind: Int,
) : Runnable {
    override fun run() {
        val activityInfo = info?.activityInfo ?: return
        val intent = Intent(overlay.shareIntent)
        if (promoText != null) {
            intent.putExtra("android.intent.extra.TITLE", promoText)
            intent.putExtra("android.intent.extra.TEXT", promoText)
            intent.putExtra("sms_body", promoText)
        }
        intent.setClassName(activityInfo.packageName, activityInfo.name)
        overlay.activity.startActivity(intent)
    }
}
