/*
 * Assorted app helpers live in one singleton: SDK shutdown, a lazily cached preferences store,
 * geometry and alignment math, moving a legacy preference, coroutine and Result helpers, and
 * folding the APK's DEX headers into one byte array. The only shared state is `preferences`, which
 * the first getAegisPreferences call fills and later calls reuse. readAllDexBytes opens the APK
 * and calls readDexEntry for each classesN.dex entry, which calls parseDexHeader to validate and
 * slice that entry's header. toFailure and throwOnFailure are a pair: one wraps a Throwable as an
 * untyped failure value, the other rethrows it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.launch

import Wc.g_2
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import ads3.AdPreferences
import app.billing4.AnalyticsLogger
import app.config.ObstructionArea
import app.lifecycle2.DisplaySize
import com.huawei.hms.game.j_2
import com.huawei.hms.game.m_2
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.InternalCoroutinesApi
import orientation.DeviceOrientation
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

/**
 * 应用辅助工具对象
 *
 * 提供应用级别的通用功能，包括：
 * - 调用华为游戏 SDK 并关闭当前页面
 * - 获取 "aegis" SharedPreferences 实例
 */
object AppHelper {

    /**
     * Cache for getAegisPreferences; once it is non-null, later calls return it and ignore the
     * context they are given.
     */
    var preferences: SharedPreferences? = null

    /** Writes a step of the app's flow (the splash ad's load and wait) to the debug log. */
    fun log(message: String) {
        android.util.Log.d("AppHelper", message)
    }

    /**
     * 调用华为游戏 SDK，并在当前应用不是华为游戏中心时结束当前 Activity
     *
     * @param context Android 上下文
     */
    fun closeApp(context: Context) {
        m_2.e().a(true)
        j_2.a().d()
        // With a non-Activity context only the two SDK calls run and nothing is finished.
        if (context is Activity && "com.huawei.gamebox" != context.getPackageName()) {
            context.finish()
        }
    }

    /**
     * 获取 "aegis" SharedPreferences 实例。
     *
     * SDK 24 及以上使用设备保护存储，否则使用应用上下文的存储。
     *
     * @param context Android 上下文
     * @return SharedPreferences（绝不为 null）
     */
    @Synchronized
    fun getAegisPreferences(context: Context): SharedPreferences {
        // The method is synchronized, so concurrent first calls create one instance; whichever
        // context arrives first decides which storage is used.
        if (preferences == null) {
            // createDeviceProtectedStorageContext exists from API 24, and prefs stored there can
            // be read before the user unlocks the device; mode 0 is MODE_PRIVATE.
            if (Build.VERSION.SDK_INT >= 24) {
                preferences = context.createDeviceProtectedStorageContext().getSharedPreferences("aegis", 0)
            } else {
                preferences = context.applicationContext.getSharedPreferences("aegis", 0)
            }
        }
        return preferences!!
    }

    // 将竖屏下的区域换算到目标方向；尺寸先规整为宽不大于高
    fun rotateBounds(
        displaySize: DisplaySize,
        orientation: DeviceOrientation,
        bounds: ObstructionArea,
    ): ObstructionArea {
        var displaySize = displaySize
        if (orientation == DeviceOrientation.PORTRAIT) {
            return bounds
        }
        if (displaySize.width > displaySize.height) {
            displaySize = DisplaySize(displaySize.height, displaySize.width)
        }
        when (orientation) {
            // Example after normalising, with size 1080×1920 and bounds left 0, top 0, right 1080,
            // bottom 100: LANDSCAPE builds (1820, 0, 1920, 1080) and REVERSE_LANDSCAPE builds (0,
            // 0, 100, 1080).
            DeviceOrientation.LANDSCAPE -> {
                return ObstructionArea(
                    displaySize.height - bounds.bottom,
                    bounds.left,
                    displaySize.height - bounds.top,
                    bounds.right,
                    bounds.isTransparent
                )
            }

            DeviceOrientation.REVERSE_LANDSCAPE -> {
                return ObstructionArea(
                    bounds.top,
                    displaySize.width - bounds.right,
                    bounds.bottom,
                    displaySize.width - bounds.left,
                    bounds.isTransparent
                )
            }

            else -> {
                // 其余方向中只有序号为 2 的方向（旋转 180 度）受支持
                if (orientation.ordinal != 2) {
                    throw IllegalStateException("'$orientation' not supported")
                }
            }
        }

        // This is reached only for ordinal 2, and both axes are mirrored, so the example bounds
        // above become (0, 1820, 1080, 1920).
        return ObstructionArea(
            displaySize.width - bounds.right,
            displaySize.height - bounds.bottom,
            displaySize.width - bounds.left,
            displaySize.height - bounds.top,
            bounds.isTransparent
        )
    }

    /**
     * Result.Failure is internal to the Kotlin standard library, and the file-level suppression
     * lets this code build it; it is returned as Any so it can sit where a plain result would.
     */
    @JvmStatic
    fun toFailure(exception: Throwable): Any {
        return Result.Failure(exception)
    }

    fun dpToPx(f: Float, activity: Activity): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel for non-negative input: 10 dp
        // at density 2.75 gives 27.5 + 0.5 = 28.
        return (f * activity.getResources().getDisplayMetrics().density + 0.5f).toInt()
    }

    fun layoutInflaterOf(view: View): LayoutInflater {
        return LayoutInflater.from(view.getContext())
    }

    /**
     * For step > 0 and value < target, this returns the largest number not above target that is
     * congruent to value modulo step; for step < 0 and value > target, it returns the smallest
     * number not below target that is congruent modulo |step|; otherwise target comes back
     * unchanged. Example: value 3, target 20, step 5 gives 18; value 20, target 3, step -5 gives
     * 5.
     */
    fun alignToStep(value: Int, target: Int, step: Int): Int {
        var current = target
        if (step > 0) {
            if (value < target) {
                var diff = target % step
                // Kotlin's % keeps the dividend's sign, so a negative remainder is shifted into
                // 0..step-1; for example, -7 % 5 = -2 becomes 3.
                if (diff < 0) {
                    diff += step
                }
                var remainder = value % step
                if (remainder < 0) {
                    remainder += step
                }
                var adjustment = (diff - remainder) % step
                if (adjustment < 0) {
                    adjustment += step
                }
                return current - adjustment
            }
        } else if (step < 0) {
            if (value > target) {
                val absStep = -step
                var diff = value % absStep
                if (diff < 0) {
                    diff += absStep
                }
                var remainder = target % absStep
                if (remainder < 0) {
                    remainder += absStep
                }
                var adjustment = (diff - remainder) % absStep
                if (adjustment < 0) {
                    adjustment += absStep
                }
                return current + adjustment
            }
        } else {
            throw IllegalArgumentException("Step is zero.")
        }
        return current
    }

    fun migratePreference(context: Context?, key: String) {
        if (context == null) {
            return
        }
        val preferences = AdPreferences.getLegacyPreferences(context)
        // The key is removed from the legacy store only after saveString returns; an IOException
        // leaves it in place, so a later call tries the copy again.
        if (preferences.contains(key)) {
            try {
                AnalyticsLogger.saveString(context, key, preferences.getString(key, ""))
                preferences.edit().remove(key).apply()
            } catch (e: IOException) {
                e.toString()
            }
        }
    }

    /** Shows [text] as a toast over the app for [duration] (a Toast length). */
    fun makeToast(text: String, duration: Int) {
        // Uses the application instance as the context, so no Activity is needed; like any Toast,
        // it must be shown from a thread with a Looper.
        android.widget.Toast.makeText(com.ixtenix.gingersbirthday.GingersBirthdayApplication.instance, text, duration).show()
    }

    @JvmStatic
    fun setPaddingTop(view: View, i: Int) {
        view.setPadding(view.paddingLeft, i, view.paddingRight, view.paddingBottom)
    }

    // 以 Unit 启动协程；启动失败时先以失败结果恢复 completion，再重新抛出
    @OptIn(InternalCoroutinesApi::class)
    fun resumeCoroutine(
        block: suspend AbstractCoroutine<Any?>.() -> Any?,
        receiver: AbstractCoroutine<Any?>,
        completion: AbstractCoroutine<Any?>
    ) {
        try {
            // block runs with receiver as `this` and reports its result or exception to
            // completion; intercepted wraps the continuation with the dispatcher from completion's
            // context.
            val continuation = block.createCoroutineUnintercepted(receiver, completion).intercepted()
            g_2.a(Unit, continuation)
        } catch (e: Throwable) {
            completion.resumeWith(Result.failure(e))
            throw e
        }
    }

    @Throws(IOException::class)
    fun readDexEntry(file: ZipFile, entry: ZipEntry): ByteArray? {
        return file.getInputStream(entry).use { stream ->
            parseDexHeader(stream)
        }
    }

    /**
     * 校验 DEX 条目的头部并返回其中一段字节。
     * 只读前 32 字节：校验魔数 "dex\n" 且第 7 字节为 0，再取第 12 到 32 字节。
     *
     * @param stream DEX 条目的输入流
     *
     * @return 头部第 12 到 32 字节（共 20 字节），校验失败时返回 null
     */
    @Throws(IOException::class)
    private fun parseDexHeader(stream: InputStream): ByteArray? {
        val headerBuf = ByteArray(32)
        // Only one read call is made; if it delivers fewer than 32 bytes, the entry is treated as
        // invalid.
        if (stream.read(headerBuf, 0, 32) != 32) {
            return null
        }
        if ((headerBuf[0].toInt() and 255) != 100 || (headerBuf[1].toInt() and 255) != 101 || (headerBuf[2].toInt() and 255) != 120 || (headerBuf[3].toInt() and 255) != 10 || (headerBuf[7].toInt() and 255) != 0) {
            return null
        }
        return headerBuf.copyOfRange(12, 32)
    }


    @JvmStatic
    fun throwOnFailure(o: Any?) {
        if (o is Result.Failure) {
            throw o.exception
        }
    }

    @Throws(IOException::class)
    fun readAllDexBytes(info: ApplicationInfo): ByteArray? {
        // sourceDir is the base APK path; an unreadable file returns null before any zip work.
        val apkFile = File(info.sourceDir)
        if (!apkFile.canRead()) {
            return null
        }
        var zipFile: ZipFile? = null
        return try {
            zipFile = ZipFile(apkFile, 1)
            val mainEntry = zipFile.getEntry("classes.dex")
            if (mainEntry == null) return null

            val merged = AppHelper.readDexEntry(zipFile, mainEntry)
            if (merged == null) return null

            // Secondary entries are probed as classes2.dex, classes3.dex and so on; the first
            // missing or invalid one ends the loop, so entries after a gap are never read.
            var index = 2
            while (true) {
                val nextEntry = zipFile.getEntry("classes$index.dex") ?: break
                val dexData = AppHelper.readDexEntry(zipFile, nextEntry) ?: break
                // 将当前 DEX 头部的这段字节按位异或到累积结果中
                for (i in merged.indices) {
                    // Both arrays are the 20 bytes that parseDexHeader returns, so their indexes
                    // line up; for example, 0x0F xor 0xF0 gives 0xFF, and the XOR result does not
                    // depend on entry order.
                    merged[i] = (merged[i].toInt() xor dexData[i].toInt()).toByte()
                }
                index++
            }
            merged
        } finally {
            // Runs on every exit, including the early null returns inside try.
            zipFile?.close()
        }
    }

    // MurmurHash3 的 32 位混合步骤
    fun mixHash(hashCode: Int): Int {
        // Int multiplication wraps on overflow, which the mixing relies on; the final toInt()
        // leaves the Int unchanged.
        val hash = hashCode * -862048943
        val rotated = Integer.rotateLeft(hash, 15)
        return (rotated * 461845907).toInt()
    }
}
