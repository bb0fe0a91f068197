package app.ads9

import android.view.View
import app.analytics3.AnalyticsTracker
import app.lifecycle2.DispatcherExecutorService
import app.core.CoreComponentHolder
import app.loader.LoadableService
import app.network.NetworkDefaults
import app.plugin.PluginService
import app.remote.RemoteService
import app.remote.RemoteServiceImpl
import app.services.CoreServices
import com.ixtenix.felis.ads.FullScreenAds
import com.ixtenix.felis.ads.banner.AdjustableBanner
import com.ixtenix.felis.ads.banner.Banner
import kotlinx.coroutines.Dispatchers
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Locale
import java.util.ServiceConfigurationError
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * Each id builds its value anew on every invoke; any id outside 0 to 28, and the image loader's
 * own ids 7 to 11 and 14 (library internals, left out), builds the HTTP client. Ids 2, 4, 12, 13,
 * 18, 19, 22 and 25 are left out too: nothing makes them, and the factories, flags, initializer,
 * settings module, error factory and tracker they build stand nowhere in the tree.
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
      3 -> LinkedHashMap<Any, Any>()
      // Each call gets its own formatter; one SimpleDateFormat should not be shared across
      // threads.
      5 -> SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
      6 -> View.generateViewId()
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
      20 -> LinkedHashMap<Any, Any>()
      // Holds all 300 integers from 300 to 599 inclusive.
      21 -> (300..599).toSet()
      // 23, 24 and 26 to 28 are the ad modules' default callbacks, which do nothing.
      23 -> Unit
      24 -> Unit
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
