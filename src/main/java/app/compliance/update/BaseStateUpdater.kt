package app.compliance.update

import app.compliance.iab.RetryException
import app.compliance.iab.RetryFailureReason
import app.compliance.model.SubjectContext
import app.logging.Log2
import com.a11.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider
import compliance.persistence.JsonCodec
import compliance.persistence.JsonParser
import java.io.ByteArrayOutputStream
import java.io.InputStream

/**
 * Base class for composite state updates, each updater needs to manage the following:
 * <p>updateType - this specifies which flow is being used to handle the update</p>
 * <p>dataType - this specifies the data type being updated</p>
 * <p>shouldUpdate - this is where you check whether or not you should do an update.</p>
 * <p>updateState - this is where you handle the update.</p>
 */
internal abstract class BaseStateUpdater(
    private val analytics: Analytics,
    private val sharedPreferencesDataProvider: SharedPreferencesDataProvider,
    private val jsonParser: JsonParser
) {
    internal abstract fun getUpdateType(): UpdateType
    internal abstract fun getDataType(): CollectorType
    internal abstract suspend fun updateState(params: SubjectContext): UpdateResult
    internal abstract suspend fun shouldUpdate(params: SubjectContext): Boolean

    /**
     * Runs updateState once and reports a started event, then either a completed or a failed
     * event. Any Exception becomes a false result instead of being thrown.
     */
    open suspend fun runUpdate(requestId: Long, params: SubjectContext): Boolean {
        Log2.d("updateState")

        val startTime = System.currentTimeMillis()
        val dataType = getDataType()
        val mode = sharedPreferencesDataProvider.getComplianceMode()

        analytics.track(
            AnalyticsEvent(
                groupId = "compliance",
                dataType = dataType.label,
                mode = mode.tag,
                type = "data-update-started",
                requestId = requestId
            )
        )
        // Stays OTHER unless a RetryException supplies a reason, so every other exception is
        // reported with failure type OTHER.
        var failureType: NetworkFailureType = NetworkFailureType.OTHER
        val isSuccessful: Boolean = try {
            val updateResult = updateState(params)
            Log2.d("updateState - updateCompleted")
            // Measured from before the started event, so it includes that tracking call as well as
            // the whole update.
            val loadTime = System.currentTimeMillis() - startTime
            analytics.track(
                AnalyticsEvent(
                    loadTime = loadTime,
                    dataType = getDataType().label,
                    mode = sharedPreferencesDataProvider.getComplianceMode().tag,
                    requestId = requestId,
                    source = updateResult.name.lowercase()
                )
            )
            true
        } catch (retryExceptions: RetryException) {
            Log2.error("updateState - Error = ${retryExceptions.message}")
            // Maps each retry reason to the failure type with the same meaning. The when must list
            // every RetryReason.
            failureType = when (retryExceptions.reason) {
                RetryFailureReason.ERROR_STATUS_CODE -> NetworkFailureType.SERVER_ERROR
                RetryFailureReason.MAX_RETRIES -> NetworkFailureType.TIMEOUT
            }
            false
        } catch (ce: Exception) {
            Log2.error("updateState - Error = ${ce.message}")
            false
        }
        if (!isSuccessful) {
            // Also measured from startTime, so it covers the whole attempt up to the failure, not
            // only the last request.
            val networkLoadTime = System.currentTimeMillis() - startTime
            analytics.track(
                AnalyticsEvent(
                    groupId = "compliance",
                    dataType = getDataType().label,
                    mode = sharedPreferencesDataProvider.getComplianceMode().tag,
                    failureType = failureType.label,
                    networkLoadTime = networkLoadTime,
                    type = "data-update-failed",
                    requestId = requestId
                )
            )
        }

        return isSuccessful
    }

    /**
     * Reads the stream to its end and decodes all bytes as UTF-8 before parsing. The stream is not
     * closed here. The result is whatever fromJson gives for clazz, which may be null.
     */
    fun <T : Any> parseStream(inputStream: InputStream, clazz: Class<T>): T? {
        val outputStream = ByteArrayOutputStream()
        val buffer = ByteArray(1024) // Adjust buffer size as needed
        var bytesRead: Int

        // Read bytes from the input stream in a loop
        while (inputStream.read(buffer).also { bytesRead = it } != -1) {
            // Write bytes to output stream
            outputStream.write(buffer, 0, bytesRead)
        }

        // Convert the output stream to a string
        val content = outputStream.toString("UTF-8")
        // The injected parser must be a JsonCodec, or this cast throws ClassCastException.
        return (jsonParser as JsonCodec).fromJson(clazz, content)
    }
}
