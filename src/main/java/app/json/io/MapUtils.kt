package app.json.io

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.Uri
import android.view.WindowManager
import android.webkit.URLUtil
import java.io.InputStream
import java.util.Collections

/**
 * Small map, size, network, package and activity helpers that the app calls from many places.
 */
object MapUtils {

    /** The capacity a hash map needs to hold [expectedSize] entries without rehashing. */
    @JvmStatic
    fun mapCapacity(expectedSize: Int): Int = when {
        expectedSize < 0 -> expectedSize
        expectedSize < 3 -> expectedSize + 1
        expectedSize < (1 shl 30) -> ((expectedSize / 0.75f) + 1f).toInt()
        else -> Int.MAX_VALUE
    }

    @JvmStatic
    fun capacityFor(expectedSize: Int): Int = mapCapacity(expectedSize)

    /** The entries of [defaults] overridden by those of [values]. */
    @JvmStatic
    fun mergeDefault(defaults: Map<*, *>, values: Map<*, *>): Map<*, *> = LinkedHashMap(defaults).apply { putAll(values) }

    @JvmStatic
    fun <K, V> toImmutableMap(map: Map<K, V>): Map<K, V> = Collections.unmodifiableMap(LinkedHashMap(map))

    @JvmStatic
    fun contains(items: Collection<*>?, element: Any?): Boolean = items != null && element in items

    @JvmStatic
    fun hasText(text: String?): Boolean = text != null && text.isNotBlank()

    @JvmStatic
    fun readAll(input: InputStream): String = input.bufferedReader(Charsets.UTF_8).use { it.readText() }

    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun toPx(dp: Int): Int = dpToPx(dp)

    @JvmStatic
    fun pxToDp(px: Int): Float = px / Resources.getSystem().displayMetrics.density

    /** The display rotation, one of the Surface.ROTATION_* values. */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun getDisplayOrientation(activity: Activity): Int = activity.windowManager.defaultDisplay.rotation

    @JvmStatic
    fun getOrientation(activity: Activity): Int = getDisplayOrientation(activity)

    /** A Surface.ROTATION_* value in degrees: 0, 90, 180 or 270. */
    @JvmStatic
    fun orientationToInt(rotation: Int): Int = (rotation and 3) * 90

    @JvmStatic
    fun toOrientationIndex(rotation: Int): Int = orientationToInt(rotation)

    @Suppress("DEPRECATION")
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }

    @JvmStatic
    fun isOnline(context: Context): Boolean = isNetworkAvailable(context)

    @JvmStatic
    fun isAppInstalled(context: Context, packageName: String?): Boolean {
        if (packageName.isNullOrEmpty()) return false
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    @JvmStatic
    fun isValidUrl(url: String?): Boolean = URLUtil.isValidUrl(url)

    /** Opens [url] in the app that handles it; outside an activity it starts a new task. */
    @JvmStatic
    fun openUrl(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** Keeps the screen of the game activity on while it is in front, and lets it go otherwise. */
    @JvmStatic
    fun setEnabled(context: Context?, enabled: Boolean) {
        val window = (context as? Activity)?.window ?: return
        if (enabled) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    @JvmStatic
    fun updateActivityState(activity: Activity?, enabled: Boolean) = setEnabled(activity, enabled)
}
