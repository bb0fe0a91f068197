package ad.block

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.view.View
import androidx.compose.foundation.lazy.LazyListState
import androidx.exifinterface.media.ExifInterface
import app.banner3.BannerController
import app.clip.SurfaceHelper
import app.compliance.scanner.EnvironmentInfo
import app.config2.AdvertisingIdImplementation
import app.config2.SdkConfig
import app.ixbenia.offer.ComplianceManager
import app.rtb.adapter.RtbAdapter
import app.rtb.device.RtbRequestEnricher
import app.screen.EventDispatcher
import app.storage.SharedPrefsHelper
import com.ixtenix.felis.core.info.AppBuildType
import com.ixtenix.felis.ui.webview.WebViewFragment
import com.ixtenix.gingersbirthday.Main
import com.ixtenix.gingersbirthday.R
import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.Impression
import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.RtbResponseBody
import java.util.PriorityQueue
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import okio.buffer

/**
 * kind picks the branch, and receiver must be the type that branch casts to. Any kind outside
 * 0..11 falls through to the last branch.
 */
class BlockSupplier constructor(private val receiver: Any?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            // The queue starts with capacity 10 and is ordered by the receiver's comparator.
            PriorityQueue<AdBlock>(
                10,
                (receiver as NewsModule).adCache
            )
        }

        1 -> {
            val builder = v.b_2().maxSizePercent((receiver as m.q_2).a)
            val weakMemoryCache = v.m_2()
            val sizeFactory = builder.a ?: throw IllegalStateException("maxSizeBytesFactory == null")
            val size = (sizeFactory.invoke() as Number).toLong()

            // A positive size builds a sized cache with v.j_2. Zero or a negative size falls back
            // to q0.a_2.
            v.g_2(
                if (size > 0L) {
                    v.j_2(size, weakMemoryCache)
                } else {
                    q0.a_2(weakMemoryCache, 15)
                },
                weakMemoryCache
            )
        }

        2 -> {
            val helper = receiver as SurfaceHelper
            val enabled =
                helper.context.resources.getBoolean(R.bool.enable_video_compatibility_view)

            enabled
        }

        3 -> {
            val fragment = receiver as WebViewFragment
            fragment.binding!!.titleText.visibility = View.INVISIBLE
            fragment.webView.visibility = View.VISIBLE
            Unit
        }

        4 -> {
            val controller = receiver as BannerController
            // controller.activity must be a Main. Event 21 is dispatched only while its state is
            // inactive.
            if (!(controller.activity as Main).state.isActive) {
                EventDispatcher.getInstance().dispatch(21)
            }
            Unit
        }

        5 -> {
            val listState = receiver as LazyListState
            listState.isScrollInProgress
        }

        6 -> {
            val decoder = receiver as p.b_2
            val options = BitmapFactory.Options()
            val safeSource = ed.x_2(decoder.a.source())
            val bufferedSource = safeSource.buffer()
            options.inJustDecodeBounds = true
            // This first pass reads bounds only. It reads through peek, so the bytes stay buffered
            // for the full decode.
            BitmapFactory.decodeStream(bufferedSource.peek().inputStream(), null, options)
            // Read errors are held in safeSource.c and rethrown after each read, so a failed
            // stream is not reported as bad image data.
            safeSource.c?.let { throw it }
            options.inJustDecodeBounds = false

            val outMimeType = options.outMimeType
            // EXIF is read only for MIME types that decoder.d accepts. Otherwise p.k.c is used.
            val exifData = if (decoder.d.a(outMimeType)) {
                val exif = ExifInterface(k1.a_2(bufferedSource.peek().inputStream()))
                p.k(exif.isFlipped, exif.rotationDegrees)
            } else {
                p.k.c
            }
            safeSource.c?.let { throw it }

            options.inMutable = false
            val sdkInt = Build.VERSION.SDK_INT
            val requestOptions = decoder.b
            if (sdkInt >= 26) {
                val colorSpaceKey = A.u_2.d
                if (m.n_2.b(requestOptions, colorSpaceKey) != null) {
                    d.a_2.p(options, m.n_2.b(requestOptions, colorSpaceKey))
                }
            }
            options.inPremultiplied = m.n_2.b(requestOptions, A.u_2.e)

            var config: Bitmap.Config? = m.n_2.b(requestOptions, A.u_2.c_3)
            val isFlipped = exifData.a
            val rotation = exifData.b
            // Flipping or rotating redraws into a new bitmap, so an unset config, or one that
            // F.b_2.a accepts, becomes ARGB_8888.
            if ((isFlipped || rotation > 0) && (config == null || F.b_2.a(config))) {
                config = Bitmap.Config.ARGB_8888
            }
            // JPEG carries no alpha, so RGB_565 at 2 bytes per pixel can replace ARGB_8888 at 4.
            if (m.n_2.b(requestOptions, A.u_2.i) && config == Bitmap.Config.ARGB_8888 &&
                options.outMimeType == "image/jpeg"
            ) {
                config = Bitmap.Config.RGB_565
            }
            // On API 26+ an RGBA_F16 source stays F16 unless HARDWARE was requested.
            options.inPreferredConfig =
                if (sdkInt >= 26 && options.outConfig == Bitmap.Config.RGBA_F16 && config != Bitmap.Config.HARDWARE) {
                    Bitmap.Config.RGBA_F16
                } else {
                    config
                }

            val outWidth = options.outWidth
            val outHeight = options.outHeight
            if (outWidth > 0 && outHeight > 0) {
                // Width and height swap places when the image is rotated by a quarter turn.
                val srcWidth = if (rotation != 90 && rotation != 270) outWidth else outHeight
                val srcHeight = if (rotation != 90 && rotation != 270) outHeight else outWidth

                val maxSize = m.n_2.b(requestOptions, A.r_2.a)
                val size = requestOptions.b
                val scale = requestOptions.c_3
                val dstSize = A0.i_2.c(srcWidth, srcHeight, size, scale, maxSize)
                // Width is packed in the high 32 bits and height in the low 32 bits.
                val dstWidth = (dstSize shr 32).toInt()
                val dstHeight = (dstSize and 0xffffffffL).toInt()

                // highestOneBit rounds down to a power of two. For example, 4000/1000 gives 4 and
                // 3000/1000 gives 2. A target larger than the source gives 0, which is clamped to
                // 1 below.
                val widthSample = Integer.highestOneBit(srcWidth / dstWidth)
                val heightSample = Integer.highestOneBit(srcHeight / dstHeight)
                // Ordinal 0 takes the smaller factor, so neither side drops below the target.
                // Ordinal 1 takes the larger factor.
                var sampleSize = when (scale.ordinal) {
                    0 -> minOf(widthSample, heightSample)
                    1 -> maxOf(widthSample, heightSample)
                    else -> throw NoWhenBranchMatchedException()
                }
                if (sampleSize < 1) {
                    sampleSize = 1
                }
                options.inSampleSize = sampleSize

                val sampled = sampleSize.toDouble()
                // This is the target size divided by the sampled size. For example, a 3000 source
                // at sample 2 is 1500, and a 1000 target gives about 0.667.
                val widthRatio = dstWidth / (srcWidth / sampled)
                val heightRatio = dstHeight / (srcHeight / sampled)
                var ratio = when (scale.ordinal) {
                    0 -> maxOf(widthRatio, heightRatio)
                    1 -> minOf(widthRatio, heightRatio)
                    else -> throw NoWhenBranchMatchedException()
                }
                // INEXACT requests are never scaled up.
                if (requestOptions.d == B.d_2.INEXACT && ratio > 1.0) {
                    ratio = 1.0
                }

                val isExact = ratio == 1.0
                options.inScaled = !isExact
                if (!isExact) {
                    if (ratio > 1.0) {
                        // BitmapFactory scales by inTargetDensity/inDensity, and Int.MAX_VALUE
                        // keeps the most precision. For example, ratio 0.5 gives MAX_VALUE over
                        // about MAX_VALUE/2.
                        options.inDensity = (Int.MAX_VALUE / ratio).roundToInt()
                        options.inTargetDensity = Int.MAX_VALUE
                    } else {
                        options.inDensity = Int.MAX_VALUE
                        options.inTargetDensity = (Int.MAX_VALUE * ratio).roundToInt()
                    }
                }
            } else {
                // When the bounds are unknown, the image decodes at full size.
                options.inSampleSize = 1
                options.inScaled = false
            }

            // use closes the source once the full decode ends.
            var bitmap = bufferedSource.use {
                BitmapFactory.decodeStream(it.inputStream(), null, options)
            }
            safeSource.c?.let { throw it }
            if (bitmap == null) {
                throw IllegalStateException("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the image source (e.g. network, disk, or memory) as it's not encoded as a valid image format.")
            }

            val context = requestOptions.a
            // Matching the display density keeps the drawable from rescaling the bitmap.
            bitmap.density = context.resources.displayMetrics.densityDpi
            val flipped = exifData.a
            if (flipped || rotation > 0) {
                val matrix = Matrix()
                val centerX = bitmap.width / 2.0f
                val centerY = bitmap.height / 2.0f
                if (flipped) {
                    // The flip comes first, then the rotation, both around the center.
                    matrix.postScale(-1.0f, 1.0f, centerX, centerY)
                }
                if (rotation > 0) {
                    matrix.postRotate(rotation.toFloat(), centerX, centerY)
                }
                val rect = RectF(0.0f, 0.0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                matrix.mapRect(rect)
                // A quarter turn of a non-square image shifts its bounds off the origin, so they
                // are moved back.
                if (rect.left != 0.0f || rect.top != 0.0f) {
                    matrix.postTranslate(-rect.left, -rect.top)
                }
                // Quarter turns swap width and height.
                val outBitmap = if (rotation != 90 && rotation != 270) {
                    Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888)
                } else {
                    Bitmap.createBitmap(bitmap.height, bitmap.width, bitmap.config ?: Bitmap.Config.ARGB_8888)
                }
                Canvas(outBitmap).drawBitmap(bitmap, matrix, p.n_2.a)
                bitmap.recycle()
                bitmap = outBitmap
            }

            val resources = context.resources
            val image = m.u_2.b(BitmapDrawable(resources, bitmap))
            // The flag is true whenever the decoded size differs from the source size.
            p.g_2(image, options.inSampleSize > 1 || options.inScaled)
        }

        7 -> {
            val enricher = receiver as RtbRequestEnricher
            RtbAdapter(
                false,
                enricher.config,
                enricher.context,
                enricher.payload,
                enricher.networkInfo,
                enricher.services,
                emptyList(),
                enricher.adNetworkId,
                enricher.adFormat
            )
        }

        8 -> {
            val helper = receiver as SharedPrefsHelper
            val sharedPref =
                helper.context.getSharedPreferences("com.ixtenix.inventory.navidad", 0)
            sharedPref
        }

        9 -> {
            (receiver as m.B_2).a.d.value
        }

        10 -> {
            Impression.computeExtMapOfMap(receiver as Impression)
        }

        11 -> {
            RtbResponseBody.SeatBid.Bid.resolveAdmDsp(receiver as RtbResponseBody.SeatBid.Bid)
        }

        else -> {
            val manager = receiver as ComplianceManager
            val context = manager.context
            // Any unrecognised resource value disables the advertising id.
            val advertisingId = when (context.resources.getString(R.string.f7_adid_source)) {
                "google" -> AdvertisingIdImplementation.GOOGLE
                "huawei" -> AdvertisingIdImplementation.HUAWEI
                "amazon" -> AdvertisingIdImplementation.AMAZON
                else -> AdvertisingIdImplementation.DISABLE
            }
            val emptyStr = ""
            val config = SdkConfig(
                emptyStr,
                emptyStr,
                manager.fetcher.chinaFlavor,
                manager.fetcher.country,
                advertisingId,
                manager.fetcher.getBuildType() != AppBuildType.RELEASE,
                EnvironmentInfo.isTestEnvironment(context),
                consentSettings = manager.consentStore
            )
            manager.compliance.init(context, config)
            // The country check is launched only after setup, and this branch returns before the
            // check completes.
            manager.scope.launch { manager.checkCountry() }
            Unit
        }
    }
}
