/*
 * Reads the platform display cutout on API 28 and later and returns its bounding rects as
 * obstruction areas in real-display pixels. Two device models are always skipped. Some cases where
 * the window has no insets are skipped too. When the physical display mode is larger than the real
 * display size, the rects may be divided by that ratio. Whether to do so depends on how the first
 * rect compares with the root insets on the edge it touches. Last, each rect is shifted back
 * inside the real display.
 */
package app.notch

import android.annotation.TargetApi
import android.app.Activity
import android.graphics.Point
import android.os.Build
import android.view.View
import android.view.WindowInsets
import app.banner2.LaunchInterstitial
import app.compliance.scanner.ModuleInterface
import app.compliance.scanner.EnvironmentInfo2
import app.config.ObstructionArea
import app.consts.MathRounder
import app.display.realSize
import app.io2.NetworkUtils
import app.json.io.XmlElementReader
import orientation.DeviceOrientation

internal class NotchRectsProvider(private val environmentInfo: ModuleInterface) : LaunchInterstitial {
    /**
     * Read only by the early inset check in loadInterstitial. While it is null, that check is
     * skipped.
     */
    var windowInsets: WindowInsets? = null

    @TargetApi(Build.VERSION_CODES.P)
    override suspend fun loadInterstitial(activity: Activity, orientation: DeviceOrientation): List<ObstructionArea>? {
        // TargetApi only silences lint, so this runtime guard is what keeps the API 28 calls below
        // from running on older systems.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return null

        val environmentInfo2 = environmentInfo as EnvironmentInfo2
        if (
                environmentInfo2.build.deviceModel.equals("ONEPLUS A6003", true) ||
                environmentInfo2.build.deviceModel.equals("ONEPLUS A6013", true)
        )
            return null

        val decorView = activity.window.decorView

        // Insets of at most one pixel on every side: skip when the content view sits at the screen origin
        val currentInsets = windowInsets?.run(NetworkUtils::toInsets)
        // This check applies only when every stored inset is at most one pixel.
        if (currentInsets != null && currentInsets.left <= 1 && currentInsets.top <= 1 && currentInsets.right <= 1 && currentInsets.bottom <= 1) {
            val contentView = decorView.findViewById<View>(android.R.id.content)
            val location = IntArray(2)
            contentView.getLocationOnScreen(location)
            // A sum of x and y equal to zero, as at the screen origin, is treated as no cutout to
            // report.
            if (location.sum() == 0) return null
        }

        val displayCutout = when {
            // Before Q, rootWindowInsets can be null, for example before the view is attached.
            // That null also leads to the early return below.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> decorView.display.cutout
            else -> decorView.rootWindowInsets?.displayCutout
        }

        // No cutout, so give up
        val rectList = displayCutout
                ?.boundingRects
                ?.takeIf(List<*>::isNotEmpty)
                ?: return null

        val activitySize = XmlElementReader.getDisplayCompat(activity).realSize

        // Ratio between the physical display mode size and the real display size
        val display = XmlElementReader.getDisplayCompat(activity)
        val mode = display.mode
        // For example, a physical mode of 1440x3120 and a real size of 1080x2340 give a scale of
        // 3120 / 2340, about 1.33. When the physical size is not larger, the scale is 1 and
        // scaledActivitySize is null, so no rescaling happens.
        val physicalMax = maxOf(mode.physicalWidth, mode.physicalHeight)
        val realPoint = Point()
        display.getRealSize(realPoint)
        val realMax = maxOf(realPoint.x, realPoint.y)
        val scale = if (physicalMax > realMax) physicalMax.toFloat() / realMax else 1F

        val scaledActivitySize = scale
                .takeIf { it != 1F }
                ?.let {
                    Point(
                            MathRounder.roundUp(activitySize.width * it),
                            MathRounder.roundUp(activitySize.height * it)
                    )
                }

        // Compare the first cutout rect with the root insets to decide whether the rects need rescaling
        if (scaledActivitySize != null) {
            val largestRect = rectList[0]
            val insets = decorView.rootWindowInsets.run(NetworkUtils::toInsets)
            // The result is true when the first rect fits within the inset on the edge it touches,
            // false when it is larger than that inset, and null when no edge case matches. Both
            // sizes are accepted as edge positions.
            val unlikelyOversized = when {
                largestRect.top == 0 -> when {
                    insets.top != 0 -> largestRect.height() <= insets.top
                    largestRect.left == 0 -> largestRect.width() <= insets.left
                    largestRect.right == activitySize.width || largestRect.right == scaledActivitySize.x -> largestRect.width() <= insets.right
                    else -> null
                }
                largestRect.bottom == activitySize.height || largestRect.bottom == scaledActivitySize.y -> when {
                    insets.bottom != 0 -> largestRect.height() <= insets.bottom
                    largestRect.left == 0 -> largestRect.width() <= insets.left
                    largestRect.right == activitySize.width || largestRect.right == scaledActivitySize.x -> largestRect.width() <= insets.right
                    else -> null
                }
                largestRect.left == 0 -> largestRect.width() <= insets.left
                largestRect.right == activitySize.width || largestRect.right == scaledActivitySize.x -> largestRect.width() <= insets.right
                else -> null
            }

            // If the cutout should be width-scaled, fit the rects to the scale
            if (unlikelyOversized == false) {
                // Only a false result rescales, and it rescales every rect, not just the first
                // one.
                rectList.forEach {
                    // Left and top are truncated and right and bottom are rounded up, so the
                    // rescaled rect does not lose area. For example, a right edge of 1440 at a
                    // scale of 1.33 comes back to about 1080.
                    it.left = (it.left / scale).toInt()
                    it.right = MathRounder.roundUp(it.right / scale)
                    it.top = (it.top / scale).toInt()
                    it.bottom = MathRounder.roundUp(it.bottom / scale)
                }
            }
        }

        // An overflowing rect is moved back inside rather than cut off, so it keeps its size
        // unless it would pass 0. For example, with a width of 1080, a rect from 1000 to 1100 has
        // an excess of 20 and becomes 980 to 1080.
        rectList.forEach {
            // If the cutout rect is outside the activity's area, clamp to the activity's region
            if (it.right > activitySize.width) {
                val excess = it.right - activitySize.width
                it.right -= excess
                it.right = maxOf(0, it.right)
                it.left -= excess
                it.left = maxOf(0, it.left)
            }
            if (it.bottom > activitySize.height) {
                val excess = it.bottom - activitySize.height
                it.bottom -= excess
                it.bottom = maxOf(0, it.bottom)
                it.top -= excess
                it.top = maxOf(0, it.top)
            }
        }

        return rectList.map { ObstructionArea(it.left, it.top, it.right, it.bottom, false) }
    }
}
