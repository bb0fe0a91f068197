/*
 * Gives one class many unrelated jobs, where the integer type chosen by a constructor decides
 * which job an instance does and what kind of object delegate holds. The jobs shown are copying a
 * file into the shared gallery, answering consent queries through a compliance SDK or a resource
 * fallback, acting as a memory-bounded bitmap cache, reading bytes from a wrapped InputStream,
 * handling a network response for ad configuration, and building key=value text. Each method casts
 * delegate to the class its job needs. A method may therefore only be called on an instance built
 * by the matching constructor.
 */
package app.media

import android.app.Activity
import android.app.ActivityManager
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import androidx.documentfile.provider.DocumentFile
import androidx.media3.common.util.ParsableByteArray
import app.ads.interstitial.InterstitialAdController
import app.billing7.BillingFragmentA
import app.billing7.BillingFragmentB
import app.billing7.BillingListener
import app.compliance.ComplianceCheckResult
import app.compliance.VendorInfo
import compliance.bridge.ComplianceSdk
import app.config2.ProviderRegistry
import flow.AdError2 as BitMaskEvaluator
import app.network.call.AdConfigState
import app.network.call.ApiCall
import app.network.call.ApiListener
import app.network.call.BodyParser
import app.promo2.NewsGridController
import ads3.AdPreferences
import compliance.state.ComplianceStateManager as ComplianceManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.internal.atv_ads_framework.s0_2
import com.ixtenix.gingersbirthday.GingersBirthdayApplication
import flow.AdError2
import imagecache.BitmapCache
import imagecache.BitmapLruCache
import imagecache.CachedBitmap
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Collections
import java.util.HashMap
import java.util.Optional
import java.util.regex.Matcher
import java.util.regex.Pattern
import okhttp3.ResponseBody
import callback.ActionCallback
import connectivity.LegacyConnectivity
import datasource.DataSource
import datasource.DataSource.EndOfStreamException
import scanner.MediaConnector
import playback.PlaybackLatch
import adconfig.ResponseSink
import provider.ValueProvider
import params.ParamsBundle
import fallback.FallbackCompliance
import util.FileUtils

/**
 * Each interface method assumes delegate was set by the matching constructor. The compliance
 * getters branch on type 22. The cache methods expect the type 21 instance, and the stream methods
 * expect an InputStream delegate. appendKeyValue and toString type 10 share the StringBuilder from
 * the single-int constructor.
 */
class MediaSaver : CacheResult, DataSource, com.bugsnag.android.u_2, BillingListener, ApiListener,
    BodyParser, BitmapCache, ProviderRegistry {

    /**
     * Selects behaviour wherever methods branch on it, such as 22 in the compliance getters and
     * 10, 15 and 16 in toString. It is fixed once a constructor has run.
     */
    @JvmField
    val type: Int

    /**
     * Holds the per-job state: a Pattern, StringBuilder, BitmapLruCache, InputStream,
     * ComplianceSdk, PlaybackLatch, ResponseSink or other object, depending on how the instance
     * was built. It is public and mutable, so anything that reassigns it must keep it consistent
     * with type.
     */
    @JvmField
    var delegate: Any? = null

    /** The held continuation of a consent wait (kind 24), as the preference collection resumes it. */
    val pending: Any? get() = delegate

    companion object {
        @JvmField
        var instance: MediaSaver? = null

        @JvmField
        var tracker: NewsGridController? = null

        /**
         * Read by both notify functions below, which expect its delegate to be an
         * InterstitialAdController; while it is null the notifications do nothing.
         */
        @JvmField
        var pendingInstance: MediaSaver? = null

        @JvmField
        var cachedInstance: MediaSaver? = null

        /**
         * Static, so onResponse and onFailure on any instance report through pendingInstance's
         * controller rather than their own delegate; the reward callback receives an AdError2 with
         * code 9.
         */
        @JvmStatic
        fun notifyAdLoadFailed() {
            pendingInstance?.let { (it.delegate as InterstitialAdController).adapterProxyCallback?.onReward(
                AdError2(9, "Ad failed to load")) }
        }

        /**
         * Reports through the same controller's error callback with code 4; BitMaskEvaluator is
         * only AdError2 imported under a second name.
         */
        @JvmStatic
        fun notifyAdShowFailed() {
            pendingInstance?.let { (it.delegate as InterstitialAdController).adapterProxyCallback?.onError(
                BitMaskEvaluator(4, "Ad failed to show")) }
        }
    }

    /**
     * Used as the last path segment for both the MediaStore relative path and the pre-Q external
     * storage folder.
     */
    private val TALKING_FRIENDS_FOLDER_NAME: String = "TalkingFriends"
    /**
     * SharedPreferences key for the next suffix number tried when naming saved images on Android Q
     * and later.
     */
    private val IMAGE_FILE_COUNTER_KEY = "IMAGE_FILE_COUNTER_KEY"

    constructor(type: Int, flag: Boolean) {
        this.type = type
    }

    constructor(delegate: Any?, type: Int) {
        this.type = type
        this.delegate = delegate
    }

    /**
     * The values are copied into a new HashMap before wrapping, so later changes to params.values
     * do not show through this instance.
     */
    constructor(params: ParamsBundle) {
        type = 11
        delegate = Collections.unmodifiableMap(HashMap(params.values))
    }

    /**
     * Connectivity job (type 9). If the service lookup throws or returns another type, manager
     * stays null and the fixed C_2.e value is used. Otherwise the delegate is s0_2 from API 24 on,
     * and LegacyConnectivity below that.
     */
    constructor(context: Context, callback: com.bugsnag.android.n_2) {
        type = 9
        var manager: ConnectivityManager? = null
        try {
            val systemService = context.getSystemService("connectivity")
            manager = systemService as? ConnectivityManager
        } catch (e: RuntimeException) {
        }
        delegate = if (manager == null) {
            com.bugsnag.android.C_2.e
        } else if (Build.VERSION.SDK_INT >= 24) {
            s0_2(manager, callback)
        } else {
            LegacyConnectivity(context, manager, callback)
        }
    }

    constructor(context: Context) {
        type = 21
        val activityManager = context.getSystemService("activity") as ActivityManager
        // A seventh of the app's memory class, using the large heap class when the app requests one
        val size = ((if (context.applicationInfo.flags and 0x100000 != 0) activityManager.largeMemoryClass
            else activityManager.memoryClass) * 1048576L / 7L).toInt()
        // For example a memory class of 256 gives 256 * 1048576 / 7 = 38347922 bytes as the cache
        // limit; putBitmap compares each bitmap's allocation size against this number.
        delegate = BitmapLruCache(size)
    }

    constructor(type: Int) {
        this.type = type
        when (type) {
            // Greedy first group means only the final extension is split off: "photo.v2.jpg" gives
            // "photo.v2" and ".jpg". A name with no dot-word ending does not match at all.
            // saveToGallery relies on this Pattern being the delegate.
            17 -> delegate = Pattern.compile("(.*)(\\.\\w+)$")
            29 -> delegate = ParsableByteArray()
            else -> delegate = StringBuilder()
        }
    }

    /**
     * Save file to gallery
     * @param activity context
     * @param image file
     * @param isVideo 1 if the file is a video, any other value for an image
     * @param callback notified with the saved uri
     * @return operation result success or failure
     */
    fun saveToGallery(
        activity: Activity?,
        image: File,
        isVideo: Int,
        callback: ActionCallback?,
    ): Boolean {
        // Only the image branch on Android Q and later renames this. The video branch and the
        // pre-Q branch use image.name or their own dest instead.
        var targetFile = image
        // From Q on, the file is inserted through MediaStore under a relative path. Older versions
        // copy straight into a folder on external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            val resolver = GingersBirthdayApplication.instance.applicationContext.contentResolver
            val collection: Uri
            val values = ContentValues()

            // Any isVideo value other than 1, including 0 or negative, is treated as an image.
            if (isVideo != 1) {
                collection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                val pref = AdPreferences.getLegacyPreferences(GingersBirthdayApplication.instance.applicationContext)
                // The stored counter is the first suffix tried, so numbering continues across
                // calls instead of restarting at 1.
                var fileCounter = pref.getLong(IMAGE_FILE_COUNTER_KEY, 0)
                // Every exception path breaks out, keeping whatever targetFile was last set. The
                // loop ends at the first candidate that does not exist in the source file's
                // directory.
                do {
                    val extensionPattern: Pattern = try {
                        delegate as Pattern
                    } catch (e: NullPointerException) {
                        break
                    } catch (e: SecurityException) {
                        break
                    }

                    val extensionMatcher: Matcher = try {
                        extensionPattern.matcher(image.name)
                    } catch (e: NullPointerException) {
                        break
                    } catch (e: SecurityException) {
                        break
                    }

                    var imageName : String? = null
                    var imageExtension: String? = null
                    try {
                        if (extensionMatcher.find()) {
                            imageName = extensionMatcher.group(1)
                            imageExtension = extensionMatcher.group(2)
                        }
                    } catch (e: NullPointerException) {
                        break
                    } catch (e: SecurityException) {
                        break
                    }

                    // Counter 0 keeps the original name. For example, counter 3 and "cake.jpg"
                    // gives "cake (3).jpg" beside the source file. If the name did not match the
                    // pattern, both parts stay null and are formatted as "null".
                    if (fileCounter > 0) {
                        try {
                            targetFile = File(image.parent, String.format("%s (%d)%s", imageName, fileCounter, imageExtension))
                        } catch (e: NullPointerException) {
                            break
                        } catch (e: SecurityException) {
                            break
                        }
                    }

                    // Existence is checked for a file URI in the source directory, not in the
                    // MediaStore collection. A failed check counts as absent and ends the search.
                    var documentFileExists = false
                    try {
                        documentFileExists = DocumentFile.fromSingleUri(
                            GingersBirthdayApplication.instance.applicationContext,
                            Uri.fromFile(targetFile)
                        )?.exists() ?: false
                    } catch (e: NullPointerException) {
                    } catch (e: SecurityException) {
                    }

                    if (!documentFileExists) {
                        break
                    }
                    fileCounter++
                } while (fileCounter < Long.MAX_VALUE)

                // Saves one past the counter that was used. Example: a stored 3 with "cake
                // (3).jpg" absent saves 4, so the next image starts at "cake (4).jpg".
                pref.edit().putLong(IMAGE_FILE_COUNTER_KEY, fileCounter+1).apply()


                val name: String = targetFile.name
                // IS_PENDING 1 hides the new row from other apps until the bytes are written and
                // the flag is cleared below.
                values.put(MediaStore.MediaColumns.IS_PENDING, 1)
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, name)
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                values.put(
                    MediaStore.MediaColumns.RELATIVE_PATH, TextUtils.join(
                        "/", arrayOf(
                            Environment.DIRECTORY_PICTURES,
                            TALKING_FRIENDS_FOLDER_NAME
                        )
                    )
                )
            } else {
                // Videos keep the source file name unchanged; no counter or collision check is
                // applied, and the row goes under the Movies directory.
                collection = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)


                val name: String = image.name
                values.put(MediaStore.MediaColumns.IS_PENDING, 1)
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, name)
                values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
                values.put(
                    MediaStore.MediaColumns.RELATIVE_PATH, TextUtils.join(
                        "/", arrayOf(
                            Environment.DIRECTORY_MOVIES,
                            TALKING_FRIENDS_FOLDER_NAME
                        )
                    )
                )
            }

            try {
                // A null uri from insert fails the !! below, and an open failure does the same.
                // Both land in the catch and return false, with the row possibly left pending.
                val uri = resolver.insert(collection, values)

                // Copies in 8192-byte chunks, and the use blocks close all three handles even when
                // a write throws.
                resolver.openFileDescriptor(uri!!, "w")!!.use { pfd ->
                    FileOutputStream(pfd.fileDescriptor).use { fos ->
                        FileInputStream(image).use { fis ->
                            val data = ByteArray(8192)
                            var read: Int
                            while (fis.read(data).also { read = it } > 0) {
                                fos.write(data, 0, read)
                            }
                        }
                    }
                }
                // Clearing reuses the same ContentValues so the update changes only IS_PENDING to
                // 0, which publishes the finished item.
                values.clear()
                values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                resolver.update(uri, values, null, null)
                callback?.onComplete(uri, null)
                return true
            } catch (e: Exception) {
                // Any failure during insert, copy or update returns false, and callback is not
                // invoked.
                return false
            }
        } else {
            // Pre-Q path: the target is the TalkingFriends folder at the external storage root,
            // named like the source.
            var dest = File(
                File(Environment.getExternalStorageDirectory(), TALKING_FRIENDS_FOLDER_NAME),
                image.name
            )
            var fileName = 1
            val destinationDirectory = dest.parentFile
            val name = dest.name
            // The collision search runs only when the plain name is already taken, trying
            // "name(2).ext", then "name(3).ext" and so on. There is no space before the
            // parenthesis here, unlike the Q branch.
            if (dest.exists() && dest.parentFile.exists()) {
                val fileExtensionIndex = name.lastIndexOf('.')
                val file_extension = name.substring(fileExtensionIndex)
                val name_no_extension = name.substring(0, fileExtensionIndex)
                fileName = 2
                // Unbounded loop, ended only by finding a free name; each try is one File.exists
                // call.
                while (true) {
                    val nameWithIndex = "$name_no_extension($fileName)$file_extension"

                    val copy = File(dest.parentFile, nameWithIndex)
                    if (!copy.exists()) {
                        break
                    }
                    fileName++
                }
            }
            // fileName stays 1 when no collision occurred, so dest keeps the source name.
            // Otherwise the name is rebuilt with the number found: "cake.jpg" with 2 taken becomes
            // "cake(3).jpg".
            if (fileName != 1) {
                val fileExtensionIndex = name.lastIndexOf('.')
                val file_extension = name.substring(fileExtensionIndex)
                val name_no_extension = name.substring(0, fileExtensionIndex)
                val newFileName = name_no_extension + "(" + fileName + ")" + file_extension
                dest = File(destinationDirectory, newFileName)
            }
            // mkdir creates only the final folder, and its result is not checked; a failure shows
            // up as the IOException from the copy.
            if (!destinationDirectory.exists()) {
                destinationDirectory.mkdir()
            }
            // Only IOException is caught, so other runtime failures propagate. The callback is
            // handed to MediaConnector rather than called directly as in the Q branch.
            try {
                FileUtils.copyFile(image, dest)
                MediaConnector(activity, dest, callback).connection.connect()
                return true
            } catch (e: IOException) {
                return false
            }
        }
    }

    /**
     * The compliance getters share one shape. Type 22 asks the SDK's checker and converts its
     * state through sdk.mapper. Any other type answers from
     * FallbackCompliance.enabledFromResources, so the delegate must be one of those two classes.
     */
    override fun getButton(s: String?): ComplianceCheckResult? {
        return when (this.type) {
            22 -> {
                val sdk = delegate as ComplianceSdk
                val mapper = sdk.mapper
                val state = (sdk.compliance as ComplianceManager).checker().getButton(s)
                mapper.toCheckResult(state)
            }
            else -> ComplianceCheckResult((delegate as FallbackCompliance).enabledFromResources)
        }
    }

    /**
     * Without the SDK this returns an empty VendorInfo, not one built from the fallback resources.
     */
    override fun getLabel(s: String): VendorInfo? {
        return when (this.type) {
            22 -> {
                val sdk = delegate as ComplianceSdk
                val vendorState = (sdk.compliance as ComplianceManager).checker().getLabel(s)
                VendorInfo(vendorState.value)
            }
            else -> VendorInfo()
        }
    }

    override fun getTexture(s: String?): ComplianceCheckResult? {
        return when (this.type) {
            22 -> {
                val sdk = delegate as ComplianceSdk
                val mapper = sdk.mapper
                val state = (sdk.compliance as ComplianceManager).checker().getTexture(s)
                mapper.toCheckResult(state)
            }
            else -> ComplianceCheckResult((delegate as FallbackCompliance).enabledFromResources)
        }
    }

    override fun getMusic(s: String?): ComplianceCheckResult? {
        return when (this.type) {
            22 -> {
                val sdk = delegate as ComplianceSdk
                val mapper = sdk.mapper
                val state = (sdk.compliance as ComplianceManager).checker().getMusic(s)
                mapper.toCheckResult(state)
            }
            else -> ComplianceCheckResult((delegate as FallbackCompliance).enabledFromResources)
        }
    }

    override fun getEffect(s: String?): ComplianceCheckResult? {
        return when (this.type) {
            22 -> {
                val sdk = delegate as ComplianceSdk
                val mapper = sdk.mapper
                val state = (sdk.compliance as ComplianceManager).checker().getEffect(s)
                mapper.toCheckResult(state)
            }
            else -> ComplianceCheckResult((delegate as FallbackCompliance).enabledFromResources)
        }
    }

    /**
     * Unlike the other getters, the non-SDK answer here is always true and does not read the
     * fallback delegate.
     */
    override fun getDefault(): ComplianceCheckResult? {
        return when (this.type) {
            22 -> {
                val sdk = delegate as ComplianceSdk
                val mapper = sdk.mapper
                val state = (sdk.compliance as ComplianceManager).checker().getDefault()
                mapper.toCheckResult(state)
            }
            else -> ComplianceCheckResult(true)
        }
    }

    override fun getCurrent(): ComplianceCheckResult? {
        return when (this.type) {
            22 -> {
                val sdk = delegate as ComplianceSdk
                val mapper = sdk.mapper
                val state = (sdk.compliance as ComplianceManager).checker().getCurrent()
                mapper.toCheckResult(state)
            }
            else -> ComplianceCheckResult((delegate as FallbackCompliance).enabledFromResources)
        }
    }

    override fun getBackground(s: String): ComplianceCheckResult? {
        return when (this.type) {
            22 -> {
                val sdk = delegate as ComplianceSdk
                val mapper = sdk.mapper
                val state = (sdk.compliance as ComplianceManager).checker().getBackground(s)
                mapper.toCheckResult(state)
            }
            else -> ComplianceCheckResult((delegate as FallbackCompliance).enabledFromResources)
        }
    }

    /**
     * The argument is ignored on the SDK path because the checker method takes none; getOverlay
     * and getSprite do the same.
     */
    override fun getIcon(s: String?): ComplianceCheckResult? {
        return when (this.type) {
            22 -> {
                val sdk = delegate as ComplianceSdk
                val mapper = sdk.mapper
                val state = (sdk.compliance as ComplianceManager).checker().getIcon()
                mapper.toCheckResult(state)
            }
            else -> ComplianceCheckResult((delegate as FallbackCompliance).enabledFromResources)
        }
    }

    override fun getOverlay(s: String?): ComplianceCheckResult? {
        return when (this.type) {
            22 -> {
                val sdk = delegate as ComplianceSdk
                val mapper = sdk.mapper
                val state = (sdk.compliance as ComplianceManager).checker().getOverlay()
                mapper.toCheckResult(state)
            }
            else -> ComplianceCheckResult((delegate as FallbackCompliance).enabledFromResources)
        }
    }

    override fun getSprite(s: String?): ComplianceCheckResult? {
        return when (this.type) {
            22 -> {
                val sdk = delegate as ComplianceSdk
                val mapper = sdk.mapper
                val state = (sdk.compliance as ComplianceManager).checker().getSprite()
                mapper.toCheckResult(state)
            }
            else -> ComplianceCheckResult((delegate as FallbackCompliance).enabledFromResources)
        }
    }

    /**
     * Maps to the checker's getExtra result, not a method of the same name.
     */
    override fun getFallback(): ComplianceCheckResult? {
        return when (this.type) {
            22 -> {
                val sdk = delegate as ComplianceSdk
                val mapper = sdk.mapper
                val state = (sdk.compliance as ComplianceManager).checker().getExtra()
                mapper.toCheckResult(state)
            }
            else -> ComplianceCheckResult((delegate as FallbackCompliance).enabledFromResources)
        }
    }

    /**
     * Returns null both for a missing key and for an entry stored without a bitmap.
     */
    override fun get(key: String): Bitmap? {
        val value = (delegate as BitmapLruCache).get(key) as CachedBitmap?
        return value?.bitmap
    }

    /**
     * Null key or bitmap is rejected with an exception rather than ignored.
     */
    override fun putBitmap(key: String?, value: Bitmap?) {
        if (key == null || value == null) {
            throw NullPointerException("key == null || bitmap == null")
        }

        // Uses allocationByteCount, the memory reserved for the bitmap, which can exceed the bytes
        // its current pixels need.
        val byteCount = value.allocationByteCount
        if (byteCount < 0) {
            throw IllegalStateException("Negative size: $value")
        } else {
            val cache = delegate as BitmapLruCache
            // A bitmap larger than the whole cache is not stored, and any older entry under the
            // same key is dropped so get does not return stale data.
            if (byteCount <= cache.maxSize()) {
                cache.put(key, CachedBitmap(value, byteCount))
            } else {
                cache.remove(key)
            }
        }
    }

    override fun maxSize2(): Int {
        return (delegate as BitmapLruCache).maxSize()
    }

    override fun size(): Int {
        return (delegate as BitmapLruCache).size()
    }

    /**
     * Reads two bytes with the first as the high byte, giving an unsigned 16-bit value: bytes 0x12
     * then 0x34 give 0x1234, which is 4660. Either byte hitting end of stream throws.
     */
    override fun readInt(): Int {
        return (readUnsignedByte().toInt() shl 8) or readUnsignedByte().toInt()
    }

    /**
     * Loops because a single read may return fewer bytes than asked for. It stops at byteCount or
     * end of stream.
     */
    override fun readFully(byteCount: Int, buffer: ByteArray): Int {
        var total: Int = 0
        var bytesRead: Int = 0
        while (total < byteCount) {
            bytesRead = (delegate as InputStream).read(buffer, total, byteCount - total)
            if (bytesRead == -1) {
                break
            }
            total += bytesRead
        }
        // A short read returns the partial count. It throws only when the stream ended before any
        // byte was read, and a byteCount of 0 returns 0 without reading.
        if (total != 0 || bytesRead != -1) {
            return total
        }
        throw EndOfStreamException()
    }

    /**
     * InputStream.read yields 0 to 255 or -1, so the value fits the short unsigned.
     */
    override fun readUnsignedByte(): Short {
        val read = (delegate as InputStream).read()
        if (read != -1) {
            return read.toShort()
        }
        throw EndOfStreamException()
    }

    /**
     * Returns how many bytes were actually skipped, which may be less than count at end of stream;
     * a negative count skips nothing.
     */
    override fun skip(count: Long): Long {
        if (count < 0) {
            return 0
        }
        var remaining: Long = count
        while (remaining > 0) {
            val skip = (delegate as InputStream).skip(remaining)
            if (skip > 0) {
                remaining -= skip
            } else if ((delegate as InputStream).read() != -1) {
                remaining--
            } else {
                return count - remaining
            }
        }
        return count - remaining
    }

    /**
     * Any exception from the delegate, including a failed cast, is discarded.
     */
    override fun n() {
        runCatching { (delegate as com.bugsnag.android.u_2).n() }
    }

    /**
     * Falls back to true and "unknown" in x when the delegate call throws.
     */
    override fun s(): Boolean {
        return runCatching { (delegate as com.bugsnag.android.u_2).s() }.getOrElse { true }
    }

    override fun x(): String {
        return runCatching { (delegate as com.bugsnag.android.u_2).x() }.getOrElse { "unknown" }
    }

    /**
     * Blocks the calling thread until the latch opens, then pushes the provider's current value to
     * the session. A null latch does nothing, and an interrupt skips the update.
     */
    fun awaitAndNotify() {
        val latchOwner = delegate as PlaybackLatch
        try {
            val latch = latchOwner.latch
            if (latch != null) {
                latch.await()
                latchOwner.session?.update((latchOwner.provider as ValueProvider).value())
            }
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }

    /**
     * The whole body is buffered before the sink sees any of it. Any outcome other than a
     * delivered text, including a non-success status, a null body or a read error, reports through
     * notifyAdLoadFailed.
     */
    override fun onResponse(
            call: ApiCall<*>?,
            response: AdConfigState
        ) {
        val sink = delegate as ResponseSink
        if (response.raw.isSuccessful) {
            val body = response.body
            if (body != null) {
                try {
                    // Reads the raw bytes in 1024-byte chunks until end of stream; the finally
                    // below closes the body whether reading succeeds or throws.
                    val stream = (body as ResponseBody).source().inputStream()
                    val output = ByteArrayOutputStream()
                    val buffer = ByteArray(1024)
                    while (true) {
                        val read = stream.read(buffer)
                        if (read == -1) {
                            break
                        }
                        output.write(buffer, 0, read)
                    }
                    // Kotlin's String(ByteArray) decodes as UTF-8, whatever charset the response
                    // declares.
                    ResponseSink.onResponseText(sink, String(output.toByteArray()))
                    return
                } catch (e: IOException) {
                    notifyAdLoadFailed()
                } finally {
                    (body as ResponseBody).close()
                }
                return
            }
        }
        notifyAdLoadFailed()
    }

    /**
     * Transport failures report the same way as a bad response.
     */
    override fun onFailure(
            call: ApiCall<*>?,
            t: Throwable?
        ) {
        notifyAdLoadFailed()
    }

    /**
     * @param body Body to parse
     * @return Optional with the parsed body, empty if the parser returned null
     */
    override fun parseBody(body: Any?): Any {
        // Wrapping in Optional means callers always get a non-null object, empty when the wrapped
        // parser returned null.
        val responseBody = body as ResponseBody?
        return Optional.ofNullable((delegate as BodyParser).parseBody(responseBody))
    }


    /**
     * Writes one "key=data" line to the shared StringBuilder; key "a" and data 5 add "a=5" plus a
     * newline, and null values print as "null". toString with type 10 returns everything appended
     * so far.
     */
    fun appendKeyValue(
        data: Any?,
        key: String?
    ) {

        val line = "$key=$data"

        (delegate as StringBuilder).append(line).append("\n")
    }


    /**
     * Types 15 and 16 append the delegate cast to their billing fragment class; all other types
     * use the default object text.
     */
    override fun toString(): String {
        return  when (type) {
            10 -> (delegate as StringBuilder).toString()
            15 -> "${super.toString()}{fragment=${delegate as BillingFragmentA?}}";
            16 -> "${super.toString()}{fragment=${delegate as BillingFragmentB?}}";
            else -> super.toString()
        }

    }

}
