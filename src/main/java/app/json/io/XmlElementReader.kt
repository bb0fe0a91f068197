/*
 * Parses a DOM element by calling subclass hooks in a fixed order, and its companion holds static
 * helpers used elsewhere in the app. The reader's constructor alone drives parsing: a pre-parse
 * hook, then one callback per attribute, then one per child node. Of the companion helpers, color
 * interpolation converts to linear light and back through the two sRGB functions. Sampled bitmap
 * decoding builds on createBitmapOptions. Orientation detection combines getDisplayCompat,
 * getRealSize and the display rotation, and applyManifestOrientation builds on
 * getManifestOrientation.
 */
package app.json.io

import ad.adapter.callback.AdInfo
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.AssetManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.hardware.display.DisplayManager
import android.os.Build
import android.util.DisplayMetrics
import android.view.Display
import android.view.Surface
import androidx.annotation.DrawableRes
import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.fragment.app.FragmentActivity
import app.json.AdConfigJsonAdapter
import app.lifecycle2.DisplaySize
import app.lifecycle2.getPackageInfoCompat
import app.regex.StringNumbers
import app.screenshot.SurfaceViewException
import com.bumptech.glide.f_2
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import com.ixtenix.gingersbirthday.GingersBirthdayApplication
import com.ixtenix.gingersbirthday.Main
import com.ixtenix.gingersbirthday.R
import orientation.DeviceOrientation
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import kotlin.math.pow
import org.w3c.dom.CharacterData
import org.w3c.dom.Node

/**
 * Subclasses receive an element's attributes and children through the abstract callbacks; there is
 * no separate parse call, because constructing the object does all the work.
 */
abstract class XmlElementReader(pNode: Node) : AdListener2 {

    /**
     * These calls run inside the superclass constructor, so a subclass's own property initializers
     * have not yet run when its hooks fire, and values stored by the hooks can be overwritten by
     * those initializers afterwards.
     */
    init {
        onBeforeParse()
        // DOM returns null attributes for nodes that are not elements, in which case only children
        // are visited.
        pNode.attributes?.let { attrMap ->
            for (i in 0 until attrMap.length) {
                val attrNode = attrMap.item(i)
                onAttribute(attrNode.nodeName, attrNode.nodeValue)
            }
        }

        // parse children
        parseChildren(pNode)
    }

    /**
     * Runs before any attribute or child callback, so subclasses can prepare state here.
     */
    open fun onBeforeParse() {}

    /**
     * Visits every child node in document order, including text and comment nodes, whose DOM names
     * are values such as "#text"; override to filter or change traversal.
     */
    open fun parseChildren(node: Node) {
        val childNodes = node.childNodes
        for (i in 0 until childNodes.length) {
            val typeNode = childNodes.item(i)
            onChildElement(typeNode.nodeName, typeNode)
        }
    }

    /**
     * Receives each direct child, not only element children, so implementations must ignore the
     * node types they do not handle.
     */
    public abstract fun onChildElement(name: String, node: Node)
    public abstract fun onAttribute(name: String, value: String)

    companion object {

        @Composable
        fun applyTheme(content: @Composable () -> Unit) {
            // Wraps the content in a Material theme whose four named colors come from app
            // resources; every other color keeps the lightColors default, and shapes are taken
            // from the enclosing theme.
            MaterialTheme(
                colors = lightColors(
                    primary = colorResource(R.color.view_container_background_color),
                    secondary = colorResource(R.color.logo_ot7_color),
                    onPrimary = colorResource(R.color.alt_button_label_color),
                    onBackground = colorResource(R.color.logo_ot7_header_color)
                ),
                shapes = MaterialTheme.shapes,
                content = content
            )
        }

        // Applies the standard sRGB decoding curve to a channel in 0..1, with a linear segment
        // near black; for example, 0.5 becomes about 0.214.
        fun srgbToLinear(c: Float): Float {
            return if (c <= 0.04045f) {
                c / 12.92f
            } else {
                ((c + 0.055f) / 1.055f).pow(2.4f)
            }
        }

        // Inverse of srgbToLinear, so a value of about 0.214 maps back to roughly 0.5; inputs are
        // expected in 0..1.
        fun linearToSrgb(c: Float): Float {
            return if (c <= 0.0031308f) {
                c * 12.92f
            } else {
                (1.055f * c.toDouble().pow((1 / 2.4f).toDouble()) - 0.055f).toFloat()
            }
        }

        @JvmStatic
        fun createDefault(): AdConfigJsonAdapter {
            val adConfigJsonAdapter = AdConfigJsonAdapter()

            return adConfigJsonAdapter
        }

        /** The merge below as a plain call: [from]'s lists go into [into]. */
        @JvmStatic
        @JvmName("mergeListMapsOf")
        fun <K, V> mergeListMaps(from: HashMap<K, MutableList<V>?>, into: HashMap<K, MutableList<V>?>) =
            from.mergeListMaps(into)

        // Copies or appends each of the receiver's lists into map2 and leaves the receiver
        // unchanged; for example, this={a:[1]} and map2={a:[2],b:[3]} leaves map2 as
        // {a:[2,1],b:[3]}.
        fun <K, V> HashMap<K, MutableList<V>?>.mergeListMaps(
            map2: HashMap<K, MutableList<V>?>
        ) {
            for (key in keys) {
                val list2 = map2[key]
                val list1 = get(key)
                if (list2 == null) {
                    // Stores the receiver's list object itself, not a copy, so later changes to it
                    // show in both maps; a null value is also carried over as null.
                    map2[key] = list1
                } else if (list1 != null) {
                    list2.addAll(list1)
                }
            }
        }

        // Closes the receiver when non-null; with no prior error, a close failure propagates
        // normally.
        @Throws(Throwable::class)
        fun Closeable?.closeSafely(error: Throwable?) {
            if (this == null) return
            if (error == null) {
                close()
            } else {
                try {
                    close()
                } catch (closeError: Throwable) {
                    // With a prior error, the close failure is handed to f_2.c together with that
                    // error, and the catch block does not rethrow it.
                    f_2.c(error, closeError)
                }
            }
        }

        @JvmStatic
        fun copyStream(`in`: InputStream?, os: OutputStream) {
            // A null input fails before anything is read, and the output stream is left open in
            // that case.
            if (`in` == null)
                throw IllegalArgumentException("No InputStream specified")
            try {
                val b = ByteArray(4096)
                while (true) {
                    val read = `in`.read(b)
                    if (read == -1) break
                    os.write(b, 0, read)
                }
                os.flush()
            } finally {
                // IOExceptions from closing are ignored, while errors from read or write still
                // propagate once both closes have been tried.
                try {
                    `in`.close()
                } catch (ioe: IOException) {
                }

                try {
                    os.close()
                } catch (ioe: IOException) {
                }
            }
        }

        // Returns a bitmap decoded with a downsampling factor chosen from the requested size, or
        // null when an IOException occurs.
        @JvmStatic
        fun decodeSampledBitmap(
            `in`: InputStream,
            reqWidth: Int,
            reqHeight: Int
        ): Bitmap? {
            var bitmap: Bitmap? = null
            var input = `in`

            try {
                val options = createBitmapOptions()
                // Sampling runs only when both requested dimensions are positive; otherwise the
                // original stream is decoded as-is and this method does not close it.
                if (reqWidth > 0 && reqHeight > 0) {
                    options.inJustDecodeBounds = true
                    val b = ByteArray(4096)
                    // The stream is read fully into two identical buffers because the bounds-only
                    // decode consumes one, and the second buffer feeds the real decode.
                    val tmpBos1 = ByteArrayOutputStream(4096)
                    val tmpBos2 = ByteArrayOutputStream(4096)
                    var bytesRead = input.read(b)
                    while (bytesRead > 0) {
                        tmpBos1.write(b, 0, bytesRead)
                        tmpBos2.write(b, 0, bytesRead)
                        bytesRead = input.read(b)
                    }
                    tmpBos1.flush()
                    tmpBos1.close()
                    tmpBos2.flush()
                    tmpBos2.close()
                    input.close()
                    val bis = ByteArrayInputStream(tmpBos1.toByteArray())
                    BitmapFactory.decodeStream(bis, null, options)
                    input = ByteArrayInputStream(tmpBos2.toByteArray())

                    // Calculate inSampleSize
                    options.inJustDecodeBounds = false
                    // Uses the smaller of the two ratios so that neither side drops below the
                    // request; for example, 2000x1000 with 500x500 requested gives min(4,2)=2, and
                    // BitmapFactory treats a result of 0 or 1 as no sampling.
                    options.inSampleSize = Math.min(
                        options.outWidth / reqWidth,
                        options.outHeight / reqHeight
                    )
                }
                // Stops density scaling so the decoded size depends only on inSampleSize.
                options.inScaled = false
                bitmap = BitmapFactory.decodeStream(input, null, options)
            } catch (e: IOException) {
                e.printStackTrace()
            }

            return bitmap
        }

        // Blends two ARGB colors by fraction, returning an endpoint unchanged when the colors are
        // equal or the fraction lies outside the open interval (0,1).
        fun interpolateColor(fraction: Float, startColor: Int, endColor: Int): Int {
            if (startColor == endColor)
                return startColor

            if (fraction <= 0.0f)
                return startColor

            if (fraction >= 1.0f)
                return endColor

            // Alpha is interpolated directly, while RGB channels are converted to linear light
            // first so the midpoints are not too dark.
            val startAlpha = Color.alpha(startColor) / 255.0f
            val startRed = srgbToLinear(Color.red(startColor) / 255.0f)
            val startGreen = srgbToLinear(Color.green(startColor) / 255.0f)
            val startBlue = srgbToLinear(Color.blue(startColor) / 255.0f)

            val endRed = srgbToLinear(Color.red(endColor) / 255.0f)
            val endGreen = srgbToLinear(Color.green(endColor) / 255.0f)
            val endBlue = srgbToLinear(Color.blue(endColor) / 255.0f)
            val endAlpha = Color.alpha(endColor) / 255.0f

            // Linear interpolation method
            val newRed: Float = startRed + fraction * (endRed - startRed)
            val newGreen: Float = startGreen + fraction * (endGreen - startGreen)
            val newBlue: Float = startBlue + fraction * (endBlue - startBlue)
            val newAlpha: Float = startAlpha + fraction * (endAlpha - startAlpha)

            val sRed = linearToSrgb(newRed) * 255.0f
            val sGreen = linearToSrgb(newGreen) * 255.0f
            val sBlue = linearToSrgb(newBlue) * 255.0f

            // For example, opaque black to opaque white at 0.5 gives linear 0.5, sRGB about 0.735,
            // times 255 rounds to 188, so the result is 0xFFBCBCBC.
            return ((Math.round(newAlpha * 255.0f) shl 24) or
                    (Math.round(sRed) shl 16) or
                    (Math.round(sGreen) shl 8) or
                    (Math.round(sBlue) shl 0))
        }

        // Reads the reportedMap entry under the key shown and parses its string form; a missing,
        // unparsable, zero or negative value gives 0.0.
        fun AdInfo.getDoubleProperty(): Double {
            return reportedMap["kvtT"].let {
                (it?.toString()?.let { s -> StringNumbers.parseDoubleOrNull(s) })?.takeIf { d -> d > 0 }
            } ?: 0.0
        }

        // Performs a bounds-only decode of the drawable, so no pixels are allocated, and returns
        // options whose out sizes are rescaled from the resource density to the target density.
        @JvmStatic
        fun getDensityScaledOptions(
            res: Resources,
            @DrawableRes drawableId: Int
        ): BitmapFactory.Options {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeResource(res, drawableId, options)
            val targetDensity = options.inTargetDensity
            val density = options.inDensity
            // For example, a 100-pixel-wide image with density 160 and target 480 reports 300.
            options.outWidth = (options.outWidth.toDouble() * targetDensity / density).toInt()
            options.outHeight = (options.outHeight.toDouble() * targetDensity / density).toInt()
            return options
        }

        fun Activity.getDisplayCompat(): Display {
            // On API 30 and above it uses the activity's display, and if that is null it reports a
            // non-fatal error and falls back to the default display; the trailing !! throws if the
            // final result is still null.
            return if (Build.VERSION.SDK_INT >= 30) {
                display ?: run {
                    FelisErrorReporting.reportNonFatalError(
                        SurfaceViewException()
                    )

                    @Suppress("DEPRECATION")
                    (getSystemService(Context.DISPLAY_SERVICE) as DisplayManager)
                        .getDisplay(Display.DEFAULT_DISPLAY)
                }
            } else {
                @Suppress("DEPRECATION")
                windowManager.defaultDisplay
            }!!
        }

        /** The activity's display, in the form the notch providers call. */
        @JvmStatic
        @JvmName("displayOf")
        fun getDisplayCompat(activity: Activity): Display = activity.getDisplayCompat()

        /**
         * Returns the real size of the display, including navigation bar.
         */
        @JvmStatic
        fun Display.getRealSize(): DisplaySize {
            val metrics = DisplayMetrics()
            getRealMetrics(metrics)
            return DisplaySize(metrics.widthPixels, metrics.heightPixels)
        }

        // Returns the first child text that is non-blank after trimming, or null when there is
        // none; each child is cast to CharacterData, so the node is expected to hold only text or
        // CDATA children.
        @JvmStatic
        fun Node.getFirstTextValue(): String? {
            val childNodes = childNodes ?: return null
            for (i in 0 until childNodes.length) {
                val child = childNodes.item(i) as CharacterData
                // The trim removes every character at or below a space, which includes control
                // characters as well as spaces.
                val s = child.data.trim { it <= ' ' }
                if (s.isNotEmpty())
                    return s
            }

            return null
        }

        // Looks up this activity's entry in the installed package's activity list and returns its
        // declared screenOrientation, or null when no entry matches or the list is absent.
        fun FragmentActivity.getManifestOrientation(): Int? {
            var manifestOrientation: Int? = null
            var activityInfo: ActivityInfo? = null

            packageManager.getPackageInfoCompat(
                packageName,
                PackageManager.GET_ACTIVITIES
            ).activities?.let { activities ->
                for (i in activities) {
                    // Compares against the runtime class name, so a subclass matches only its own
                    // entry or an alias whose target is that class.
                    val match = i.name == javaClass.name || i.targetActivity == javaClass.name
                    if (match) {
                        activityInfo = i
                        break
                    }
                }
            }
            activityInfo?.let { manifestOrientation = it.screenOrientation }

            return manifestOrientation
        }

        /**
         * Get the current orientation of the screen.
         */
        fun Activity.getCurrentOrientation(): DeviceOrientation {
            val display = getDisplayCompat()
            val displaySize = display.getRealSize()
            val rotation = display.rotation
            // The test is true when the device's natural orientation is portrait, meaning a taller
            // display at rotation 0 or 180, or a wider display at rotation 90 or 270; a square
            // display falls to the second branch.
            return if (displaySize.width < displaySize.height
                && (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180)
                || displaySize.width > displaySize.height
                && (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270)
            )
            // We are on a "natural" orientation device.
                when (rotation) {
                    Surface.ROTATION_0 -> DeviceOrientation.PORTRAIT
                    Surface.ROTATION_90 -> DeviceOrientation.REVERSE_LANDSCAPE
                    Surface.ROTATION_180 -> DeviceOrientation.REVERSE_PORTRAIT
                    Surface.ROTATION_270 -> DeviceOrientation.LANDSCAPE
                    else -> throw IllegalStateException("Invalid rotation")
                }
            else
            // We are on an "unnatural" orientation device.
                when (rotation) {
                    // For example, a 2560x1600 display at ROTATION_0 fails the test above and is
                    // reported as REVERSE_LANDSCAPE.
                    Surface.ROTATION_0 -> DeviceOrientation.REVERSE_LANDSCAPE
                    Surface.ROTATION_90 -> DeviceOrientation.REVERSE_PORTRAIT
                    Surface.ROTATION_180 -> DeviceOrientation.LANDSCAPE
                    Surface.ROTATION_270 -> DeviceOrientation.PORTRAIT
                    else -> throw IllegalStateException("Invalid rotation")
                }
        }

        // Decodes into 16-bit RGB_565 without alpha, dithered; the purgeable and shareable flags
        // are deprecated and have no effect on API 21 and above.
        @JvmStatic
        fun createBitmapOptions() = BitmapFactory.Options().apply {
            @Suppress("DEPRECATION")
            inPurgeable = true
            @Suppress("DEPRECATION")
            inInputShareable = true
            inPreferredConfig = Bitmap.Config.RGB_565
            inDither = true
        }

        // Opens the asset named by appending ".png" and decodes it without density scaling.
        @JvmStatic
        fun loadAssetBitmap(name: String): Bitmap? {
            var stream: InputStream?
            try {
                // Requires the application context to be a Main instance, because the cast fails
                // otherwise.
                stream = (GingersBirthdayApplication.appContext as Main).resources.assets.open(
                    name + ".png", AssetManager.ACCESS_BUFFER
                )
            } catch (e: IOException) {
                e.message
                stream = null
            }
            val options = BitmapFactory.Options()
            options.inScaled = false
            options.inInputShareable = true
            options.inPurgeable = true
            // A missing asset leaves the stream null, in which case use passes null to
            // decodeStream and closes nothing.
            return stream.use { BitmapFactory.decodeStream(it, null, options) }
        }

        /**
         * Apply manifest defined orientation.
         */
        fun FragmentActivity.applyManifestOrientation(): Boolean {
            // Returns true only when the manifest declares an orientation that differs from the
            // current request and that orientation was just applied; no manifest value, or an
            // equal one, gives false.
            var applied = false

            getManifestOrientation()?.let {
                if (requestedOrientation != it) {
                    requestedOrientation = it
                    applied = true
                }
            }

            return applied
        }
    }
}
