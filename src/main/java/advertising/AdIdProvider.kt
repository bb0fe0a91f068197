/*
 * Reads the device advertising ID and its limit-ad-tracking flag from the Google or the Huawei
 * advertising-ID client, calling them through java.lang.reflect.Method objects rather than
 * directly. AdIdProvider holds four Lazy fields, each backed by a GoogleAdIdReflection or
 * HuaweiAdIdReflection built with this provider and an index from 0 to 3. retrieve reads the three
 * Method fields, invokes the static info getter with the Context, then calls the two getters on
 * the returned info object. A missing method or a failing call makes retrieve return null, and a
 * failing call is also logged through Log2.
 */
package advertising

import android.content.Context
import app.logging.FileLogger
import app.logging.Log2
import java.lang.reflect.Method

class AdIdProvider(
    val kind: Int, // 0 = Google, 1 = Huawei
) : AdIdSource {

    /**
     * kind 1 picks the Huawei helpers and any other value picks the Google ones. The second
     * constructor argument selects which lookup the helper performs, so these four fields differ
     * only in that index.
     */
    val infoMethod: Lazy<Any?> = if (kind == 1) com.bumptech.glide.g_2.l(HuaweiAdIdReflection(this, 0)) else com.bumptech.glide.g_2.l(GoogleAdIdReflection(this, 0))
    /**
     * retrieve never reads infoClass. The helpers for indexes 2 and 3 read it through owner to
     * find the getters, so a failed Info-class lookup also leaves idMethod and limitMethod null.
     */
    val infoClass: Lazy<Any?> = if (kind == 1) com.bumptech.glide.g_2.l(HuaweiAdIdReflection(this, 1)) else com.bumptech.glide.g_2.l(GoogleAdIdReflection(this, 1))
    val idMethod: Lazy<Any?> = if (kind == 1) com.bumptech.glide.g_2.l(HuaweiAdIdReflection(this, 2)) else com.bumptech.glide.g_2.l(GoogleAdIdReflection(this, 2))
    val limitMethod: Lazy<Any?> = if (kind == 1) com.bumptech.glide.g_2.l(HuaweiAdIdReflection(this, 3)) else com.bumptech.glide.g_2.l(GoogleAdIdReflection(this, 3))

    /**
     * Returns null if any of the three methods failed to resolve or if a reflective call throws.
     * Otherwise it returns an AdvertisingIdInfo whose id is null when getId returned null.
     */
    override suspend fun retrieve(context: Context): AdvertisingIdInfo? {
        if (kind == 0) {
            // Google path
            val getInfo = infoMethod.value as Method? ?: return null
            val getId = idMethod.value as Method? ?: return null
            val isLimit = limitMethod.value as Method? ?: return null
            val result: Result<AdvertisingIdInfo> = try {
                // null is passed as the receiver, as for a static method, and the Context is its
                // single argument.
                val info = getInfo.invoke(null, context)
                // The isLimit result is cast to Boolean, so a null or non-Boolean return throws
                // and lands in the failure branch below.
                Result.success(
                    AdvertisingIdInfo(
                        getId.invoke(info)?.toString(),
                        isLimit.invoke(info) as Boolean,
                    )
                )
            } catch (throwable: Throwable) {
                // Catching Throwable, not only Exception, turns wrapped target exceptions, cast
                // failures and linkage errors into a failed Result instead of letting them escape
                // the suspend function.
                Result.failure(throwable)
            }
            run {
                val t = result.exceptionOrNull()
                // Only a fixed message is written, so the throwable's details are dropped, and
                // nothing is written when Log2.enabled is false.
                if (t != null && Log2.enabled) {
                    val logger: FileLogger = Log2.fileLogger
                    val message = "Error while retrieving advertising ID from Google"
                    logger.enqueue(message)
                }
            }
            val info = result.getOrNull()
            if (info != null) {
                // The message, which contains the raw ID, is built before the enabled check, so it
                // is assembled even when logging is off.
                val message = "Retrieved advertising ID from Google: '" + info.id + "' (isLimitAdTrackingEnabled: " + info.isLimitAdTrackingEnabled + ")"
                if (Log2.enabled) {
                    val logger: FileLogger = Log2.fileLogger
                    logger.enqueue(message)
                }
            }
            return result.getOrNull()
        } else {
            // Reached for every kind other than 0. The steps match the Google branch and only the
            // log text differs.
            val getInfo = infoMethod.value as Method? ?: return null
            val getId = idMethod.value as Method? ?: return null
            val isLimit = limitMethod.value as Method? ?: return null
            val result: Result<AdvertisingIdInfo> = try {
                val info = getInfo.invoke(null, context)
                Result.success(
                    AdvertisingIdInfo(
                        getId.invoke(info)?.toString(),
                        isLimit.invoke(info) as Boolean,
                    )
                )
            } catch (throwable: Throwable) {
                Result.failure(throwable)
            }
            run {
                val t = result.exceptionOrNull()
                if (t != null && Log2.enabled) {
                    val logger: FileLogger = Log2.fileLogger
                    val message = "Error while retrieving advertising ID from Huawei"
                    logger.enqueue(message)
                }
            }
            val info = result.getOrNull()
            if (info != null) {
                val message = "Retrieved advertising ID from Huawei: '" + info.id + "' (isLimitAdTrackingEnabled: " + info.isLimitAdTrackingEnabled + ")"
                if (Log2.enabled) {
                    val logger: FileLogger = Log2.fileLogger
                    logger.enqueue(message)
                }
            }
            return result.getOrNull()
        }
    }
}
