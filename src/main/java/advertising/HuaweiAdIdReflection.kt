/*
 * Resolves one reflective handle into the Huawei Mobile Services advertising-ID client, chosen by
 * kind: the static getAdvertisingIdInfo(Context) method, the Info class, or the Info getters for
 * the ID and the limit-tracking flag. AdIdProvider creates one instance per Lazy field when its
 * own kind is 1, and retrieve consumes the handles. Each lookup is caught into a Result, and a
 * failure is logged through Log2 and turned into null. Indexes 2 and 3 obtain the Info class
 * through owner.infoClass rather than directly.
 */
package advertising

import android.content.Context
import app.logging.FileLogger
import app.logging.Log2
import com.huawei.hms.ads.identifier.AdvertisingIdClient
import java.lang.reflect.Method

// kind: 0 = Method (getAdvertisingIdInfo), 1 = Class<*> (Info), 2 = Method (getId), 3 = Method (isLimitAdTrackingEnabled)
class HuaweiAdIdReflection(
    val owner: AdIdProvider,
    val kind: Int,
) : () -> Any? {
    /**
     * Returns a Method or a Class<*> typed as Any?, or null when resolution failed, and it never
     * throws to the caller.
     */
    override operator fun invoke(): Any? {
        when (kind) {
            0 -> {
                val methodResult: Result<Method> = try {
                    // The lookup requires a public method that takes exactly one Context. If that
                    // signature is absent, NoSuchMethodException is raised and converted below.
                    val method = AdvertisingIdClient::class.java.getMethod("getAdvertisingIdInfo", Context::class.java)
                    Result.success(method)
                } catch (throwable: Throwable) {
                    Result.failure(throwable)
                }
                // The log text embeds throwable.message, which prints as "null" for exceptions
                // that carry no message.
                methodResult.exceptionOrNull()?.let { throwable ->
                    val message = "Can't load Huawei advertising id implementation: " + throwable.message
                    if (Log2.enabled) {
                        val logger: FileLogger = Log2.fileLogger
                        logger.enqueue(message)
                    }
                }
                return methodResult.getOrNull()
            }

            1 -> {
                val classResult: Result<Class<*>> = try {
                    // Wrapping the class reference in try lets an error raised while loading the
                    // Info class be recorded as a failure rather than propagate.
                    val clazz = AdvertisingIdClient.Info::class.java
                    Result.success(clazz)
                } catch (throwable: Throwable) {
                    Result.failure(throwable)
                }
                classResult.exceptionOrNull()?.let { throwable ->
                    val message = "Can't load Huawei advertising id implementation: " + throwable.message
                    if (Log2.enabled) {
                        val logger: FileLogger = Log2.fileLogger
                        logger.enqueue(message)
                    }
                }
                return classResult.getOrNull()
            }

            2 -> {
                val methodResult: Result<Method> = try {
                    // If infoClass resolved to null, throwing IllegalStateException routes the
                    // problem into the same catch and log path as any other lookup failure.
                    val infoClass = owner.infoClass.value as Class<*>?
                        ?: throw IllegalStateException("Required value was null.")
                    // getId is resolved with no parameter types and is later called on the info
                    // object that getAdvertisingIdInfo returns.
                    val method = infoClass.getMethod("getId")
                    Result.success(method)
                } catch (throwable: Throwable) {
                    Result.failure(throwable)
                }
                methodResult.exceptionOrNull()?.let { throwable ->
                    val message = "Can't load Huawei advertising id implementation: " + throwable.message
                    if (Log2.enabled) {
                        val logger: FileLogger = Log2.fileLogger
                        logger.enqueue(message)
                    }
                }
                return methodResult.getOrNull()
            }

            else -> {
                val methodResult: Result<Method> = try {
                    val infoClass = owner.infoClass.value as Class<*>?
                        ?: throw IllegalStateException("Required value was null.")
                    val method = infoClass.getMethod("isLimitAdTrackingEnabled")
                    Result.success(method)
                } catch (throwable: Throwable) {
                    Result.failure(throwable)
                }
                methodResult.exceptionOrNull()?.let { throwable ->
                    val message = "Can't load Huawei advertising id implementation: " + throwable.message
                    if (Log2.enabled) {
                        val logger: FileLogger = Log2.fileLogger
                        logger.enqueue(message)
                    }
                }
                return methodResult.getOrNull()
            }
        }
    }
}
