package app.compliance.scanner

import android.content.Context
import environment.DeviceEnvironmentInfo
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.factory.ApplicationState
import app.factory.ProcessLifecycleProvider
import app.lifecycle2.LazyValue
import app.lifecycle2.getPackageInfoCompat
import app.uid.UidManager
import com.ixtenix.felis.core.info.AppBuildType
import java.io.File
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Construction starts an advertising id refresh and registers this object as an observer of the
 * process lifecycle.
 */
class EnvironmentInfo(
    applicationState: ApplicationState,
    internal val context: Context,
    val uidRetriever: UidManager,
    internal val advertisingIdInfoManager: AdvertisingIdManager,
    @JvmField internal val prefs: javax.inject.Provider<SharedPreferences>,
    val deviceInfo: DeviceInfo2,
    private val storageDispatcher: CoroutineDispatcher,
) : ModuleInterface, DefaultLifecycleObserver, DeviceEnvironmentInfo {
    private val platformValue: LazyValue
    private val locale: LazyValue
    private val appLanguage: LazyValue
    private val localeCode: LazyValue
    private val countryCode: LazyValue
    /**
     * Lets onResume act only after a real pause, because init has already done the first refresh.
     */
    private var paused: Boolean = false
    @JvmField internal var cachedFlag: Boolean? = null

    override val creationTimeMillis: Long = System.currentTimeMillis()
    val platform: String
        get() = platformValue.getValue() as String

    @get:JvmName("buildTypeValue")
    val buildType: AppBuildType by lazy {
        val string = context.getString(R.string.launch_build_type)
        // Locale.ROOT keeps the casing independent of the device locale. valueOf throws if the
        // uppercased string matches no AppBuildType constant.
        val s1 = string.uppercase(Locale.ROOT)
        val currentBuildType = AppBuildType.valueOf(s1)
        return@lazy currentBuildType
    }

    val packageName: String by lazy { context.packageName }

    /** The app's build flavor (the flavor string resource), the channel of the crash reports. */
    val flavor: Lazy<String> = lazy { context.getString(R.string.flavor) }

    /** The device's maker and model, as the notch providers read them. */
    val build = DeviceBuild(Build.MANUFACTURER, Build.MODEL)

    /** The values above in the call form their Kotlin callers use (query params, config, billing). */
    /** Whether this is the app's first launch, once checkFirstLaunch has read it; null before. */
    val firstLaunch: Boolean? get() = cachedFlag

    /** The dispatcher of the environment's storage reads. */
    val dispatcher: CoroutineDispatcher get() = storageDispatcher

    /** Reads (and clears) the stored first-launch flag, on the caller's dispatcher. */
    @Suppress("UNCHECKED_CAST")
    suspend fun checkFirstLaunch(): Boolean =
        kotlinx.coroutines.coroutineScope(FirstLaunchCheck(this, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Boolean)

    /** The uid manager, as the settings screen reads the uid it shows. */
    val uidProvider: UidManager get() = uidRetriever

    // The app and user facts of the realtime ad events.
    override fun appId(): String = packageName

    override fun appVersion(): String = versionName

    override fun platform(): String = platform

    override val userIdProvider: UidManager get() = uidRetriever

    @JvmName("deviceInfoOf")
    fun getDeviceInfo(): DeviceInfo2 = deviceInfo

    /** The device info, whose context the crash reporter reads the WebView package with. */
    val webView: DeviceInfo2 get() = deviceInfo

    @JvmName("appNameOf")
    fun getAppName(): String = appName

    @JvmName("versionNameOf")
    fun getVersionName(): String = versionName

    @JvmName("versionCodeOf")
    fun getVersionCode(): Long = versionCode

    override fun getBuildType(): AppBuildType = buildType

    /** "Android", or "Android-" and the launch platform's name. */
    fun getPlatform2(): String = platform

    /** The current locale's language tag, such as "en-US". */
    fun getLocaleTag(): String = localeCode.getValue() as String

    /** The current locale's country, "ZZ" when it has none. */
    fun getCountryCode(): String = countryCode.getValue() as String

    /** The flavor and the country under the names the compliance SDK's setup reads. */
    override fun getChinaFlavor(): String = flavor.value
    override fun getCountry(): String = getCountryCode()

    /** Whether the app runs on an emulator, from the build's fingerprint, model, hardware and product names. */
    fun isEmulator(): Boolean =
        Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown") ||
            Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for") ||
            Build.HARDWARE == "goldfish" || Build.HARDWARE == "ranchu" || Build.PRODUCT.startsWith("sdk")

    /**
     * Falls back to 1 when the package lookup throws. longVersionCode is used from API 28.
     */
    val versionCode: Long by lazy {
        var versionCode: Long
        try {
            val appPackageName: String = context.packageName
            versionCode = 1L
            val packageManager: PackageManager = context.packageManager
            val substitutedPackageInfo: PackageInfo = packageManager.getPackageInfoCompat(appPackageName)
            if (Build.VERSION.SDK_INT >= 28) {
                versionCode = substitutedPackageInfo.longVersionCode
            } else {
                @Suppress("DEPRECATION")
                versionCode = substitutedPackageInfo.versionCode.toLong()
            }
        } catch (e: Exception) {
            versionCode = 1
        }
        versionCode
    }

    /**
     * Stays empty when the package is not found or has no versionName. Other exceptions propagate.
     */
    val versionName: String by lazy {
        var versionName = ""
        try {
            val packageManager: PackageManager = context.packageManager
            val substitutedPackageInfo: PackageInfo =
                packageManager.getPackageInfoCompat(packageName)
            val substitutedVersion = substitutedPackageInfo.versionName
            if (substitutedVersion != null) {
                versionName = substitutedVersion
            }
        } catch (e: PackageManager.NameNotFoundException) {
        }
        versionName
    }

    val appName: String by lazy {
        val appNameCurrent: String = context.getString(R.string.launch_app_name)
        if (appNameCurrent.isEmpty()) packageName else appNameCurrent
    }

    val filesDirPath: String by lazy {
        // Creates the directory on first access and ignores the result of mkdirs.
        val filesDir: File = File(context.getFilesDir(), ".acme")
        filesDir.mkdirs()
        filesDir.absolutePath
    }

    val appVariant: String? by lazy {
        val value: String = context.getString(2132017653)
        if (value.isNotEmpty()) value else null
    }

    /**
     * For example, "Agent/1.2 (Game; Android; 31.6.5) (gzip)". It is evaluated once, so later
     * changes to versionName or platform are not reflected.
     */
    val userAgent: String by lazy {
        val userAgentCurrent: String = context.getString(R.string.launch_user_agent)
        "$userAgentCurrent/$versionName ($appName; $platform; 31.6.5) (gzip)"
    }

    val installerPackage: String by lazy {
        var installerPackageSafe: String? = null
        kotlin.runCatching {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                context.packageManager
                    .getInstallSourceInfo(packageName)
                    .installingPackageName
            } else {
                @Suppress("DEPRECATION")
                context.packageManager
                    .getInstallerPackageName(packageName)
            }
        }.onSuccess { value ->
            installerPackageSafe = value
        }.onFailure {
            installerPackageSafe = "unknown"
        }
        // A null installer, an empty name or a thrown exception all become "unknown".
        installerPackageSafe?.takeIf { it.isNotEmpty() } ?: "unknown"
    }

    /**
     * Generates the token once and persists it. Later reads return the stored value.
     */
    private val appUidProvider = lazy {
        val sharedPreferencesCurrent = prefs.get()
        var appTokenOld = sharedPreferencesCurrent.getString("EnvironmentInfo.appToken", null)
        if (appTokenOld == null) {
            appTokenOld = UUID.randomUUID().toString()
            val editorOpen = sharedPreferencesCurrent.edit()
            editorOpen.putString("EnvironmentInfo.appToken", appTokenOld)
            editorOpen.apply()
        }
        appTokenOld
    }

    /**
     * The fast path skips the lock. The check is repeated under the lock so a uid set in between
     * is returned instead of queuing a request that waits.
     */
    suspend fun getUid(): String {
        val uid = uidRetriever.getUidOrNull()
        if (uid != null) {
            return uid
        }
        // Waits for the uid to become available when it is not known yet.
        val deferred = synchronized(uidRetriever.lock) {
            val current = uidRetriever.getUidOrNull()
            if (current != null) {
                return current
            }
            val request = CompletableDeferred<String>()
            uidRetriever.pendingUidRequests.add(request)
            request
        }
        return deferred.await()
    }

    override fun onPause(owner: LifecycleOwner) {
        paused = true
    }

    override fun onResume(owner: LifecycleOwner) {
        if (!paused) return
        paused = false
        advertisingIdInfoManager.refresh()
        // Cleared so values are rebuilt from the current default locale. localeCode and
        // countryCode read locale, so all of them are reset together.
        locale.reset()
        appLanguage.reset()
        localeCode.reset()
        countryCode.reset()
    }

    init {
        this.platformValue = LazyValue {
            val platformName = context.getString(R.string.launch_platform)
            if (platformName.isEmpty()) "Android" else "Android-$platformName"
        }
        this.locale = LazyValue { Locale.getDefault() }
        this.appLanguage = LazyValue { context.getString(2132018223) }
        this.localeCode = LazyValue { (locale.getValue() as Locale).toLanguageTag() }
        this.countryCode = LazyValue {
            var countryCode = (locale.getValue() as Locale).country
            // An empty country code becomes "ZZ".
            if (countryCode.length <= 0) countryCode = "ZZ"
            countryCode
        }
        advertisingIdInfoManager.refresh()
        val it = (applicationState) as ProcessLifecycleProvider
        it.currentLifecycle().addObserver(this)
    }

    companion object {
        /** Whether the app runs in a test harness (a device test lab), where the compliance SDK runs in test mode. */
        @JvmStatic
        fun isTestEnvironment(context: Context): Boolean = android.app.ActivityManager.isRunningInTestHarness()
    }
}
