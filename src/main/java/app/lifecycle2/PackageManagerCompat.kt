/*
 * Extension functions that choose the PackageManager lookup overload by API level. From SDK 33 the
 * Int flags are widened to Long and wrapped in the typed flags object, so flags 0 becomes
 * ApplicationInfoFlags.of(0L). Below SDK 33 the deprecated Int overload gets the same flags.
 * @JvmOverloads gives Java callers versions without flags, which default to 0.
 */
package app.lifecycle2

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Build

@Suppress("DEPRECATION")
@JvmOverloads
fun PackageManager.getApplicationInfoCompat(packageName: String, flags: Int = 0): ApplicationInfo {
    return if (Build.VERSION.SDK_INT >= 33) {
        getApplicationInfo(packageName, PackageManager.ApplicationInfoFlags.of(flags.toLong()))!!
    } else {
        getApplicationInfo(packageName, flags)!!
    }
}

@Suppress("DEPRECATION")
@JvmOverloads
fun PackageManager.getPackageInfoCompat(packageName: String, flags: Int = 0): PackageInfo {
    return if (Build.VERSION.SDK_INT >= 33) {
        getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))!!
    } else {
        getPackageInfo(packageName, flags)!!
    }
}

@Suppress("DEPRECATION")
@JvmOverloads
fun PackageManager.getActivityInfoCompat(
    context: Context,
    activityClass: Class<*>,
    flags: Int = 0
): ActivityInfo {
    // The component is built from the context's package name and the given activity class.
    val component = ComponentName(context, activityClass)
    return if (Build.VERSION.SDK_INT >= 33) {
        getActivityInfo(component, PackageManager.ComponentInfoFlags.of(flags.toLong()))!!
    } else {
        getActivityInfo(component, flags)!!
    }
}

@Suppress("DEPRECATION")
@JvmOverloads
fun PackageManager.queryIntentActivitiesCompat(intent: Intent, flags: Int = 0): List<ResolveInfo> {
    return if (Build.VERSION.SDK_INT >= 33) {
        queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(flags.toLong()))!!
    } else {
        queryIntentActivities(intent, flags)!!
    }
}
