/*
 * Gathers device and app facts for a TV ad signal, and also supplies standalone helpers for
 * trimming text, ranges, clamping, formatting durations, merging not-modified HTTP responses,
 * reading streams and building localized error JSON. getDeviceType drives both signal paths.
 * buildSignals fills nested signal objects from package versions, the fingerprint prefix and a
 * per-type number. collectSignals builds a string map of the same facts plus content-provider
 * rows, recording each failure as an error code. collectSignals calls buildSignals itself and
 * hands the result, with its error set, to the object from s0_2.t before returning the map; the
 * other functions share no state.
 */
@file:JvmName("TvSignalUtils")

package app.regex

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.support.v4.media.session.g_2
import android.text.TextUtils
import android.view.View
import androidx.core.content.pm.PackageInfoCompat
import androidx.core.view.ViewCompat
import androidx.paging.Pager
import androidx.paging.PagingConfig
import app.R
import app.buffers.ByteArrayPoolStream
import app.buffers.BytePool
import app.media2.PlayerComponentFactory
import app.net.CacheEntry
import app.net.Header
import app.net.HttpRequest
import app.net.Logger2
import app.net.NetworkResponse
import app.promo.ImmutableMapBuilder
import app.registry.RegistrarInitializer
import app.videogallery.VideoGalleryPagingSource
import com.google.android.gms.internal.atv_ads_framework.G0_2
import com.google.android.gms.internal.atv_ads_framework.I0_2
import com.google.android.gms.internal.atv_ads_framework.J_2
import com.google.android.gms.internal.atv_ads_framework.M0_2
import com.google.android.gms.internal.atv_ads_framework.O0_2
import com.google.android.gms.internal.atv_ads_framework.Q0_2
import com.google.android.gms.internal.atv_ads_framework.R0_2
import com.google.android.gms.internal.atv_ads_framework.s0_2
import com.google.android.gms.internal.atv_ads_framework.t_2
import kotlinx.coroutines.flow.Flow
import java.io.IOException
import java.io.InputStream
import java.nio.charset.StandardCharsets
import java.util.Collections
import java.util.Locale
import java.util.TreeSet
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject

/**
 * Removes the smallest leading indent shared by non-blank lines and drops a blank first or last
 * line; for "\n    a\n      b\n" the shared indent is 4, giving "a\n  b". Blank middle lines
 * shorter than the indent become empty, because drop stops at the line end.
 */
fun trimIndent(_this: String): String {
    val lines: List<String> = _this.lineSequence().toList()

    // Blank lines are left out so they cannot pull the minimum down to zero; with no non-blank
    // lines at all the indent is 0.
    val minCommonIndent = lines
        .filter { !it.isBlank() }
        .map { line ->
            line.indexOfFirst { c -> !PlayerComponentFactory.isBlankChar(c) }
                .let { if (it == -1) line.length else it }
        }
        .minOrNull() ?: 0

    // Only index 0 and the last index may be dropped, and only when blank, so an input of one
    // blank line yields "".
    val lastIndex = lines.lastIndex
    return lines
        .mapIndexedNotNull { index, line ->
            if ((index == 0 || index == lastIndex) && line.isBlank()) null else line.drop(minCommonIndent)
        }
        .joinTo(StringBuilder(_this.length), "\n")
        .toString()
}

/**
 * For each line whose first non-blank character starts marginPrefix, removes everything up to and
 * including the prefix, so "   |x" becomes "x". Lines without the prefix are kept unchanged,
 * leading spaces included, and a blank first or last line is dropped.
 */
fun trimMargin(_this: String, marginPrefix: String = "|"): String {
    require(!marginPrefix.isBlank()) { "marginPrefix must be non-blank string." }
    val lines = _this.lineSequence().toList()

    val lastIndex = lines.lastIndex
    return lines
        .mapIndexedNotNull { index, line ->
            if ((index == 0 || index == lastIndex) && line.isBlank()) {
                null
            } else {
                val firstNonBlank = line.indexOfFirst { c -> !PlayerComponentFactory.isBlankChar(c) }
                if (firstNonBlank != -1 && line.startsWith(marginPrefix, firstNonBlank, false)) {
                    line.substring(marginPrefix.length + firstNonBlank)
                } else {
                    line
                }
            }
        }
        .joinTo(StringBuilder(_this.length), "\n")
        .toString()
}

/**
 * Half-open range: 1 until 4 is 1..3, and 5 until 5 is empty. When to is Int.MIN_VALUE, to - 1
 * would overflow to Int.MAX_VALUE and give a huge range, so an empty range is returned instead.
 */
infix fun Int.until(to: Int): IntRange {
    if (to <= Integer.MIN_VALUE) return IntRange.EMPTY
    return this..(to - 1)
}

/**
 * Internal codes returned by getDeviceType and switched on by both signal builders; they are
 * separate from the numbers buildSignals writes into the type signal.
 */
private object DeviceType {
    const val GOOGLE_WATSON = 1
    const val GOOGLE_LEANBACK = 2
    const val GOOGLE_LEANBACK_MODULARIZED = 3
    const val ORIGINAL_LEANBACK = 4
    const val AMAZON_FIRETV = 5
    const val UNKNOWN = 6
}

/**
 * Checks run in order and the first match wins, so a device with both the first feature and
 * leanback is GOOGLE_LEANBACK. The last three cases also need a named launcher or recommendations
 * package installed as a system app; a user-installed copy does not count. Anything else is
 * UNKNOWN.
 */
fun getDeviceType(context: Context): Int {
    if (context.packageManager.hasSystemFeature("com.google.android.feature.AMATI_EXPERIENCE")) {
        return DeviceType.GOOGLE_LEANBACK
    } else if (context.packageManager.hasSystemFeature("amazon.hardware.fire_tv")) {
        return DeviceType.AMAZON_FIRETV
    } else if (context.packageManager.hasSystemFeature(
            "com.google.android.tv.custom_launcher") && isSystemApp(
            context,
            "com.google.android.tvrecommendations")) {
        return DeviceType.GOOGLE_LEANBACK_MODULARIZED
    } else if (context.packageManager.hasSystemFeature(
            "android.software.leanback") && isSystemApp(context,
            "com.google.android.tvlauncher")) {
        return DeviceType.GOOGLE_WATSON
    } else if (context.packageManager.hasSystemFeature(
            "android.software.leanback") && isSystemApp(context,
            "com.google.android.leanbacklauncher")) {
        return DeviceType.ORIGINAL_LEANBACK
    } else {
        return DeviceType.UNKNOWN
    }
}

/**
 * Builds the nested signal in four parts: this app's package name and version code, the
 * fingerprint prefix with the operator-tier flag, a service-package part, and a device-type part.
 * Each part is finished with a() and set on the outer object, which is returned without a() so
 * collectSignals can still attach its error set.
 */
fun buildSignals(context: Context): com.google.android.gms.internal.atv_ads_framework.b_2 {
    val adSourcePackageSignal = Q0_2.l()
    val packageName = context.applicationContext.packageName
    adSourcePackageSignal.d()
    Q0_2.m(adSourcePackageSignal.c as Q0_2, packageName)

    val version = getVersionCode(context, context.applicationContext.packageName)
    // An empty string means getVersionCode could not find the package, so the field is left unset
    // rather than written empty.
    if (!version.isEmpty()) {
        adSourcePackageSignal.d()
        Q0_2.n(adSourcePackageSignal.c as Q0_2, version)
    }

    val adSourcePlatformSignal = I0_2.l()
    val fingerprint = getBuildFingerprint()
    adSourcePlatformSignal.d()
    I0_2.m(adSourcePlatformSignal.c as I0_2, fingerprint)
    val operatorTier = context.packageManager.hasSystemFeature(
            "com.google.android.tv.operator_tier")
    adSourcePlatformSignal.d()
    I0_2.n(adSourcePlatformSignal.c as I0_2, operatorTier)
    val platformSignal = adSourcePlatformSignal.a() as I0_2

    val adSourceServicePackageSignal = O0_2.l()
    adSourceServicePackageSignal.d()
    O0_2.m(adSourceServicePackageSignal.c as O0_2)
    val servicePackageSignal = adSourceServicePackageSignal.a() as O0_2

    val deviceType = getDeviceType(context)
    val adSourceTypeSignal = M0_2.l()

    var tvLauncherVersion = ""
    var tvRecommendationVersion = ""

    // Writes a different number for each DeviceType and reads only the package versions that exist
    // on that kind of device; ORIGINAL_LEANBACK, AMAZON_FIRETV and UNKNOWN read no versions.
    when (deviceType) {
        DeviceType.GOOGLE_WATSON -> {
            adSourceTypeSignal.e(2)
            tvLauncherVersion = getVersionCode(context, "com.google.android.tvlauncher")
            tvRecommendationVersion = getVersionCode(context,
                "com.google.android.tvrecommendations")
        }

        DeviceType.GOOGLE_LEANBACK -> {
            adSourceTypeSignal.e(3)
            tvLauncherVersion = getVersionCode(context, "com.google.android.apps.tv.launcherx")
        }

        DeviceType.GOOGLE_LEANBACK_MODULARIZED -> {
            adSourceTypeSignal.e(4)
            tvRecommendationVersion = getVersionCode(context,
                "com.google.android.tvrecommendations")
        }

        DeviceType.ORIGINAL_LEANBACK -> adSourceTypeSignal.e(5)

        DeviceType.AMAZON_FIRETV -> adSourceTypeSignal.e(6)

        DeviceType.UNKNOWN -> adSourceTypeSignal.e(1)
    }

    // A version stays empty when its type does not read it or the package is missing, and in
    // either case the field is skipped.
    if (!tvLauncherVersion.isEmpty()) {
        adSourceTypeSignal.d()
        M0_2.m(adSourceTypeSignal.c as M0_2, tvLauncherVersion)
    }

    if (!tvRecommendationVersion.isEmpty()) {
        adSourceTypeSignal.d()
        M0_2.n(adSourceTypeSignal.c as M0_2, tvRecommendationVersion)
    }

    val adSourceSignal = com.google.android.gms.internal.atv_ads_framework.c.l()
    adSourceSignal.d()
    com.google.android.gms.internal.atv_ads_framework.c.p(
        adSourceSignal.c as com.google.android.gms.internal.atv_ads_framework.c,
        adSourcePackageSignal.a() as Q0_2)
    adSourceSignal.d()
    com.google.android.gms.internal.atv_ads_framework.c.q(
        adSourceSignal.c as com.google.android.gms.internal.atv_ads_framework.c,
        platformSignal)
    adSourceSignal.d()
    com.google.android.gms.internal.atv_ads_framework.c.r(
        adSourceSignal.c as com.google.android.gms.internal.atv_ads_framework.c,
        servicePackageSignal)
    adSourceSignal.d()
    com.google.android.gms.internal.atv_ads_framework.c.m(
        adSourceSignal.c as com.google.android.gms.internal.atv_ads_framework.c,
        adSourceTypeSignal.a() as M0_2)

    return adSourceSignal
}

/**
 * Returns a map of device facts and, as a side effect, sends the same facts as a nested signal to
 * the object from s0_2.t. Failures are recorded as R0_2 codes in a set, so a repeated code, such
 * as two missing packages, is stored once.
 */
fun collectSignals(context: Context): com.google.android.gms.internal.atv_ads_framework.t_2 {
    val collectionErrorsBuilder = HashSet<R0_2>()
    val optionsBuilder = ImmutableMapBuilder()

    val buildFingerprint = getBuildFingerprint()
    if (buildFingerprint.isEmpty()) {
        collectionErrorsBuilder.add(R0_2.SIGNAL_COLLECTION_ERROR_BUILD_FINGERPRINT_PREFIX)
    } else {
        // The key is written only when the fingerprint has the expected three colon-separated
        // parts; otherwise only the error code marks its absence.
        optionsBuilder.put("atv_bfp", buildFingerprint)
    }

    val deviceType = getDeviceType(context)
    val deviceLabel: String
    when (deviceType) {
        DeviceType.GOOGLE_WATSON -> deviceLabel = "watson"
        DeviceType.GOOGLE_LEANBACK -> deviceLabel = "launcher_x"
        DeviceType.GOOGLE_LEANBACK_MODULARIZED -> deviceLabel = "custom"
        DeviceType.ORIGINAL_LEANBACK -> deviceLabel = "leanback"
        DeviceType.AMAZON_FIRETV -> deviceLabel = "fire_tv"
        DeviceType.UNKNOWN -> deviceLabel = "unknown"
        else -> throw NullPointerException()
    }
    optionsBuilder.put("atv_lt", deviceLabel)

    if (context.packageManager.hasSystemFeature("com.google.android.tv.operator_tier")) {
        optionsBuilder.put("atv_ot", "1")
    }
    optionsBuilder.put("atv_asv", "1.0.0")

    val nameNotFound = R0_2.SIGNAL_COLLECTION_ERROR_NAME_NOT_FOUND
    // Each version key is added only when its package is found; a missing package adds
    // SIGNAL_COLLECTION_ERROR_NAME_NOT_FOUND instead. ORIGINAL_LEANBACK, AMAZON_FIRETV and UNKNOWN
    // add no version keys.
    when (deviceType) {
        DeviceType.GOOGLE_WATSON -> {
            val version = getVersionCode(context, "com.google.android.tvlauncher")
            if (version.isEmpty()) {
                collectionErrorsBuilder.add(nameNotFound)
            } else {
                optionsBuilder.put("atv_tlvc", version)
            }
            val version2 = getVersionCode(context, "com.google.android.tvrecommendations")
            if (version2.isEmpty()) {
                collectionErrorsBuilder.add(nameNotFound)
            } else {
                optionsBuilder.put("atv_csvc", version2)
            }
        }

        DeviceType.GOOGLE_LEANBACK -> {
            val version = getVersionCode(context, "com.google.android.apps.tv.launcherx")
            if (version.isEmpty()) {
                collectionErrorsBuilder.add(nameNotFound)
            } else {
                optionsBuilder.put("atv_lxvc", version)
            }
        }

        DeviceType.GOOGLE_LEANBACK_MODULARIZED -> {
            val version = getVersionCode(context, "com.google.android.tvrecommendations")
            if (version.isEmpty()) {
                collectionErrorsBuilder.add(nameNotFound)
            } else {
                optionsBuilder.put("atv_csvc", version)
            }
        }

        else -> {
        }
    }

    // Copies key/value rows from a content provider chosen by device type into the map. Any
    // NullPointerException in this block, such as a URI without an authority or a null cursor
    // reaching !!, is caught. The error code is then recorded and no provider rows are added, not
    // even rows already read into providerDataBuilder.
    try {
        val providerDataBuilder = ImmutableMapBuilder()
        var uri: Uri = Uri.EMPTY
        val providerData: t_2
        val providerDeviceType = getDeviceType(context)
        // These three device types have no provider to query, so they contribute an empty map.
        if (providerDeviceType == DeviceType.ORIGINAL_LEANBACK
                || providerDeviceType == DeviceType.AMAZON_FIRETV
                || providerDeviceType == DeviceType.UNKNOWN) {
            providerData = providerDataBuilder.build()
        } else {
            when (providerDeviceType) {
                DeviceType.GOOGLE_WATSON -> uri = J_2.b
                DeviceType.GOOGLE_LEANBACK -> uri = J_2.a
                DeviceType.GOOGLE_LEANBACK_MODULARIZED -> uri = J_2.b
            }
            val authority = uri.authority
            com.bumptech.glide.g_2.q(authority)
            // When no provider with that authority is installed, the result is an empty map and no
            // error code is recorded.
            if (context.packageManager.resolveContentProvider(authority!!, 0) == null) {
                providerData = providerDataBuilder.build()
            } else {
                val cursor = context.contentResolver.query(uri, null, null, null, null)
                com.bumptech.glide.g_2.q(cursor)
                // Closes the cursor on failure too, then rethrows.
                cursor!!.use {
                    while (cursor.moveToNext()) {
                        // For each row, column 0 is read as the key and column 1 as the value.
                        val key = cursor.getString(0)
                        com.bumptech.glide.g_2.q(key)
                        val value = cursor.getString(1)
                        com.bumptech.glide.g_2.q(value)
                        providerDataBuilder.put(key, value)
                    }
                }
                providerData = providerDataBuilder.build()
            }
        }
        // Provider rows are merged after the fixed keys; ensureCapacity first sizes the builder
        // for both sets.
        val providerEntries = providerData.entries
        optionsBuilder.ensureCapacity(optionsBuilder.size + providerEntries.size)
        for (entry in providerEntries) {
            optionsBuilder.put(entry.key, entry.value)
        }
    } catch (e: NullPointerException) {
        collectionErrorsBuilder.add(R0_2.SIGNAL_COLLECTION_ERROR_NULL_CONTENT_PROVIDER_DATA)
    }

    // The error set is attached to a fresh buildSignals result, which reads all package data
    // again, and handed to adSource.w. The returned map itself carries no error information.
    val options = optionsBuilder.build()
    val adSource = s0_2.t(context)
    val errorsSignal = com.google.android.gms.internal.atv_ads_framework.a_2.l()
    errorsSignal.d()
    com.google.android.gms.internal.atv_ads_framework.a_2.n(
        errorsSignal.c as com.google.android.gms.internal.atv_ads_framework.a_2,
        collectionErrorsBuilder)
    val errors = errorsSignal.a() as com.google.android.gms.internal.atv_ads_framework.a_2
    val adSourceSignal = buildSignals(adSource.d as Context)
    adSourceSignal.d()
    com.google.android.gms.internal.atv_ads_framework.c.n(
        adSourceSignal.c as com.google.android.gms.internal.atv_ads_framework.c,
        errors)
    adSource.w(adSourceSignal.a() as com.google.android.gms.internal.atv_ads_framework.c)
    return options
}

/**
 * Returns the text before the first colon only when Build.FINGERPRINT has exactly three
 * colon-separated parts. For example, "brand/product/device:11/ABC/1:user/release-keys" yields
 * "brand/product/device", while a value with two or four parts yields "". The result then passes
 * through d_2.l.
 */
fun getBuildFingerprint(): String {
    val buildFingerprint = Build.FINGERPRINT
    val fingerprint: String
    if (!TextUtils.isEmpty(buildFingerprint)) {
        val parts = buildFingerprint.split(':').iterator()
        val fingerprintList = ArrayList<String>()
        while (parts.hasNext()) {
            fingerprintList.add(parts.next() as String)
        }
        val data = Collections.unmodifiableList(fingerprintList)
        fingerprint = if (data.size == 3) {
            data.get(0)
        } else {
            ""
        }
    } else {
        fingerprint = ""
    }
    return com.bumptech.glide.d_2.l(fingerprint)
}

/**
 * Returns the package's long version code as decimal text, or "" when the package is not
 * installed, so callers treat an empty result as not found.
 */
fun getVersionCode(context: Context, packageName: String): String {
    var versionCode = ""
    try {
        val pInfo = context.getPackageManager().getPackageInfo(packageName, 0)
        if (pInfo != null) {
            versionCode = java.lang.Long.toString(PackageInfoCompat.getLongVersionCode(pInfo))
        }
    } catch (e: PackageManager.NameNotFoundException) {
    }
    return versionCode
}

/**
 * True only when the package is installed and has FLAG_SYSTEM set; an absent package gives false
 * instead of an exception.
 */
fun isSystemApp(context: Context, packageName: String): Boolean {
    val pm = context.getPackageManager()
    try {
        val info = pm.getApplicationInfo(packageName, 0)
        if (0 != info.flags and ApplicationInfo.FLAG_SYSTEM) {
            return true
        }
    } catch (e: PackageManager.NameNotFoundException) {
    }
    return false
}

/**
 * Truncates fractional seconds, then splits the rest into hours, minutes and seconds. For 3725.0
 * that gives 1 h, 62 - 60 = 2 min and 3725 - 3600 - 120 = 5 s, formatted "01:02:05". Under an hour
 * the hour field is left out, so 125.0 gives "02:05".
 */
fun formatDuration(second: Double): String {
    val hours: Long = TimeUnit.SECONDS.toHours(second.toLong())
    val minute: Long = TimeUnit.SECONDS.toMinutes(second.toLong()) - (hours * 60)
    val secondLong: Long = (second.toLong() - (hours * 60 * 60)) - (minute * 60)

    if (hours == 0L) {
        val formatString = "%02d:%02d"
        return String.format(formatString, minute, secondLong)
    } else {
        val formatString = "%02d:%02d:%02d"
        return String.format(formatString, hours, minute, secondLong)
    }
}

/**
 * Turns a position in seconds into worded text by re-parsing formatDuration's output: three parts
 * mean hours are present, two mean they are not. Each nonzero unit adds " n unit " with the
 * singular string only for exactly 1, so 3725 adds hour, minutes and seconds pieces with doubled
 * spaces between them. A zero position adds nothing. The builder, a space and currentString go to
 * androidx.compose.animation.c.u for the result.
 */
fun formatDurationLabel(position: Int, currentString: String, registrar: RegistrarInitializer): String {
    val times =
        formatDuration(position.toDouble()).split(":".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()
    val hasHour = times.size == 3

    val hours = if (hasHour) Integer.parseInt(times.get(0)) else 0
    val minutes = Integer.parseInt(if (hasHour) times.get(1) else times.get(0))
    val seconds = Integer.parseInt(if (hasHour) times.get(2) else times.get(1))
    val formatTimeBuilder = StringBuilder()
    var unitText: String
    if (hours > 0) {
        unitText = if (1 == hours) {
            // registrar.context must be set before this is called, or !! throws.
            registrar.context!!.getString(R.string.hour)
        } else {
            registrar.context!!.getString(R.string.hours)
        }
        formatTimeBuilder.append(String.format(" %1\$d %2\$s ", hours, unitText))
    }

    if (minutes > 0) {
        unitText = if (1 == minutes) {
            registrar.context!!.getString(R.string.minute)
        } else {
            registrar.context!!.getString(R.string.minutes)
        }
        formatTimeBuilder.append(String.format(" %1\$d %2\$s ", minutes, unitText))
    }

    if (seconds > 0) {
        unitText = if (1 == seconds) {
            registrar.context!!.getString(R.string.second)
        } else {
            registrar.context!!.getString(R.string.seconds)
        }
        formatTimeBuilder.append(String.format(" %1\$d %2\$s ", seconds, unitText))
    }

    return androidx.compose.animation.c.u(formatTimeBuilder, " ", currentString)
}

/**
 * Builds a user agent from this app's version name, Build.VERSION.RELEASE, Build.MODEL and
 * Build.VERSION.BASE_OS, with fixed text around them. When the package lookup fails the version
 * stays "?".
 */
fun getUserAgent(context: Context): String {
    var versionName: String? = "?"
    try {
        val packageName = context.getPackageName()
        versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName
    } catch (e: PackageManager.NameNotFoundException) {
        // Keeps the "?" placeholder.
    }

    return androidx.compose.ui.platform.j_2.o("JW Player SDK for Android/",
        versionName,
        " (Linux; Android ",
        Build.VERSION.RELEASE,
        "; ")
        .append(Build.MODEL)
        .append(" Build/")
        .append(Build.VERSION.BASE_OS)
        .append(") ExoPlayerLib/1.1.1")
        .toString()
}

/**
 * Exposes the gallery as a paged flow with 20 items per page, loading the next page when the user
 * is within 6 items of the loaded end. Pager calls the lambda for each new PagingSource, so
 * incrementalCollectSource must return a fresh instance every time; an invalidated PagingSource
 * cannot be reused.
 */
fun getPagedFlow(incrementalCollectSource: () -> VideoGalleryPagingSource): Flow<androidx.paging.PagingData<com.ixtenix.felis.videogallery.jw.domain.PlaylistData>> {
    return Pager(PagingConfig(pageSize = 20, prefetchDistance = 6), pagingSourceFactory = {
        incrementalCollectSource()
    }).flow
}

/**
 * Reads the whole ima_sdk_settings raw resource as UTF-8. The buffer is sized from available(),
 * and the string uses the byte count that read returned; use closes the stream even if reading
 * throws.
 */
@Throws(IOException::class)
fun readRawResource(context: Resources): String {
    val resource = context.openRawResource(R.raw.ima_sdk_settings)

    return resource.use { inputStream ->
        val sourceData = ByteArray(inputStream.available())
        val dataLength = inputStream.read(sourceData)
        String(sourceData, 0, dataLength, StandardCharsets.UTF_8)
    }
}

/**
 * Throws IllegalArgumentException with the given message when value is null; it returns Unit, so
 * callers get no non-null value back.
 */
fun requireNotNull(value: Any?, message: String) {
    if (value == null) {
        throw IllegalArgumentException(message)
    }
}

@Throws(IOException::class)
fun appendElement(appendable: Appendable, element: Any?, transform: ((Any?) -> CharSequence)?) {
    when {
        transform != null -> appendable.append(transform(element))
        element == null -> appendable.append(null as CharSequence?)
        element is CharSequence -> appendable.append(element)
        element is Char -> appendable.append(element)
        else -> appendable.append(element.toString())
    }
}

/**
 * Returns the same values in the opposite order: 1..5 becomes 5 down to 1 with step -1.
 */
fun IntRange.reverse(): IntProgression {
    return IntProgression.fromClosedRange(last, first, -step)
}

/**
 * Keeps the range's direction and replaces the step size, so 1..10 step 3 gives 1, 4, 7, 10. A
 * zero or negative step is rejected. fromClosedRange moves the end so the step reaches it exactly;
 * for example, 1..10 step 4 ends at 9.
 */
infix fun IntRange.step(step: Int): IntProgression {
    require(step > 0) { "Step must be positive, was: $step." }
    return IntProgression.fromClosedRange(first, last, if (this.step > 0) step else -step)
}

/**
 * Clamps value into range and throws for an empty range such as 5..1; coerceIn(15, 0..10) returns
 * 10 and coerceIn(-3, 0..10) returns 0.
 */
fun coerceIn(value: Int, range: IntRange): Int {
    if ((range as Any) is ClosedFloatingPointRange<*>) {
        @Suppress("UNCHECKED_CAST")
        return coerceInRange((range as Any) as ClosedFloatingPointRange<Int>, value)
    }
    if (range.isEmpty()) throw IllegalArgumentException("Cannot coerce value to an empty range: $range.")
    return when {
        value < range.start -> range.start
        value > range.endInclusive -> range.endInclusive
        else -> value
    }
}

/**
 * Returns minimumValue when value is below it, so coerceAtLeast(-5, 0) is 0.
 */
fun coerceAtLeast(value: Long, minimumValue: Long): Long {
    return if (value < minimumValue) minimumValue else value
}

/**
 * Same clamping as the Int range overload, for longs; an empty range such as 5L..1L throws.
 */
fun coerceIn(value: Long, range: LongRange): Long {
    if ((range as Any) is ClosedFloatingPointRange<*>) {
        @Suppress("UNCHECKED_CAST")
        return coerceInRange((range as Any) as ClosedFloatingPointRange<Long>, value)
    }
    if (range.isEmpty()) throw IllegalArgumentException("Cannot coerce value to an empty range: $range.")
    return when {
        value < range.start -> range.start
        value > range.endInclusive -> range.endInclusive
        else -> value
    }
}

/**
 * Throws when the bounds are reversed; equal bounds are allowed and then always return that bound.
 * NaN compares false both ways, so a NaN value is returned unchanged.
 */
fun coerceIn(value: Double, minimumValue: Double, maximumValue: Double): Double {
    if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    return when {
        value < minimumValue -> minimumValue
        value > maximumValue -> maximumValue
        else -> value
    }
}

/**
 * Compares with the range's own lessThanOrEquals instead of compareTo, so the range's ordering
 * decides. A value strictly below start returns start, and one strictly above endInclusive returns
 * endInclusive. Anything else, including values the ordering cannot place, is returned unchanged.
 */
fun <T : Comparable<T>> coerceInRange(range: ClosedFloatingPointRange<T>, value: T): T {
    if (range.isEmpty()) throw IllegalArgumentException("Cannot coerce value to an empty range: $range.")
    return when {
        range.lessThanOrEquals(value, range.start) && !range.lessThanOrEquals(range.start, value) -> range.start
        range.lessThanOrEquals(range.endInclusive, value) && !range.lessThanOrEquals(value, range.endInclusive) -> range.endInclusive
        else -> value
    }
}

/**
 * Int version of the two-bound clamp: coerceIn(7, 1, 5) returns 5 and coerceIn(0, 1, 5) returns 1.
 */
fun coerceIn(value: Int, minimumValue: Int, maximumValue: Int): Int {
    if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    return when {
        value < minimumValue -> minimumValue
        value > maximumValue -> maximumValue
        else -> value
    }
}

/**
 * Caps value at maximumValue; a NaN value is returned as is, because the comparison is false.
 */
fun coerceAtMost(value: Float, maximumValue: Float): Float {
    return if (value > maximumValue) maximumValue else value
}

/**
 * Long two-bound clamp; the error message is built through androidx.compose.animation.c.x and
 * appends instead of a string template.
 */
fun coerceIn(value: Long, minimumValue: Long, maximumValue: Long): Long {
    if (minimumValue > maximumValue) throw IllegalArgumentException(
        androidx.compose.animation.c.x(maximumValue,
            "Cannot coerce value to an empty range: maximum ", " is less than minimum ")
            .append(minimumValue).append('.').toString())
    return when {
        value < minimumValue -> minimumValue
        value > maximumValue -> maximumValue
        else -> value
    }
}

/**
 * Float version of the two-bound clamp; as with doubles, NaN passes through.
 */
fun coerceIn(value: Float, minimumValue: Float, maximumValue: Float): Float {
    if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    return when {
        value < minimumValue -> minimumValue
        value > maximumValue -> maximumValue
        else -> value
    }
}

/**
 * Raises value to minimumValue when below it; NaN is returned unchanged.
 */
fun coerceAtLeast(value: Float, minimumValue: Float): Float {
    return if (value < minimumValue) minimumValue else value
}

/**
 * Builds a 304 response from the request's cache entry, and headers in requestHeaders always win.
 * A cached header is added only when no request header has the same name, compared
 * case-insensitively, so a cached "etag" is dropped when "ETag" is present but a cached "Date" is
 * kept. Without a cache entry the response has no body and only requestHeaders.
 */
fun mergeNotModified(request: HttpRequest, requestHeaders: List<Header>): NetworkResponse {
    val cached: CacheEntry? = request.cacheEntry

    if (cached == null) {
        return NetworkResponse(
            304,
            null as ByteArray?,
            true,
            requestHeaders
        )
    }

    val existingHeaders: MutableSet<String> =
        TreeSet<String>(String.CASE_INSENSITIVE_ORDER)

    if (requestHeaders.isNotEmpty()) {
        for (header in requestHeaders) {
            existingHeaders.add(header.name)
        }
    }

    val headers: MutableList<Header> =
        java.util.ArrayList<Header>(requestHeaders)

    // headerList, when not null, is used alone even if empty; responseHeaders is read only when
    // headerList is null.
    val allHeaders = cached.headerList
    if (allHeaders != null) {
        if (!allHeaders.isEmpty()) {
            for (header in allHeaders) {
                if (!existingHeaders.contains(header.name)) {
                    headers.add(header)
                }
            }
        }
    } else if (!cached.responseHeaders.isEmpty()) {
        for (entry in cached.responseHeaders.entries) {
            if (!existingHeaders.contains(entry.key)) {
                headers.add(Header(entry.key, entry.value))
            }
        }
    }

    return NetworkResponse(
        304,
        cached.data,
        true,
        headers
    )
}

/**
 * Reads the stream to the end through a pooled buffer requested at 1024 bytes, collecting into a
 * pool-backed output sized by expectedLength. The byte array is produced before finally runs.
 * finally then closes the stream, logging rather than throwing a close failure, returns the buffer
 * to the pool and closes the output. Read errors still propagate.
 */
@Throws(IOException::class)
fun readStreamToBytes(stream: InputStream, expectedLength: Int, bytePool: BytePool): ByteArray {
    val outputStream = ByteArrayPoolStream(bytePool, expectedLength)
    var tmpBuf: ByteArray? = null
    try {
        tmpBuf = bytePool.getBuffer(1024)
        while (true) {
            val len = stream.read(tmpBuf)
            if (len == -1) {
                return outputStream.toByteArray()
            }
            outputStream.write(tmpBuf, 0, len)
        }
    } finally {
        try {
            stream.close()
        } catch (e: IOException) {
            Logger2.error("Error occurred when closing InputStream")
        }
        bytePool.returnBuffer(tmpBuf)
        outputStream.close()
    }
}

/**
 * Returns JSON shaped as {language: {"errors": {...}}}, keyed by the default locale's language
 * code and holding six playback error messages. An empty message is put as null, which removes
 * that key from the JSONObject. The result is an empty object when the context lookup gives null
 * or a JSONException occurs.
 */
fun getLocalizedErrors(playerController: g_2): JSONObject {
    return try {
        val context = playerController.a.get() as Context? ?: return JSONObject()

        val globalObj = JSONObject()
        val currentLanguage = Locale.getDefault().language
        val langObj = JSONObject()
        val errorsObj = JSONObject()
        var errorText: String

        errorText = context.getString(R.string.mediacontroller_Playback_Bad_Connection)
        errorsObj.put("badConnection", if (errorText.isEmpty()) null else errorText)
        errorText = context.getString(R.string.media_controller_cant_load_player)
        errorsObj.put("cantLoadPlayer", if (errorText.isEmpty()) null else errorText)
        errorText = context.getString(R.string.cant_play_video)
        errorsObj.put("cantPlayVideo", if (errorText.isEmpty()) null else errorText)
        errorText = context.getString(R.string.media_controller_media_failed_downloading)
        errorsObj.put("liveStreamDown", if (errorText.isEmpty()) null else errorText)
        errorText = context.getString(R.string.media_controller_content_protected)
        errorsObj.put("protectedContent", if (errorText.isEmpty()) null else errorText)
        errorText = context.getString(R.string.mediacontroller_playback_technical_error)
        errorsObj.put("technicalError", if (errorText.isEmpty()) null else errorText)
        langObj.put("errors", errorsObj)
        globalObj.put(currentLanguage, langObj)
        globalObj
    } catch (e: JSONException) {
        e.message
        JSONObject()
    }
}
