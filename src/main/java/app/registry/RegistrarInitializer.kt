/*
 * Finds registrar classes declared as metadata on the ServiceDiscovery service component, orders
 * them by a priority parsed from each metadata key, and instantiates the ones that implement
 * Registrar. classifyUrl is a separate helper that shares no state. context must be set through a
 * secondary constructor or the field before loadRegistrars runs. mode is only stored here.
 */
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
import app.discovery.Registrar
import app.settings.EntryValueComparator

/**
 * mode tells which library's helper this is (the registrar discovery, the player's); the primary
 * constructor leaves context null, and loadRegistrars needs it set.
 */
class RegistrarInitializer(val mode: Int) {
    @JvmField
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

    constructor(context: Context) : this(2) {
        this.context = context
    }

    /**
     * Keeps the application context rather than the activity itself.
     */
    constructor(activity: GameActivityBase) : this(11) {
        this.context = activity.applicationContext
    }

    fun loadRegistrars(): ArrayList<Any> {
        val list = ArrayList<String>()
        // Throws if context was never set.
        val localContext = context!!
        val packageManager = localContext.packageManager
        // A missing package manager, service or metadata bundle leads to an empty result rather
        // than an exception.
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
                // Only keys whose value equals the ServiceRegistrar name count. The key is a class
                // name, optionally followed by a colon and an integer priority.
                if ("com.huawei.agconnect.core.ServiceRegistrar" == serviceInfo.getString(s)) {
                    // Java split semantics: trailing empty parts are dropped
                    val list2 = Pattern.compile(":").split(s)
                    // com.a.Reg:500 maps to 500, while com.a.Reg and com.a.Reg: both map to 1000.
                    // A non-integer priority, or more than one colon, drops the key. A class
                    // listed under two keys keeps whichever key is visited last.
                    if (list2.size == 2) {
                        try {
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
            // Class names are collected in the order EntryValueComparator gives the priorities.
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
                // Names that are not Registrar subtypes are skipped, and so are names that fail to
                // load or instantiate. Any other exception propagates. Each class needs an
                // accessible no-argument constructor.
                if (clazz.isAssignableFrom(cls)) {
                    val instance = Class.forName(s).newInstance()
                    if (instance != null) {
                        arrayList.add(instance)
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
}
