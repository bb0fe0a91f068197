package app.registry

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager

import com.huawei.agconnect.core.ServiceDiscovery

import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.regex.Pattern

import app.ads10.GameActivityBase
import app.context.ContextFactory
import app.context.ContextRegistryFactory
import app.contract.CoreContract
import app.discovery.Registrar
import app.inject.CachingProvider
import app.inject.InstanceProvider
import app.jobs.JobRunnerFactory
import app.jobs.JobSetupFactory
import app.loader.ContextResourceLoader
import app.loader.Loader
import app.loader.LoaderFactory
import app.loader.LoaderRegistry
import app.localloader.LocalFileLoader
import app.localloader.LocalLoader
import app.runtime.RootModule
import app.runtime.RuntimeComponent
import app.runtime.RuntimeFactory
import app.settings.EntryValueComparator
import app.store.StoreFactory
import app.store.StoreNameFactory
import app.store.StoreSchemaFactory
import app.tasks.TaskConfigFactory
import app.tasks.TaskRunnerFactory
import app.tasks.TaskSchedulerFactory

/**
 * mode picks the loader in createService; the primary constructor leaves context null, and
 * loadRegistrars and buildComponents both need it set.
 */
class RegistrarInitializer(val mode: Int) : CoreContract, LoaderFactory {
    var context: Context? = null

    companion object {
        @JvmStatic
        fun classifyUrl(s: String): Int {
            return if (s.startsWith("//") || s.startsWith("http://") || s.startsWith("https://")) {
                3
            } else if (!s.contains("file:") && !s.contains("cache")) {
                1
            } else {
                2
            }
        }
    }

    constructor(context: Context, mode: Int) : this(mode) {
        this.context = context
    }

    /**
     * A Context without a mode defaults to mode 2, which createService handles like any mode other
     * than 5 or 6.
     */
    constructor(context: Context) : this(2) {
        this.context = context
    }

    constructor(activity: GameActivityBase) : this(11) {
        // The application context is stored instead of the activity itself.
        this.context = activity.applicationContext
    }

    fun loadRegistrars(): ArrayList<Any> {
        val list = ArrayList<String>()
        // Throws NullPointerException when the instance was built without a context.
        val localContext = context!!
        val packageManager = localContext.packageManager
        // Without a package manager, or when the service is not declared, no metadata is read and
        // no class names are collected.
        val serviceInfo = if (packageManager != null) {
            try {
                packageManager.getServiceInfo(
                    ComponentName(localContext, ServiceDiscovery::class.java),
                    128
                )?.let { it.metaData }
            } catch (e: PackageManager.NameNotFoundException) {
                e.localizedMessage
                null
            }
        } else {
            null
        }
        if (serviceInfo != null) {
            val map = HashMap<String, Int>(10)
            for (s in serviceInfo.keySet()) {
                // Only metadata entries whose value equals the registrar marker count. Each such
                // key is "className" or "className:priority".
                if ("com.huawei.agconnect.core.ServiceRegistrar" == serviceInfo.getString(s)) {
                    // Java split semantics: trailing empty parts are dropped
                    val list2 = Pattern.compile(":").split(s)
                    // Example: "a.B:5" gives a.B with 5, "a.B" or "a.B:" give a.B with 1000, and
                    // "a:B:5" has three parts and is dropped.
                    if (list2.size == 2) {
                        try {
                            // A priority that is not an integer, such as "a.B:x", leaves the class
                            // out entirely. Two keys for the same class overwrite each other, and
                            // keySet order decides which priority wins.
                            map[list2[0]] = list2[1].toInt()
                        } catch (e2: NumberFormatException) {
                            e2.message
                        }
                    } else if (list2.size == 1) {
                        map[list2[0]] = 1000
                    }
                }
            }
            val listEntries = ArrayList<MutableMap.MutableEntry<String, Int>>(map.entries)
            // Class names are taken in the order EntryValueComparator gives to their priority
            // values.
            Collections.sort(listEntries, EntryValueComparator())
            for (entry in listEntries) {
                list.add(entry.key)
            }
        }
        val arrayList = ArrayList<Any>()
        for (s in list) {
            try {
                val clazz = Registrar::class.java
                val cls = Class.forName(s)
                if (clazz.isAssignableFrom(cls)) {
                    if (Class.forName(s).newInstance() != null) {
                        throw ClassCastException()
                    }
                } else {
                    cls.toString()
                }
            } catch (e4: ClassNotFoundException) {
                e4.message
            } catch (e4: InstantiationException) {
                val throwable = e4
                throwable.localizedMessage
            } catch (e5: IllegalAccessException) {
                val throwable = e5
                throwable.localizedMessage
            }
        }
        arrayList.size
        return arrayList
    }

    fun buildComponents(): RuntimeComponent {
        // Unlike loadRegistrars, a missing context fails here with a message that names Context.
        val localContext = context ?: throw IllegalStateException(Context::class.java.canonicalName + " must be set")
        val component = RuntimeComponent()
        component.rootProvider = CachingProvider.of(RootModule.INSTANCE)
        val contextProvider = InstanceProvider(localContext)
        // contextProvider must be assigned before it is read back for the store schema and the
        // task factories.
        component.contextProvider = contextProvider
        val contextFactory = ContextFactory(contextProvider)
        component.registryProvider = CachingProvider.of(ContextRegistryFactory(contextProvider, contextFactory))
        val schemaContextProvider = component.contextProvider
        component.schemaProvider = StoreSchemaFactory(schemaContextProvider)
        val nameProvider = CachingProvider.of(StoreNameFactory(schemaContextProvider))
        val schemaProvider = component.schemaProvider
        // One storeProvider instance is passed into every slot below that takes a store, so all
        // runners share it.
        val storeProvider = CachingProvider.of(StoreFactory(schemaProvider, nameProvider))
        component.storeProvider = storeProvider
        val configFactory = TaskConfigFactory()
        val taskContextProvider = component.contextProvider
        val schedulerFactory = TaskSchedulerFactory(taskContextProvider, storeProvider, configFactory)
        val runnerFactory = TaskRunnerFactory(component.rootProvider, component.registryProvider, schedulerFactory, storeProvider, storeProvider)
        val jobRunnerFactory = JobRunnerFactory(taskContextProvider, component.registryProvider, storeProvider, schedulerFactory, component.rootProvider, storeProvider, storeProvider)
        val jobSetupFactory = JobSetupFactory(component.rootProvider, storeProvider, schedulerFactory, storeProvider)
        // runnerFactory, jobRunnerFactory and jobSetupFactory all share one schedulerFactory.
        component.runtimeProvider = CachingProvider.of(RuntimeFactory(runnerFactory, jobRunnerFactory, jobSetupFactory))
        return component
    }

    override fun createService(request: LoaderRegistry?): Loader {
        // request is ignored. Modes 2 and 11 from the constructors, and any other value except 5
        // or 6, get LocalFileLoader.
        return when (mode) {
            5 -> ContextResourceLoader(context)
            6 -> LocalLoader(context)
            else -> LocalFileLoader(context)
        }
    }
}
