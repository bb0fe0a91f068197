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
import app.screen.GassClearcutClient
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
 * 0..11 falls through to the last branch. Kinds 1, 6 and 9 were Coil's own lambdas (memory cache,
 * bitmap decoder, loader option) and are left out. Kinds 7 (a copy of the device enricher as an
 * app.rtb.adapter.RtbAdapter) and 8 (a SharedPrefsHelper's navidad preferences) are left out too:
 * nothing makes them, and neither class stands in the tree.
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
            // controller.activity must be a Main. Event 21 is dispatched only while billing is
            // unavailable (the same step as app.ads10.ServiceLookup case 0).
            if (!(controller.activity as Main).billingDelegate.isReady()) {
                GassClearcutClient.getInstance().setState(21)
            }
            Unit
        }

        5 -> {
            val listState = receiver as LazyListState
            listState.isScrollInProgress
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
