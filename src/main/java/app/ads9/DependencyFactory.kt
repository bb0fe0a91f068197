package app.ads9

import android.os.StatFs
import android.view.View
import app.analytics3.AnalyticsTracker
import app.lifecycle2.DispatcherExecutorService
import app.core.CoreComponentHolder
import app.errors.ErrorFactory
import app.factory.DefaultFactories
import app.flags.FeatureFlags
import app.loader.LoadableService
import app.network.NetworkDefaults
import app.plugin.PluginService
import app.remote.RemoteService
import app.remote.RemoteServiceImpl
import app.services.CoreServices
import app.settings.SettingsModule
import app.startup.AppInitializer
import app.state.StateHolder
import app.tracking.Tracker
import app.tracking.TrackerImpl
import com.ixtenix.felis.ads.FullScreenAds
import com.ixtenix.felis.ads.banner.AdjustableBanner
import com.ixtenix.felis.ads.banner.Banner
import com.ixtenix.inventory.navidad.adapters.bidding.ExternalBiddingAdAdapterFactory
import kotlinx.coroutines.Dispatchers
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okio.FileSystem
import okio.Path
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Locale
import java.util.ServiceConfigurationError
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * Each id builds its value anew on every invoke; any id outside 0 to 28 builds the HTTP client.
 */
class DependencyFactory : Function0<Any?> {
  val id: Int

  constructor(id: Int) : super() {
    this.id = id
  }

  constructor(tracker: AnalyticsTracker, id: Int) : super() {
    this.id = id
  }

  override fun invoke(): Any? {
    return when (id) {
      0 -> CoreServices(CoreComponentHolder.get())
      1 -> Unit
      2 -> DefaultFactories.create()
      3 -> LinkedHashMap<Any, Any>()
      4 -> StateHolder()
      // Each call gets its own formatter; one SimpleDateFormat should not be shared across
      // threads.
      5 -> SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
      6 -> View.generateViewId()
      7 -> q.o_2.a.value as q.b_2
      8 -> {
        // Targets are sorted first, and those whose factory() is null are left out, so the list
        // can be shorter than the input.
        val targets = (F.r_2.a.value as List<*>).sortedWith(F2.k(7))
        val fetchers = ArrayList<Any>()
        val size = targets.size
        for (i in 0 until size) {
          val target = targets[i] as z.c<Any>
          val factory = target.factory()
          val fetcher = if (factory == null) null else Pair(factory, m.K_2::class)
          if (fetcher != null) {
            fetchers.add(fetcher)
          }
        }
        fetchers
      }
      9 -> {
        val targets = (F.r_2.b.value as List<*>).sortedWith(F2.k(8))
        val decoders = ArrayList<Any>()
        // no decoder target can be cast to the expected type
        if (targets.size > 0) {
          targets[0]!!.javaClass
          throw ClassCastException()
        }
        decoders
      }
      10 -> {
        n.D_2.a
        n.e.a
      }
      11 -> n.w_2.a
      12 -> {
        FeatureFlags.value
        true
      }
      13 -> ExternalBiddingAdAdapterFactory.create()
      14 -> {
        val fileSystem = FileSystem.SYSTEM
        val cleanupDispatcher = Dispatchers.IO
        val directory: Path? = FileSystem.SYSTEM_TEMPORARY_DIRECTORY.resolve("coil3_disk_cache")
        if (directory == null) {
          throw IllegalStateException("directory == null")
        }
        // 10485760 is 10 × 1024 × 1024 bytes, the size kept when the volume cannot be measured.
        var maxSizeBytes = 10485760L
        // Any failure while measuring leaves the 10 MB default. For example, a 64 GB volume gives
        // about 1.3 GB at 2% and is capped at 250 MB, while a 1 GB volume gives about 21 MB and is
        // kept.
        try {
          val file = directory.toFile()
          file.mkdir()
          val stats = StatFs(file.absolutePath)
          val blockCount = stats.blockCountLong
          // 2% of the volume, kept between 10 MB and 250 MB
          maxSizeBytes = (0.02 * (stats.blockSizeLong * blockCount)).toLong().coerceIn(10485760L, 262144000L)
        } catch (e: Exception) {
        }
        q.n_2(maxSizeBytes, cleanupDispatcher, fileSystem, directory)
      }
      15 -> ConcurrentHashMap<Any, Any>()
      16 -> {
        val iterator: Iterator<*> = try {
          Arrays.asList(*arrayOf<PluginService>()).iterator()
        } catch (e: Throwable) {
          throw ServiceConfigurationError(e.message, e)
        }
        val services = ArrayList<LoadableService>()
        while (iterator.hasNext()) {
          val service = iterator.next() as LoadableService
          service.load(Unit)
          services.add(service)
        }
        // More than one loaded service is rejected; none yields null.
        if (services.size > 1) {
          throw IllegalStateException(
            "Multiple implementations available when expecting only one for: '" +
              PluginService::class.java.name + "'"
          )
        }
        services.firstOrNull() as PluginService?
      }
      // A failure while constructing the service yields null instead of an exception.
      17 -> runCatching { RemoteServiceImpl(CoreComponentHolder.get()) }.getOrNull() as RemoteService?
      18 -> {
        AppInitializer
        Unit
      }
      19 -> SettingsModule(CoreComponentHolder.get())
      20 -> LinkedHashMap<Any, Any>()
      // Holds all 300 integers from 300 to 599 inclusive.
      21 -> (300..599).toSet()
      22 -> ErrorFactory.fromMessage("ad-selection-start-failed")
      // 23, 24 and 26 to 28 are the ad modules' default callbacks, which do nothing.
      23 -> Unit
      24 -> Unit
      // A failure while constructing the tracker yields null instead of an exception.
      25 -> runCatching { TrackerImpl(CoreComponentHolder.get()) }.getOrNull() as Tracker?
      26 -> Unit
      27 -> Unit
      28 -> Unit
      else -> {
        // Connect, write and read all share one timeout, and calls run on Dispatchers.IO through
        // the wrapped executor.
        val builder = OkHttpClient.Builder().followRedirects(true).followSslRedirects(true)
        val timeout = NetworkDefaults.timeout
        val timeoutMillis = timeout.inWholeMilliseconds
        val unit = TimeUnit.MILLISECONDS
        val configured = builder.connectTimeout(timeoutMillis, unit)
          .writeTimeout(timeout.inWholeMilliseconds, unit)
          .readTimeout(timeout.inWholeMilliseconds, unit)
        val executor = DispatcherExecutorService(Dispatchers.IO)
        configured.dispatcher(Dispatcher(executor)).build()
      }
    }
  }
}
