package tools

import android.content.Context
import android.content.res.AssetManager
import android.os.Handler
import android.os.Looper
import app.json.io.MapUtils
import java.io.InputStream
import kotlin.math.roundToInt

/** The game screen's small helpers: the main thread, pixel sizes, the network and the assets. */
object Util {
    @JvmStatic
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    /** Throws when called off the main thread. */
    @JvmStatic
    fun assertMainThread() {
        check(Looper.myLooper() == Looper.getMainLooper()) { "Must be called on the main thread" }
    }

    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density).roundToInt()

    @JvmStatic
    fun isOnline(context: Context): Boolean = MapUtils.isOnline(context)

    /** Opens an asset of the app; the caller closes the stream. */
    @JvmStatic
    fun openAsset(context: Context, assets: AssetManager?, name: String): InputStream =
        (assets ?: context.assets).open(name)
}
