/*
 * Resolves one reflective handle into the Google Play services advertising-ID client: the static
 * getAdvertisingIdInfo(Context) method, the Info class, or the Info getters for the ID and the
 * limit-tracking flag. An AdIdProvider Lazy field calls invoke, which dispatches on kind, wraps
 * the lookup in a Result, logs any failure through Log2 and returns the handle or null. The
 * lookups for indexes 2 and 3 read owner.infoClass, so they succeed only if the index-1 lookup
 * did.
 */
package advertising

import android.content.Context
import app.logging.FileLogger
import app.logging.Log2
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.lang.reflect.Method

// kind: 0 = Method (getAdvertisingIdInfo), 1 = Class<*> (Info), 2 = Method (getId), 3 = Method (isLimitAdTrackingEnabled)
class GoogleAdIdReflection(
    val owner: AdIdProvider,
    val kind: Int,
) : () -> Any? {
    /**
     * The return type is Any? because all four provider fields share one Lazy type. Callers cast
     * the result to Method or Class<*>, and null means the lookup failed.
     */
    override operator fun invoke(): Any? {
        when (kind) {
            0 -> {
                val methodResult: Result<Method> = try {
                    // getMethod matches only a public method with this exact name and a single
                    // Context parameter. A mismatch throws NoSuchMethodException, which is caught
                    // below.
                    val method = AdvertisingIdClient::class.java.getMethod("getAdvertisingIdInfo", Context::class.java)
                    Result.success(method)
                } catch (throwable: Throwable) {
                    Result.failure(throwable)
                }
                // throwable.message may be null, and string concatenation then inserts the text
                // "null".
                methodResult.exceptionOrNull()?.let { throwable ->
                    val message = "Can't load Google advertising id implementation: " + throwable.message
                    if (Log2.enabled) {
                        val logger: FileLogger = Log2.fileLogger
                        logger.enqueue(message)
                    }
                }
                return methodResult.getOrNull()
            }

            1 -> {
                val classResult: Result<Class<*>> = try {
                    // The class reference also sits inside try, so an error raised while loading
                    // the Info class becomes a failed Result rather than a crash.
                    val clazz = AdvertisingIdClient.Info::class.java
                    Result.success(clazz)
                } catch (throwable: Throwable) {
                    Result.failure(throwable)
                }
                classResult.exceptionOrNull()?.let { throwable ->
                    val message = "Can't load Google advertising id implementation: " + throwable.message
                    if (Log2.enabled) {
                        val logger: FileLogger = Log2.fileLogger
                        logger.enqueue(message)
                    }
                }
                return classResult.getOrNull()
            }

            2 -> {
                val methodResult: Result<Method> = try {
                    // A null infoClass becomes an IllegalStateException so that it is logged
                    // through the same path as a missing method.
                    val infoClass = owner.infoClass.value as Class<*>?
                        ?: throw IllegalStateException("Required value was null.")
                    // getId is looked up with no parameters, and retrieve later invokes it on the
                    // object that getAdvertisingIdInfo returns.
                    val method = infoClass.getMethod("getId")
                    Result.success(method)
                } catch (throwable: Throwable) {
                    Result.failure(throwable)
                }
                methodResult.exceptionOrNull()?.let { throwable ->
                    val message = "Can't load Google advertising id implementation: " + throwable.message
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
                    val message = "Can't load Google advertising id implementation: " + throwable.message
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
