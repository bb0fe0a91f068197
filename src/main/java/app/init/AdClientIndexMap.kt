/*
 * Runs one of many small, unrelated jobs against the object in owner, choosing the job by
 * caseIndex and casting owner to the type that job needs. A caller pairs an owner with a case
 * number and later calls invoke(), which returns that branch's result as Any?, so the caller must
 * cast it back to the expected type. The same instance can also act as a task failure listener,
 * resuming a coroutine continuation held in owner with the exception. No state is kept between
 * calls apart from what a branch reads from or writes into owner, such as the trimming cache's
 * running size.
 */
package app.init

import ads.tracking.OmSessionManager
import android.app.Activity
import android.app.ActivityManager
import android.app.AlarmManager
import android.content.Context
import android.content.SharedPreferences
import android.content.UriMatcher
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import app.activity.ServiceProvider
import app.ads.context.OmSettings
import advertising.AdvertisingIdClient2
import advertising.AmazonAdvertisingIdRetriever
import advertising.AdIdProvider as SystemAdvertisingIdProvider
import advertising.AdIdSource
import app.banner2.ObstructionController
import app.banner2.LaunchInterstitial as ObstructionsSource
import app.common.CachedPreferences
import app.functional.IntComparator
import app.services2.ComponentHolder
import app.compliance.scanner.DeviceInfo2
import app.connectivity2.ConnectivityMonitor
import app.connectivity2.NetworkState
import app.context.RequestSigner
import app.devicetime.DeviceTimeTracker
import app.fullscreen.FullscreenController
import app.fullscreen.RendererLauncher
import app.functional.NoArgFunction
import app.helpers.AppHelper
import app.inject.InstanceProvider
import loader.Loader
import app.mraid.AdState
import base.PlayerUiData
import app.mraid.Command
import app.mraid.ExposureChangeCommand
import app.mraid.MraidCommand
import app.mraid.ReadyEventCommand
import app.mraid.RendererWebViewClient
import app.mraid.ScriptCommand
import app.mraid.ViewableChangeCommand
import app.notch.ManufacturerNotchProvider as ComponentProvider
import app.notch.CutoutRectsProvider
import app.notch.DeviceLayoutProvider
import app.notch.NotchRectsProvider
import app.notch.ComponentProvider as NotchRectsProviderFactory
import app.overlay.OverlayFileCache
import app.plugins.ServicePlugin
import dagger.internal.DoubleCheck
import app.splash2.SplashActivityBase
import app.json.io.ApiHelpers as Utils
import app.videogallery.VideoGalleryPagingSource
import com.ixtenix.felis.core.info.CommonDataContentProvider
import compliance.persistence.ComplianceRepository
import disk.cache.MetadataStore
import disk.cache.TrimmingFileCache
import ellaro.screen.EllaRoScreen
import request.QueryParamsBuilder
import java.io.BufferedInputStream
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.util.ArrayList
import java.util.Arrays
import java.util.Calendar
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.ServiceConfigurationError
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap

/**
 * If owner has the wrong type for caseIndex, nothing fails at construction; invoke() or
 * onFailure() throws ClassCastException when the cast runs.
 */
class AdClientIndexMap(
    @JvmField val owner: Any?,
    @JvmField val caseIndex: Int,
) : NoArgFunction, com.huawei.hmf.tasks.OnFailureListener {
    /** Case 8: a failed purchase task resumes the purchase's continuation with its exception. */
    @Suppress("UNCHECKED_CAST")
    override fun onFailure(e: Exception) = (owner as kotlin.coroutines.Continuation<Any?>).resumeWith(Result.failure(e))

    /**
     * Indices 0, 1 and 4 have no branch of their own, so they fall through to the else branch, as
     * does any index above 28.
     */
    override operator fun invoke(): Any? = when (caseIndex) {
        // loads at most one bundled ServicePlugin implementation
        2 -> {
            val splashActivity = owner as SplashActivityBase
            // Any failure while building the iterator is rethrown as ServiceConfigurationError,
            // with the original throwable kept as its cause.
            val iterator = try {
                Arrays.asList<ServicePlugin>().iterator()
            } catch (e: Throwable) {
                throw ServiceConfigurationError(e.message, e)
            }
            val loaders = ArrayList<Loader<Any?>>()
            while (iterator.hasNext()) {
                // Each entry is loaded against the splash activity before it is counted, so
                // loading happens even when the count check below then throws.
                val loader = iterator.next() as Loader<Any?>
                loader.load(splashActivity)
                loaders.add(loader)
            }
            // Two or more implementations raise IllegalStateException after all of them were
            // loaded, while zero or one passes.
            if (loaders.size > 1) {
                throw IllegalStateException(
                    "Multiple implementations available when expecting only one for: '" +
                        ServicePlugin::class.java.name + "'",
                )
            }
            loaders.firstOrNull() as ServicePlugin?
            null
        }
        // while the screen is paused the close is deferred
        3 -> {
            val screen = owner as EllaRoScreen
            // A close is deferred only while the loading screen is active. Otherwise the game
            // is torn down at once, even if the screen is hidden.
            if (screen.active) {
                if (screen.hidden) {
                    screen.pendingDismiss = true
                } else {
                    (screen.activity as PlayerUiData).tearDownGame()
                }
            } else {
                (screen.activity as PlayerUiData).tearDownGame()
            }
            // Unit is returned so that every path through this branch yields the same non-null
            // value.
            Unit
        }
        5 -> {
            val context = (owner as CommonDataContentProvider).context!!
            val authority = CommonDataContentProvider.getAuthority(context.packageName)
            val matcher = UriMatcher(UriMatcher.NO_MATCH)
            matcher.addURI(authority, "data", 1)
            matcher.addURI(authority, "data/#", 2)
            matcher
        }
        // total device memory in megabytes
        6 -> {
            val systemService = ((owner as DeviceInfo2).context.get() as Context).getSystemService(
                Context.ACTIVITY_SERVICE,
            ) as ActivityManager
            // totalMem is in bytes, and the two integer divisions truncate, so 3,999,999,999 bytes
            // become 3814 MB.
            val memoryInfo = ActivityManager.MemoryInfo()
            systemService.getMemoryInfo(memoryInfo)
            (memoryInfo.totalMem / 1024L / 1024L).toInt()
        }
        7 -> {
            val omSettings: OmSettings = (owner as OmSessionManager).omSettings
            val vendorName = omSettings.vendorName
            // TextUtils.isEmpty treats null and "" alike, so either value fails here before q3.h
            // is reached.
            if (TextUtils.isEmpty(vendorName)) {
                throw IllegalArgumentException("Name is null or empty")
            }
            val version = omSettings.version
            if (TextUtils.isEmpty(version)) {
                throw IllegalArgumentException("Version is null or empty")
            }
            q3.h(vendorName, version)
        }
        8 -> {
            val context = (owner as QueryParamsBuilder).context
            val resources = context.resources
            // getIdentifier returns 0 when the package has no such string resource, and this
            // branch then yields null rather than calling getString.
            val identifier = resources.getIdentifier(
                "o7inventory_implementation_version",
                "string",
                context.packageName,
            )
            if (identifier != 0) resources.getString(identifier) else null
        }
        9 -> {
            val cache = owner as TrimmingFileCache
            // The LinkedHashSet keeps the keys in the order the sorted listing produced them.
            val keys = LinkedHashSet<String>()
            // listFiles returns null when the directory is missing or cannot be read; the result
            // is then an empty set and size is left unchanged.
            val files = (cache.dir.get() as File).listFiles()
            if (files != null) {
                files.sortWith(IntComparator(4))
                for (file in files) {
                    val name = file.name
                    // the metadata file and unfinished ".temp" files are no cache entries
                    if (name != "StorageCacheMetadata" && !name.endsWith(".temp")) {
                        // The lengths add onto the value size already holds, so entries of 100,
                        // 200 and 50 bytes raise it by 350.
                        cache.size += file.length()
                        keys.add(name)
                    }
                }
            }
            keys
        }
        // metadata file layout: version, entry count, then per entry its key and key/value pairs
        10 -> {
            val store = owner as MetadataStore
            // If there is no metadata file, an empty map is returned.
            val metadata = ConcurrentHashMap<String, Map<String, String>>()
            val directory = store.dir
            if (File(directory.get() as File, "StorageCacheMetadata").exists()) {
                // Entries are read into a local map and copied over only after the whole file was
                // read, so a read error such as EOFException leaves the returned map unfilled and
                // escapes from invoke().
                val entries = HashMap<String, Map<String, String>>()
                val metadataFile = File(directory.get() as File, "StorageCacheMetadata")
                // use closes the stream on both normal exit and exception.
                DataInputStream(BufferedInputStream(FileInputStream(metadataFile))).use { input ->
                    input.readShort()
                    // The leading short is read and discarded without any check of its value.
                    val entryCount = input.readInt()
                    for (i in 0 until entryCount) {
                        val values = HashMap<String, String>()
                        // readUTF reads a length-prefixed modified UTF-8 string; a count of 1, the
                        // key "a" and two pairs give {"a": {k1=v1, k2=v2}}.
                        val key = input.readUTF()
                        val valueCount = input.readInt()
                        for (j in 0 until valueCount) {
                            // If an inner key repeats within an entry, the later value replaces
                            // the earlier one.
                            values.put(input.readUTF(), input.readUTF())
                        }
                        // If an entry key repeats, the later entry replaces the whole earlier map.
                        entries.put(key, values)
                    }
                }
                metadata.putAll(entries)
            }
            metadata
        }
        11 -> {
            val overlayCache = owner as OverlayFileCache
            val cacheDir = File(overlayCache.context.getExternalFilesDir(null), "o7inventoryRendererCache")
            // stale files from an earlier run are removed before the cache opens
            cacheDir.takeIf { it.exists() }?.listFiles()?.forEach { it?.delete() }
            // The LRU evictor caps content at 10485760 bytes (10 MiB), and the index lives in a
            // database from StandaloneDatabaseProvider; SimpleCache locks its folder, so a second
            // instance on the same directory throws until the first is released.
            SimpleCache(
                cacheDir,
                LeastRecentlyUsedCacheEvictor(10485760L),
                StandaloneDatabaseProvider(overlayCache.context),
            )
        }
        // A result that is not a Boolean fails the cast with ClassCastException.
        12 -> (owner as NetworkState).scope.invoke() as Boolean
        // A null owner gives false, because null compared with true is not equal.
        13 -> (owner as NetworkCapabilities?)?.hasTransport(
            NetworkCapabilities.TRANSPORT_VPN,
        ) == true
        14 -> (owner as ConnectivityMonitor).context
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        15 -> {
            val sharedPreferencesInject = owner as InstanceProvider<*>
            // Calendar.MONTH counts from 0 to 11, and the stored default of -1 makes the first run
            // always reset.
            val currentMonth = Calendar.getInstance().get(Calendar.MONTH)
            val preferences = sharedPreferencesInject.get() as SharedPreferences
            // the spent amount starts again at zero in a new month
            if (currentMonth != preferences.getInt("PurchaseGuard.currentMonth", -1)) {
                val editor = preferences.edit()
                editor.putInt("PurchaseGuard.currentMonth", currentMonth)
                editor.putFloat("PurchaseGuard.wasted", 0.0f)
                // apply() updates the in-memory values at once and writes to disk in the
                // background, so the preferences returned below already show the reset.
                editor.apply()
            }
            preferences
        }
        16 -> {
            val string = (owner as RequestSigner).context.getString(2132017693)
            // An empty resource string is turned into null.
            if (string.length > 0) string else null
        }
        // query parameters of the command
        17 -> (owner as Command).name
            .substringAfter("?")
            .split("&")
            .associate {
                // With limit 2, "a=b=c" maps a to "b=c"; a part without "=" maps to itself,
                // because first and last are then the same element.
                val parts = it.split("=", limit = 2)
                // Without "?", substringAfter returns the whole name, so "open?url=x&x=1" gives
                // {url=x, x=1} and "cmd?" gives {""=""}; for a repeated key, associate keeps the
                // last value.
                parts.first() to parts.last()
            }
        18 -> {
            val client = owner as RendererWebViewClient
            val exposure = client.displayMetrics
            val state = client.state
            // listOfNotNull keeps the order shown and drops the last element unless state is
            // EXPANDED, so the list holds eight or nine commands; a null or false
            // preloadInBackground selects DEFAULT.
            listOfNotNull<ScriptCommand>(
                ViewableChangeCommand(client.settings.mraidLoggingEnabled),
                MraidCommand(client.placement),
                MraidCommand(if (client.settings.preloadInBackground == true) AdState.HIDDEN else AdState.DEFAULT),
                ViewableChangeCommand(),
                MraidCommand.FeatureFlags(),
                MraidCommand(exposure),
                ReadyEventCommand,
                ExposureChangeCommand(true, exposure),
                // the expanded state is only sent while the ad is expanded
                MraidCommand(state).takeIf { state == AdState.EXPANDED },
            )
        }
        // The branch switches on the enum's ordinal, so reordering that enum changes which sources
        // are chosen; any ordinal above 4 throws.
        19 -> when ((owner as AdvertisingIdClient2).advertisingIdRetrieverFactory.settingsRepository.advertisingConfig.advertisingIdProvider.ordinal) {
            0 -> emptyList<AdIdSource>()
            // Ordinal 1 gives three sources in the order shown, ordinals 2 to 4 give one source
            // each, and ordinal 0 gives none.
            1 -> listOf<AdIdSource>(
                SystemAdvertisingIdProvider(1),
                AmazonAdvertisingIdRetriever(),
                SystemAdvertisingIdProvider(0),
            )
            2 -> listOf(SystemAdvertisingIdProvider(0))
            3 -> listOf(AmazonAdvertisingIdRetriever())
            4 -> listOf(SystemAdvertisingIdProvider(1))
            else -> throw NoWhenBranchMatchedException()
        }
        // runCatching returns a Result, so a missing class or method, or a blocked access, ends up
        // as a failure value instead of being thrown.
        20 -> runCatching {
            val getProvider = Class.forName("android.webkit.WebViewFactory")
                .getDeclaredMethod("getProvider")
            getProvider.isAccessible = true
            // getProvider is static, so the receiver passed to invoke is null.
            getProvider.invoke(null)
        }
        21 -> ((owner as AppHelper).freeTertiary as Context)
            .getSystemService(Context.ALARM_SERVICE) as AlarmManager
        22 -> (owner as FullscreenController).isLoaded
        23 -> (owner as RendererLauncher).vastController.playing
        24 -> (owner as ComplianceRepository).configFileStorage.load()
        // The copy gives the caller a separate map instead of the collection returned by getAll,
        // which must not be modified.
        25 -> HashMap(
            (owner as CachedPreferences).prefs.all,
        )
        // Any exception thrown by call() passes straight through invoke().
        26 -> (owner as Callable<*>).call()
        27 -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // BOOT_COUNT exists only from API 24 (N); this getInt overload has no default and
            // throws SettingNotFoundException when the setting is absent.
            Settings.Global.getInt(
                (owner as DeviceTimeTracker).context.contentResolver,
                Settings.Global.BOOT_COUNT,
            )
        } else {
            // On releases before N, a boot count of 0 is returned.
            0
        }
        // The owner itself is returned, and it may be null.
        28 -> owner as VideoGalleryPagingSource?
        // builds the obstruction controller from the app component
        else -> {
            val activity = owner as Activity
            val component = ComponentHolder.getInstance()
            val componentActivity = activity as ComponentActivity
            val lifecycleScope = (activity as LifecycleOwner).lifecycleScope
            // DoubleCheck memoizes its provider: the first get() creates the instance and later
            // calls return the same one, so the values taken below are one object.
            val notchRectsProvider = DoubleCheck.provider(NotchRectsProviderFactory(ServiceProvider(component, 28)) as javax.inject.Provider<NotchRectsProvider>)
            val dispatcher = component.dispatcher()
            // requireNonNull makes a null from the component fail here, before any controller
            // parts are built.
            Utils.requireNonNull(dispatcher)
            // This provider and androidApiObstructionsProvider below come from the same memoized
            // get(), so they are the same instance.
            val obstructionsProvider = notchRectsProvider.get()
            val config = component.config()
            Utils.requireNonNull(config)
            val androidApiObstructionsProvider = notchRectsProvider.get()
            val manufacturerObstructions = ComponentProvider(component.moduleInterface(), 1)
            val deviceLayoutProvider = DeviceLayoutProvider(component.moduleInterface())
            // The sources stay in the order listed, and the two CutoutRectsProvider instances
            // differ only in their boolean argument.
            val obstructionSources = listOf<ObstructionsSource>(
                CutoutRectsProvider(config, true),
                androidApiObstructionsProvider,
                manufacturerObstructions,
                CutoutRectsProvider(config, false),
                deviceLayoutProvider,
            )
            val obstructions = ComponentProvider(obstructionSources, 0)
            // config() is fetched and checked a second time, for the renderer argument.
            val rendererConfig = component.config()
            Utils.requireNonNull(rendererConfig)
            ObstructionController(
                componentActivity,
                lifecycleScope,
                dispatcher,
                obstructionsProvider,
                obstructions,
                rendererConfig,
            )
        }
    }
}
