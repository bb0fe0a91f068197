/*
 * Finds screen notch areas in one of two ways, chosen by kind. With kind 0, target is a list of
 * other providers, and they are asked in order until one answers. With any other kind, target is
 * an EnvironmentInfo2, and its manufacturer string picks a vendor-specific probe. The probe works
 * through reflection, system features or resources and yields a notch depth and span.
 * computeNotchBounds then turns these into a single rectangle for the current orientation, which
 * is returned as a one-item list. Reflection failures inside the probes are caught and give null
 * rather than an exception.
 */
package app.notch

import android.app.Activity
import android.os.Build
import app.banner2.LaunchInterstitial
import app.compliance.scanner.EnvironmentInfo2
import app.compliance.scanner.ModuleInterface
import app.config.ObstructionArea
import app.consts.MathRounder
import app.display.realSize
import app.json.io.XmlElementReader
import orientation.DeviceOrientation

internal class ManufacturerNotchProvider(private val target: Any, private val kind: Int) : LaunchInterstitial {
    override suspend fun loadInterstitial(activity: Activity, orientation: DeviceOrientation): List<ObstructionArea>? {
        return when (kind) {
            0 -> {
                // First non-null result of the wrapped providers
                @Suppress("UNCHECKED_CAST")
                val list = target as List<LaunchInterstitial>
                // Providers are asked one after another, and each call may suspend. An empty list
                // from a provider is non-null, so it is returned at once. An empty provider list
                // gives null.
                for (provider in list) {
                    val areas = provider.loadInterstitial(activity, orientation)
                    if (areas != null) return areas
                }
                null
            }
            else -> {
                // Both casts throw ClassCastException if target is not an EnvironmentInfo2. The
                // manufacturer names below are compared exactly and are case-sensitive.
                val environmentInfo = target as ModuleInterface
                val manufacturer = (environmentInfo as EnvironmentInfo2).build.manufacturer
                when {
                    manufacturer == "Xiaomi" -> {

                        // Prefers the system dimen resources notch_height and notch_width.
                        // getIdentifier returns 0 when a name is absent, and that leads to the
                        // model table instead. An unlisted model keeps depth and span at 0, which
                        // makes computeNotchBounds return null.
                        fun getDimensionals() : Pair<Int, Int> {
                            val resources = activity.resources
                            var depth = 0
                            var span = 0

                            val resourceIdDepth = resources.getIdentifier("notch_height", "dimen", "android")
                            val resourceIdSpan = resources.getIdentifier("notch_width", "dimen", "android")

                            // Both resource ids must be found. With only one of them, the code
                            // uses the model table.
                            if (resourceIdDepth > 0 && resourceIdSpan > 0) {
                                depth = activity.resources.getDimensionPixelSize(resourceIdDepth)
                                span = activity.resources.getDimensionPixelSize(resourceIdSpan)
                            } else {
                                when (Build.MODEL) {
                                    "MI 8 Explorer Edition" -> {
                                        depth = 89
                                        span = 560
                                    }
                                    "Mi 8" -> {
                                        depth = 89
                                        span = 560                    }
                                    "MI 8 UD" -> {
                                        depth = 89
                                        span = 560
                                    }
                                    "POCO F1" -> {
                                        depth = 86
                                        span = 588
                                    }
                                    "Redmi 6 Pro" -> {
                                        depth = 89
                                        span = 352
                                    }
                                    "MI 8 SE" -> {
                                        depth = 85
                                        span = 540                    }
                                    "MI8Lite" -> {
                                        depth = 82
                                        span = 296
                                    }
                                    // Unknown, then there's no notch
                                    else -> {}
                                }

                            }

                            return Pair(depth, span)
                        }

                        // Reads the hidden SystemProperties.getInt through reflection, with a
                        // default of 0. Only the value 1 counts as a notch. Any failure, such as a
                        // missing class or method, is taken as no notch.
                        fun hasNotch() : Boolean  {
                            return try {
                                val c = Class.forName("android.os.SystemProperties")
                                val get = c.getDeclaredMethod("getInt", String::class.java, Int::class.java)
                                get.isAccessible = true
                                get.invoke(null, "ro.miui.notch", 0) as Int == 1
                            } catch (e: Throwable) {
                                false
                            }
                        }

                        // Errors from resource lookup or from computing the bounds are swallowed
                        // into null.
                        if (hasNotch()) {
                            try {
                                getDimensionals().let {
                                    computeNotchBounds(activity, orientation, it.first, it.second)
                                }
                            } catch (e: Throwable) {
                                null
                            }
                        } else
                            null
                    }
                    manufacturer == "smartisan" -> {
                        // isFeatureSupport is called as a static method, so invoke ignores its
                        // first argument. Any failure while loading the class or calling the
                        // method means no support.
                        val isSupport = try {
                            val displayUtilsCls = activity
                                    .applicationContext
                                    .classLoader
                                    .loadClass("smartisanos.api.DisplayUtilsSmt")
                            val isFeatureSupport = displayUtilsCls.getMethod("isFeatureSupport", Int::class.java)
                            isFeatureSupport.invoke(displayUtilsCls, 1) as Boolean
                        } catch (t: Throwable) {
                            false
                        }

                        if (isSupport) {
                            computeNotchBounds(activity, orientation, 82, 104)
                        } else {
                            null
                        }
                    }
                    // Both the manufacturer and the system feature must match. Otherwise the later
                    // branches cannot match an OPPO device either, and the result is null.
                    manufacturer == "OPPO" && activity.applicationContext.packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism") -> {
                        try {
                            val c = Class.forName("android.os.SystemProperties")
                            val get = c.getMethod("get", String::class.java)
                            val systemProperties = c.newInstance()

                            // The property is split on commas and colons, and empty pieces are
                            // skipped. The first four numbers go into array slots 0 to 3. For
                            // example, "0,0:100,80" gives depth 80 - 0 = 80 and span 100 - 0 =
                            // 100. More than four numbers, or a non-numeric piece, throws, and the
                            // catch turns that into null. Fewer than four numbers leave the
                            // remaining slots at 0.
                            val notchInfo = get.invoke(systemProperties, "ro.oppo.screen.heteromorphism") as String
                            val array = intArrayOf(0, 0, 0, 0)
                            var index = 0
                            for (value in notchInfo.split(Regex("[,:]")).dropLastWhile { it.isEmpty() }.toTypedArray()) {
                                if (!value.equals("", true)) {
                                    array[index] = value.toInt()
                                    index++
                                }
                            }

                            val depth = array[3] - array[1]
                            val span = array[2] - array[0]
                            computeNotchBounds(activity, orientation, depth, span)
                        } catch (e: Throwable) {
                            null
                        }
                    }
                    manufacturer == "vivo" -> {
                        val isVivoNotch = try {
                            val displayUtilsCls = activity
                                    .applicationContext
                                    .classLoader
                                    .loadClass("android.util.FtFeature")
                            val isvivoNotch = displayUtilsCls.getMethod("isFeatureSupport", Int::class.java)
                            // Either of the two queried feature flags is enough to treat the
                            // device as notched.
                            isvivoNotch.invoke(displayUtilsCls, 8) as Boolean ||
                                    isvivoNotch.invoke(displayUtilsCls, 32) as Boolean
                        } catch (t: Throwable) {
                            false
                        }

                        if (isVivoNotch) {
                            val metrics = activity.resources.displayMetrics

                            // Fixed sizes of 27 and 100 are scaled by display density. At a
                            // density of 2.0 they become a depth of 54 and a span of 200.
                            val depth = MathRounder.roundUp(27 * metrics.density)
                            val span = MathRounder.roundUp(100 * metrics.density)

                            computeNotchBounds(activity, orientation, depth, span)
                        } else {
                            null
                        }
                    }
                    manufacturer == "HUAWEI" || manufacturer == "HONOR" -> {
                        val hasNotch = try {
                            val manufacturerHuawei = activity
                                    .classLoader
                                    .loadClass("com.huawei.android.util.HwNotchSizeUtil")
                            // hasNotchInScreen and getNotchSize are static, so the class object is
                            // passed to invoke only to fill that argument.
                            val hasNotchInScreen = manufacturerHuawei.getMethod("hasNotchInScreen")
                            hasNotchInScreen.invoke(manufacturerHuawei) as Boolean
                        } catch (t: Throwable) {
                            false
                        }

                        if (hasNotch) {
                            try {
                                val manufacturerHuawei = activity
                                        .classLoader
                                        .loadClass("com.huawei.android.util.HwNotchSizeUtil")
                                val getNotchSize = manufacturerHuawei.getMethod("getNotchSize")
                                val results = getNotchSize.invoke(manufacturerHuawei) as IntArray
                                // The size array is read with index 1 as the height and index 0 as
                                // the width. A short array throws, and the catch turns that into
                                // null.
                                computeNotchBounds(activity, orientation, results[1], results[0])
                            } catch (e: Throwable) {
                                null
                            }
                        } else {
                            null
                        }
                    }
                    else -> null
                }?.run(::asList)
            }
        }
    }

    companion object {
        /**
         * Places a notch of the given depth and span in the middle of one edge of the real
         * display, chosen by orientation. Integer division rounds odd leftovers down. A zero depth
         * or span means no notch and gives null. For example, in portrait with a width of 1080, a
         * span of 560 and a depth of 89, the result is left 260, top 0, right 820 and bottom 89.
         * In landscape the same notch lies on the right edge and is centred vertically.
         */
        fun computeNotchBounds(activity: Activity, orientation: DeviceOrientation, notchHeight: Int, notchWidth: Int): ObstructionArea? {
            if (notchHeight == 0 || notchWidth == 0)
                return null

            val realSize = XmlElementReader.getDisplayCompat(activity).realSize
            val w = realSize.width
            val h = realSize.height

            return when (orientation) {
                DeviceOrientation.PORTRAIT -> ObstructionArea((w - notchWidth) / 2, 0, (w + notchWidth) / 2, notchHeight, false)
                DeviceOrientation.LANDSCAPE -> ObstructionArea(w - notchHeight, (h - notchWidth) / 2, w, (h + notchWidth) / 2, false)
                DeviceOrientation.REVERSE_PORTRAIT -> ObstructionArea((w - notchWidth) / 2, h - notchHeight, (w + notchWidth) / 2, h, false)
                DeviceOrientation.REVERSE_LANDSCAPE -> ObstructionArea(0, (h - notchWidth) / 2, notchHeight, (h + notchWidth) / 2, false)
            }
        }
    }
}

/** The one area as a list, the form loadInterstitial returns. */
private fun asList(area: ObstructionArea): List<ObstructionArea> = listOf(area)
