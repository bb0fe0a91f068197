/*
 * Function object that builds one dependency per call, chosen by the index given at construction.
 * Most branches construct a new object on every invoke: flows, locks, handlers, formatters,
 * collections and parsers. Branches that read AppRegistry or ComponentHolder return what those
 * holders provide, so those must be set up before such an index is invoked. The constant branches
 * need no setup.
 */
package dorsatia

import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.os.ConfigurationCompat
import androidx.core.os.LocaleListCompat
import adapters.AdapterService
import meldelor.MeldeLorPlugin
import app.news.huawei.HuaweiLinkApi
import app.activity.ServiceProvider
import app.component.AppComponent2
import app.component.ComponentHolder
import app.connectivity2.ConnectivityLog
import app.storage.CacheSource
import app.wiring.ConfigHolder
import app.wiring.PermissionMigrator
import app.wiring.StoreProvider
import app.di.provider.AppRegistry
import compliance.state.ComplianceStateManager
import com.google.android.gms.internal.atv_ads_framework.s0_2
import com.ixtenix.felis.ads.mrec.MediumRectangle
import com.ixtenix.felis.ads.nat.NativeAd
import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.DspCreativeAdapterFactory
import com.ixtenix.inventory.navidad.core.events.types.AdEventInfoPricePrecisionAdapter
import com.ixtenix.inventory.navidad.core.events.types.AdEventInfoRevenueSourceAdapter
import com.ixtenix.inventory.navidad.core.events.types.AdEventInfoTypeAdapter
import com.ixtenix.inventory.navidad.o7.config.AdAdapterTypeAdapter
import com.ixtenix.inventory.navidad.o7.config.DurationAdapter
import com.ixtenix.inventory.navidad.o7.config.StopConditionAdapter
import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.BidTypeAdapter
import app.ads.model.AdModel
import app.player.event.AdapterBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import network.NetworkEntry
import plugins.LoadablePlugin
import services.ServiceCollection
import services.UtilEntry
import java.text.SimpleDateFormat
import java.util.ServiceConfigurationError
import java.util.Locale
import java.util.concurrent.locks.ReentrantLock

/**
 * Each index builds a different dependency, and callers rely on this index-to-value mapping, so
 * indices must not be renumbered. Index 23 (an obfuscated library's call) and the else branch's
 * first factory (Moshi's own, obfuscated) are library internals, left out.
 */
internal class ServiceFactory(val index: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (index) {
            // 0 to 4 are the ad modules' default callbacks (MediumRectangle, NativeAd), which do
            // nothing.
            0 -> Unit
            1 -> Unit
            2 -> Unit
            3 -> Unit
            4 -> Unit
            5 -> {
                run {
                    var iterator: Iterator<*>
                    // Any throw while building the entry array is rethrown as
                    // ServiceConfigurationError, the error java.util.ServiceLoader uses. The
                    // result is a ServiceCollection holding the one NetworkEntry.
                    try {
                        iterator = arrayOf<NetworkEntry>(
                         NetworkEntry()
                        ).iterator()
                    } catch ( th: Throwable) {
                        val isError = ServiceConfigurationError(th.message, th)
                        throw isError

                    }
                    ServiceCollection.of(iterator.asSequence().toList())
                }
            }
            6 -> {
                run {
                    var iterator: Iterator<*>
                    try {
                        // Same pattern over an empty array, so this index yields a
                        // ServiceCollection with no entries.
                        iterator = arrayOf<UtilEntry>().iterator()
                    } catch ( th: Throwable) {
                        val isError = ServiceConfigurationError(th.message, th)
                        throw isError

                    }
                    ServiceCollection.of(iterator.asSequence().toList())
                }
            }
            // Indices 7, 13, 14 and 19 all cast the same AppRegistry value, so they share one
            // scope. A ClassCastException follows if that value is not a CoroutineScope.
            7 ->  AppRegistry.instance.value as CoroutineScope
            // With zero replay, a new collector sees only later values. Up to 10 values buffer for
            // slow subscribers before emit suspends. Each call makes a separate flow.
            8 -> MutableSharedFlow<Any>(0, 10, BufferOverflow.SUSPEND)
            9 -> ComplianceStateManager()
            10 -> {

                var locale2: Locale?

                val locales: LocaleListCompat = ConfigurationCompat.getLocales(Resources.getSystem().configuration)
                // Uses the first locale of the system configuration and falls back to the JVM
                // default only when the list is empty. A null first entry throws instead.
                if (locales.isEmpty) {
                    val locale = Locale.getDefault()
                    locale2 = locale
                } else {
                    locale2 = locales[0] ?: throw IllegalStateException("Empty locale")
                }

                locale2
            }
            // Each call returns a new id, distinct from the other ids this method has handed out.
            11 -> View.generateViewId()
            12 -> {
                val ctx = (ComponentHolder.getInstance() as AppComponent2).context
                run {
                    var iterator: Iterator<*>
                    try {
                        // Any throw while creating the plugin array is rethrown as
                        // ServiceConfigurationError.
                        iterator = arrayOf<AdapterService>( MeldeLorPlugin()).iterator()
                    } catch (e: Throwable) {
                        throw ServiceConfigurationError(e.message, e)
                    }

                    // Each plugin is loaded with the component's context before it is collected.
                    // Two or more plugins throw, none returns null, and the single MeldeLorPlugin
                    // listed comes back as the AdapterService.
                    val collection = ArrayList<LoadablePlugin>()
                    while (iterator.hasNext()) {
                        val next = iterator.next() as LoadablePlugin
                        next.load(ctx)
                        collection.add(next)
                    }

                    if (collection.size > 1) {
                        val join = "Multiple implementations available when expecting only one for: '" +
                            AdapterService::class.java.name + "'"

                        throw IllegalStateException(join)
                    }

                    collection.firstOrNull() as AdapterService?
                }
            }
            13 -> AppRegistry.instance.value as CoroutineScope
            14 -> AppRegistry.instance.value as CoroutineScope
            15 -> {
                var systemProperty: String? = null
                try {
                    // The result is true when http.proxyHost is set, even to an empty value. A
                    // SecurityException leaves the property null, giving false.
                    systemProperty = System.getProperty("http.proxyHost")
                } catch (e: SecurityException) {
                    // Property not readable: treated as no proxy
                    ConnectivityLog.LOG
                }

                (systemProperty != null)
            }
            16 -> false
            17 -> {

                val locale = Locale.getDefault()
                // Each call builds a new formatter with millisecond precision and the default
                // locale read at call time.
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", locale)
            }
            18 -> {
                val component = ComponentHolder.getInstance()
                val holder = ConfigHolder()
                // settings must be assigned before CacheSource reads holder.settings below.
                // Wrapping in DoubleCheck makes later get calls return the first result, so the
                // migrator and cache source are each built once per holder.
                holder.settings = ServiceProvider(component, 10)
                val compat = ServiceProvider(component, 9)
                val obj3 = dagger.internal.DoubleCheck.provider(
                    PermissionMigrator(compat)
                )
                val holder2 = ServiceProvider(component, 11)
                val obj = dagger.internal.DoubleCheck.provider(
                    CacheSource(
                        holder.settings,
                        obj3, holder2
                    )
                )
                val provider8 = ServiceProvider(component, 8)
                val factory = s0_2(8, obj, provider8)
                // InstanceFactory returns the same StoreProvider on every get, so all reads of
                // holder.store share it.
                holder.store = dagger.internal.InstanceFactory.create(StoreProvider(factory))
                holder
            }
            19 -> AppRegistry.instance.value as CoroutineScope
            // Converts 35 and 10 dp to pixels with the system density, truncating. At density 2.75
            // these give 96 and 27.
            20 -> (35 * Resources.getSystem().displayMetrics.density).toInt()
            21 -> (10 * Resources.getSystem().displayMetrics.density).toInt()
            22 -> {
                // Each call makes a new Handler, and anything posted to it runs on the main
                // looper.
                Handler(Looper.getMainLooper())
            }
            // Each call makes a new lock, so code that must lock together has to share one
            // returned instance.
            24 -> ReentrantLock()
            // Splitting at the hyphen yields a two-element list whose first item is the dotted
            // number.
            25 -> {
                "1.5.4-Acme".split("-")
            }
            26 -> {
                // A view of the IO pool that runs at most one task at a time, so work sent here
                // runs one task after another.
                Dispatchers.IO.limitedParallelism(1)
            }
            27 -> ComponentHolder.getInstance().getRepository()
            // Asks the component's API factory for an implementation of the link API interface.
            28 -> ComponentHolder.getInstance().getApiFactory().create(HuaweiLinkApi::class.java) as HuaweiLinkApi
           else -> {
                // Any unmatched index, negative ones included, ends here and builds a new AdModel.
                // The type adapters are registered in the order listed, then the creative factory,
                // before build makes the parser that AdModel wraps.
                val batchSize = 2
                val builder = AdapterBuilder(batchSize)
                builder.addAdapter(StopConditionAdapter())
                builder.addAdapter(AdAdapterTypeAdapter())
                builder.addAdapter(DurationAdapter())
                builder.addAdapter(AdEventInfoPricePrecisionAdapter())
                builder.addAdapter(AdEventInfoTypeAdapter())
                builder.addAdapter(AdEventInfoRevenueSourceAdapter())
                builder.addAdapter(BidTypeAdapter())
                builder.addFactory(DspCreativeAdapterFactory())

                val parser = builder.build()

                AdModel(parser)
            }
        }
    }
}
