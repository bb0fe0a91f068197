package request

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.res.ResourcesCompat
import app.compliance.scanner.EnvironmentInfo
import app.config2.ScreenController
import app.connectivity2.ConnectivityObserver
import app.context.RequestSigner
import app.context.SignatureType
import app.lifecycle2.PlayStoreSignatureCheck
import app.lifecycle2.queryIntentActivitiesCompat
import app.remoteconfig.AppConfig
import com.bumptech.glide.g_2
import java.io.Serializable
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import signatures.PackageSignatures

/**
 * Builds the common query map sent with requests. The short keys are wire names, so renaming one
 * changes what the server receives.
 */
internal class QueryParamsBuilder @Inject constructor(
    val context: Context,
    private val config: AppConfig,
    private val compliance: ScreenController,
    private val environmentInfo: EnvironmentInfo,
    private val signatureProvider: RequestSigner,
    private val connectivityObserver: ConnectivityObserver
) : CommonQueryParamsProvider {

    private val lazyAppLevelVersion = g_2.l {
        if (BuildConfig.DEBUG) {
            runCatching {
                Class
                    .forName("app.version.ApplicationLevelVersion")
                    .getDeclaredField("version")
                    .apply { isAccessible = true }
                    .get(null) as String
            }.onFailure {
                // Only a missing class or field, or denied access, is swallowed and gives null.
                // Any other error is rethrown. Outside debug builds the value is always null.
                if (it is ClassNotFoundException || it is NoSuchFieldException || it is IllegalAccessException) {
                    if (BuildConfig.DEBUG) logError { "Failed to access application level version through reflection." }
                } else throw it
            }.getOrNull()
        } else null
    }

    override suspend fun buildParams(customSignatureType: SignatureType?): Map<String, Any> =
        collectParams(customSignatureType, environmentInfo.getUid())

    @Suppress("LongMethod")
    private fun collectParams(customSignatureType: SignatureType?, uid: String) = mutableMapOf<String, Any>().apply {
        val deviceSlice = environmentInfo.getDeviceInfo()

        put("aId", environmentInfo.getAppName())
        put("aV", environmentInfo.getVersionName())
        put("p", environmentInfo.getPlatform2())
        put("lV", "31.6.5")
        put("pLV", "31.6.5")
        // The key is left out rather than sent empty when no version is available.
        lazyAppLevelVersion.value?.let { put("nALV", it) }
        put("cMV", compliance.getId())
        put("u", uid)
        put("lC", environmentInfo.getLocaleTag())
        // runBlocking holds the calling thread until the config fetch returns. The environment
        // country code is used when the config or its clientCountryCode is null.
        put("cCF", runBlocking { config.getCategory()?.clientCountryCode } ?: environmentInfo.getCountryCode())
        put("dM", deviceSlice.getDeviceModel())
        put("dTM", deviceSlice.featureLookup.value.toInt())
        put("oV", Build.VERSION.RELEASE)
        // Only the first, preferred ABI is sent.
        put("cABI", Build.SUPPORTED_ABIS[0])
        // Proxy wins over VPN when both are active.
        put("aIT", when {
            connectivityObserver.getConnectivityState().isProxyActive.value -> "p"
            connectivityObserver.getConnectivityState().isVpnActive.value -> "v"
            else -> "n"
        })
        deviceSlice.getScreenInfo().also { (width, height, size, dpi) ->
            put("dW", width)
            put("dH", height)
            put("sSF", ResourcesCompat.getFloat(context.resources, R.dimen.scale_sf).toString())
            // Locale.ENGLISH keeps ASCII digits whatever the device locale, e.g. "3,420".
            put("sSFa", String.format(Locale.ENGLISH, "%d,%d", size, dpi))
        }
        // The offset includes daylight saving at this instant; +5:30 gives 19800 seconds.
        put("tZO", TimeUnit.MILLISECONDS.toSeconds(TimeZone.getDefault().getOffset(Date().time).toLong()))
        compliance.getConsent().isMinor()?.let { put("aGP", it) }
        put("sdk", Build.VERSION.SDK_INT.toString())
        put("gE", deviceSlice.hasFeature("gyroscope"))
        // Cached check whether the Play Store package carries the expected signing certificate
        put(
            "hGSI",
            PlayStoreSignatureCheck.hasPlayStoreSignature ?: synchronized(PlayStoreSignatureCheck) {
                PlayStoreSignatureCheck.hasPlayStoreSignature
                    ?: (PackageSignatures.getCertificateHashes(context, "com.android.vending")
                        .firstOrNull { it == "38918a453d07199354f8b19af05ec6562ced5788" } != null)
                        .also { PlayStoreSignatureCheck.hasPlayStoreSignature = it }
            }
        )
        put(
            "hAMU",
            context.packageManager.queryIntentActivitiesCompat(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}"))
            ).isNotEmpty()
        )
        // "s" and "t" are added only when a signature type is given. The timestamp sent is the
        // same value that was signed.
        if (customSignatureType != null) {
            val timestamp = System.currentTimeMillis()
            val signature = signatureProvider.sign(customSignatureType, uid, timestamp)
            putAll(
                mapOf(
                    "s" to signature,
                    "t" to timestamp
                )
            )
        }
    }

    /**
     * Same key pair as collectParams, for callers that supply their own timestamp.
     */
    override suspend fun generateSignatureParams(
        customSignatureType: SignatureType,
        timestamp: Long
    ) = signatureProvider.sign(customSignatureType, environmentInfo.getUid(), timestamp).let { signature ->
        mapOf(
            "s" to signature,
            "t" to timestamp
        )
    }

}
