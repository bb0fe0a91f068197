/*
 * Static helpers built around a small task library. They combine tasks into one that finishes when
 * all of them do, attach a main-thread timeout, and block a worker thread until a task finishes;
 * resultOrThrow then turns the finished task into a value or an exception. A blocking wait
 * registers one latch-backed adapter through the success, failure and queued-listener paths and
 * then calls flushIfComplete, so a task that finished before registration still releases the wait.
 * Alongside are file access under a file lock, chunked text encoding, URL and string tests,
 * ad-break and banner layout helpers, and aliases that forward to these. The file-level Suppress
 * lets this file reference members that Kotlin visibility would otherwise hide.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.json.io

import android.app.Activity
import android.content.res.Resources
import android.os.Looper
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import app.ads.CoroutineProvider
import app.bridge.MultiAdapter
import app.banner2.ObstructionController
import app.banner2.ObstructionsAccess
import app.banner2.SafeArea
import app.consts.MathRounder
import app.functional.OneArgFunction
import app.functional.TwoArgFunction
import app.launch.AppHelper
import app.util.StringUtils
import app.lazy.support.Failure
import ads.format.AdShowMode
import com.google.android.gms.common.internal.Preconditions
import com.jwplayer.pub.api.media.ads.AdBreak
import deferred.DeferredTask
import android.os.Handler
import player.controls.AdStateListener
import ads.navidad.loaders.AppServices
import tasks.CancellationToken
import tasks.CountingListener
import tasks.ListResultContinuation
import tasks.QueuedListener
import tasks.Task
import tasks.TaskCompletionSource
import tasks.TaskExecutors
import tasks.TaskImpl
import tasks.TimeoutListener
import tasks.TimeoutRunnable
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.net.URL
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.channels.FileLock
import java.nio.charset.Charset
import java.nio.charset.CodingErrorAction
import java.util.AbstractCollection
import java.util.Collections
import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * Only companion members are declared, so the helpers are reached statically as SdkUtils.name().
 */
abstract class SdkUtils : SdkContract {
    companion object {
        @JvmStatic
        fun whenAllVararg(vararg tasks: Task): TaskImpl {
            // No tasks gives an already-completed task with an empty list; otherwise the tasks go
            // to whenAll as a list.
            return if (tasks.isEmpty()) completedTask(Collections.emptyList<Any>()) else whenAll(tasks.asList())
        }

        @JvmStatic
        fun checkToIndex(toIndex: Int, size: Int) {
            // Only the upper bound is checked, and toIndex equal to size is allowed because it is
            // an exclusive end: size 5 accepts toIndex 5 and rejects 6.
            if (toIndex > size) {
                throw IndexOutOfBoundsException(
                    "toIndex ($toIndex) is greater than size ($size)."
                )
            }
        }

        @JvmStatic
        fun joinWithCommas(collection: AbstractCollection<*>?): String {
            // A null or empty collection returns "" before any building starts.
            val i = if (collection != null && collection.isNotEmpty()) 0 else 1
            return if (i != 0) "" else {
                val sb = StringBuilder()
                // Elements are joined with "," and no spaces, so [1, 2, 3] becomes "1,2,3"; a null
                // element is appended as "null".
                val it = collection!!.iterator()
                while (it.hasNext()) {
                    sb.append("")
                    sb.append(it.next())
                    sb.append("")
                    if (it.hasNext()) {
                        sb.append(",")
                    }
                }
                sb.toString()
            }
        }

        @JvmStatic
        fun adBreakPosition(ab: AdBreak): Int {
            val position = ab.a()
            // The position string maps as follows: null or empty gives 5, "pre" gives 1, "post"
            // gives 3, and any other value gives 2.
            return if (position == null || position.isEmpty()) 5 else if (position == "pre") 1 else if (position == "post") 3 else 2
        }

        @JvmStatic
        fun notifyStateListeners(listeners: ArrayList<AdStateListener>, enabled: Boolean) {
            for (adStateListener in listeners) {
                adStateListener.setEnabled(enabled)
            }
        }

        /**
         * The returned task belongs to a new TaskCompletionSource. The same source is given both
         * to the runnable posted on the main looper and to the completion listener added to the
         * original task, so whichever of them acts first decides the outcome. A timeout of 5 with
         * TimeUnit.SECONDS posts the runnable 5000 ms later, and zero or a negative timeout throws
         * IllegalArgumentException.
         */
        @JvmStatic
        fun withTimeout(task: Task, timeout: Long, timeUnit: TimeUnit): TaskImpl {
            Preconditions.checkNotNull(task, "Task must not be null")
            if (timeout <= 0) {
                throw IllegalArgumentException("Timeout must be positive")
            }
            Preconditions.checkNotNull(timeUnit, "TimeUnit must not be null")
            val cancellationToken = CancellationToken()
            val completionSource = TaskCompletionSource(cancellationToken)
            val handler = Handler(Looper.getMainLooper())
            val timeoutRunnable = TimeoutRunnable(completionSource)
            handler.postDelayed(timeoutRunnable, timeUnit.toMillis(timeout))
            task.addOnCompleteListener(TimeoutListener(handler, completionSource, cancellationToken))
            return completionSource.task
        }

        @JvmStatic
        @Throws(InterruptedException::class, ExecutionException::class, TimeoutException::class)
        fun awaitWithTimeout(task: Task, timeout: Long, timeUnit: TimeUnit): Any? {
            // This blocks, so it is refused on the main thread and on the Google API handler
            // thread.
            Preconditions.checkNotMainThread("Must not be called on the main application thread")
            Preconditions.checkNotGoogleApiHandlerThread()
            Preconditions.checkNotNull(task, "Task must not be null")
            Preconditions.checkNotNull(timeUnit, "TimeUnit must not be null")
            // A task that has already finished is read at once, and no listener is added.
            return if (task.isComplete()) resultOrThrow(task) else {
                val multiAdapter = MultiAdapter(26)
                val directExecutor = TaskExecutors.DIRECT
                task.addOnSuccessListener(directExecutor, multiAdapter)
                task.addOnFailureListener(directExecutor, multiAdapter)
                (task as TaskImpl).listenerQueue.add(QueuedListener(directExecutor, multiAdapter))
                // flushIfComplete covers a task that finished between the isComplete check and the
                // listener registrations, which would otherwise leave the latch waiting until the
                // timeout.
                task.flushIfComplete()
                // await returns false when the time runs out before the adapter counts the latch
                // down, and that becomes a TimeoutException; the task itself keeps running.
                if (!(multiAdapter.target as CountDownLatch).await(timeout, timeUnit)) {
                    throw TimeoutException("Timed out waiting for Task")
                }
                resultOrThrow(task)
            }
        }

        @JvmStatic
        fun completedTask(`object`: Any?): TaskImpl {
            // The result is set before the task is returned, so every caller receives an
            // already-successful task.
            val task = TaskImpl()
            task.setResult(`object`)
            return task
        }

        /**
         * The attributes are read, the cutout mode is set only when a non-null mode is given, and
         * they are then written back through setAttributes so the window applies the change.
         */
        @JvmStatic
        fun applyWindowAttributes(activity: Activity?, i: Int?) {
            var attributes: WindowManager.LayoutParams? = null
            val window = activity?.window
            if (activity != null && window != null) {
                attributes = window.attributes
            }
            if (activity != null && window != null && attributes != null) {
                if (i != null) {
                    attributes.layoutInDisplayCutoutMode = i
                }
            }
            if (activity != null) {
                val window2: Window? = activity.window
                window2?.setAttributes(attributes)
            }
        }

        @JvmStatic
        fun whenAll(list: List<Task>?): TaskImpl {
            val mainThreadExecutor = TaskExecutors.MAIN_THREAD
            // A null or empty list gives a completed task holding an empty list, and no
            // continuation is created.
            return if (list == null || list.isEmpty()) completedTask(Collections.emptyList<Any>()) else {
                val combinedTask = if (list.isEmpty()) completedTask(null) else {
                    val it = list.iterator()
                    while (it.hasNext()) {
                        // Every element is checked before any listener is attached, so a null
                        // anywhere throws NullPointerException and no task is touched.
                        if (it.next() == null) {
                            throw java.lang.NullPointerException("null tasks are not accepted")
                        }
                    }
                    val pendingTask = TaskImpl()
                    // One CountingListener is shared by all the tasks and is given the task count,
                    // so pendingTask depends on every one of them finishing; for three tasks the
                    // count starts at 3.
                    val countingListener = CountingListener(list.size, pendingTask)
                    val it2 = list.iterator()
                    while (it2.hasNext()) {
                        val next = it2.next()
                        val directExecutor = TaskExecutors.DIRECT
                        next.addOnSuccessListener(directExecutor, countingListener)
                        next.addOnFailureListener(directExecutor, countingListener)
                        (next as TaskImpl).listenerQueue.add(QueuedListener(directExecutor, countingListener))
                        // flushIfComplete makes tasks that have already finished report to the
                        // counter straight away.
                        next.flushIfComplete()
                    }
                    pendingTask
                }
                val continuation = ListResultContinuation()
                continuation.tasks = list
                // The continuation receives the original task list and runs on the main-thread
                // executor, so the combined result is produced there.
                combinedTask.continueWith(mainThreadExecutor, continuation)
            }
        }

        @JvmStatic
        fun isValidUrl(str: String): Boolean {
            // A parse error is turned into a failure value instead of being thrown
            val result: Any = try {
                URL(str).toURI()
            } catch (e: Throwable) {
                AppHelper.toFailure(e)
            }
            return result !is Failure
        }

        /** True for a link that another app opens: one with a scheme other than http and https, such as market:// or intent:. */
        @JvmStatic
        fun isExternalAppUrl(url: String): Boolean {
            val scheme = android.net.Uri.parse(url).scheme?.lowercase() ?: return false
            return scheme != "http" && scheme != "https"
        }

        @JvmStatic
        fun createDeferred(block: TwoArgFunction): DeferredTask {
            val deferred = DeferredTask()
            // The DeferredTask has to exist before the coroutine is built, because it is passed
            // into createCoroutine twice and then stores the created coroutine as its nextStep.
            deferred.nextStep = CoroutineProvider.createCoroutine(block, deferred, deferred)
            return deferred
        }

        /**
         * A String argument resolves to this overload; other CharSequence types go to the
         * StringUtils overload further down.
         */
        @JvmStatic
        fun isNotEmpty(s: String?): Boolean = !s.isNullOrEmpty()

        @JvmStatic
        fun hasNonWhitespace(sb: String?): Boolean {
            if (sb != null && sb.isNotEmpty()) {
                var i = 0
                while (i < sb.length) {
                    // The first character that is not whitespace returns true: "  a" returns at
                    // index 2. Null, empty and all-whitespace input give false, and whitespace is
                    // judged by Kotlin's Unicode-aware isWhitespace.
                    if (!sb[i].isWhitespace()) {
                        return true
                    }
                    i++
                }
            }
            return false
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readLocked(inStream: FileInputStream, oneArgFunction: OneArgFunction): Any? {
            var lock: FileLock? = null
            try {
                // A shared lock from position 0 with length Long.MAX_VALUE covers the whole file,
                // so other shared readers may hold it at the same time while exclusive writers are
                // held off; the stream is not closed here.
                lock = inStream.channel.lock(0L, Long.MAX_VALUE, true)
                return oneArgFunction.invoke(inStream)
            } finally {
                // Errors while releasing the lock are ignored
                try {
                    lock?.release()
                } catch (e: Throwable) {
                    AppHelper.toFailure(e)
                }
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun writeLocked(outStream: FileOutputStream, block: OneArgFunction) {
            var lock: FileLock? = null
            try {
                // lock() with no arguments takes an exclusive lock on the whole file; if taking it
                // throws, lock stays null and there is nothing to release.
                lock = outStream.channel.lock()
                block.invoke(outStream)
            } finally {
                // Errors while releasing the lock are ignored
                try {
                    lock?.release()
                } catch (e: Throwable) {
                    AppHelper.toFailure(e)
                }
            }
        }

        /** [writeLocked] with a block typed to the stream, which is closed afterwards (the disk cache's writer). */
        @JvmStatic
        @Throws(IOException::class)
        fun writeStream(outStream: FileOutputStream, block: (FileOutputStream) -> Unit) {
            // use closes the stream only after writeLocked's finally has released the lock, so the
            // release happens while the channel is still open.
            outStream.use { writeLocked(it) { stream -> block(stream as FileOutputStream) } }
        }

        /** [readLocked] with a block typed to the stream, which is closed afterwards (the disk cache's reader). */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        @Throws(IOException::class)
        fun <T> readStream(inStream: FileInputStream, block: (FileInputStream) -> T): T =
            inStream.use { readLocked(it) { stream -> block(stream as FileInputStream) } as T }

        @JvmStatic
        @Throws(InterruptedException::class, ExecutionException::class)
        fun awaitResult(task: TaskImpl): Any? {
            Preconditions.checkNotMainThread("Must not be called on the main application thread")
            Preconditions.checkNotGoogleApiHandlerThread()
            Preconditions.checkNotNull(task, "Task must not be null")
            return if (task.isComplete()) resultOrThrow(task) else {
                // Same steps as awaitWithTimeout, except the task is already a TaskImpl and the
                // wait has no limit, so it blocks until the task finishes.
                val multiAdapter = MultiAdapter(26)
                val directExecutor = TaskExecutors.DIRECT
                task.addOnSuccessListener(directExecutor, multiAdapter)
                task.addOnFailureListener(directExecutor, multiAdapter)
                task.listenerQueue.add(QueuedListener(directExecutor, multiAdapter))
                task.flushIfComplete()
                (multiAdapter.target as CountDownLatch).await()
                resultOrThrow(task)
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun writeText(outputStream: OutputStream, text: String, charset: Charset) {
            val str = text
            // Text shorter than 16384 chars is encoded in one call; String.toByteArray replaces
            // characters it cannot map with the charset's default replacement.
            if (str.length < 16384) {
                val bytes = str.toByteArray(charset)
                outputStream.write(bytes)
                return
            }
            // Long texts are encoded in chunks of 8192 chars
            val targetCharset = charset
            val encoder = targetCharset.newEncoder()
            val codingErrorAction = CodingErrorAction.REPLACE
            // REPLACE on malformed and unmappable input means the encoder substitutes a
            // replacement instead of reporting an error, so the chunked path also never fails on
            // bad characters.
            val replacingEncoder = encoder.onMalformedInput(codingErrorAction).onUnmappableCharacter(codingErrorAction)
            val charBuffer = CharBuffer.allocate(8192)
            // The byte buffer holds 8192 times the charset's maximum bytes per char, enough for
            // one full chunk of output; for UTF-8 that is 3 × 8192 = 24576 bytes.
            val byteBuffer = ByteBuffer.allocate(Math.ceil(replacingEncoder.maxBytesPerChar().toDouble()).toFloat().toInt() * 8192)
            var i2 = 0
            var i3 = 0
            while (i3 < str.length) {
                // Each chunk fills the space left after any carried char: with 20000 chars and
                // nothing carried, the chunks cover 0–8191, 8192–16383 and 16384–19999. Only the
                // last chunk is passed as end of input.
                val min = Math.min(8192 - i2, str.length - i3)
                val i4 = i3 + min
                str.toCharArray(charBuffer.array(), i2, i3, i4)
                (charBuffer as Buffer).limit(i2 + min)
                if (replacingEncoder.encode(charBuffer, byteBuffer, i4 == str.length).isUnderflow) {
                    outputStream.write(byteBuffer.array(), 0, byteBuffer.position())
                    // A leftover char is moved to the front of the next chunk
                    if (charBuffer.position() != charBuffer.limit()) {
                        // A char the encoder left unread, such as a high surrogate whose low half
                        // sits in the next chunk, is copied to index 0, and the next chunk starts
                        // filling at index 1.
                        charBuffer.put(0, charBuffer.get())
                        i2 = 1
                    } else {
                        i2 = 0
                    }
                    (charBuffer as Buffer).clear()
                    (byteBuffer as Buffer).clear()
                    i3 = i4
                } else {
                    // Any result other than underflow, including overflow, ends the write with
                    // IllegalStateException after earlier chunks have already been written.
                    throw java.lang.IllegalStateException("Check failed.")
                }
            }
        }

        @JvmStatic
        @Throws(ExecutionException::class)
        fun resultOrThrow(task: Task): Any? {
            // Success is checked first, then cancellation; any other finished state rethrows the
            // task's exception wrapped in ExecutionException.
            if (task.isSuccessful()) {
                return task.getResult()
            } else if ((task as TaskImpl).canceled) {
                throw CancellationException("Task is already canceled")
            } else {
                throw ExecutionException(task.getException())
            }
        }

        /** The helpers above under the names their callers use. */
        @JvmStatic
        fun isNotEmpty(text: CharSequence?): Boolean = StringUtils.isNotEmpty(text)

        /**
         * Both names mean at least one non-whitespace character, so "  " gives false and " x"
         * gives true.
         */
        @JvmStatic
        fun isNotBlank(text: String?): Boolean = hasNonWhitespace(text)

        @JvmStatic
        fun hasText(text: String?): Boolean = hasNonWhitespace(text)

        @JvmStatic
        fun getAdPosition(ab: AdBreak): Int = adBreakPosition(ab)

        @JvmStatic
        fun listToString(collection: AbstractCollection<*>?): String = joinWithCommas(collection)

        @JvmStatic
        fun joinElements(collection: AbstractCollection<*>?): String = joinWithCommas(collection)

        @JvmStatic
        fun applyCutoutMode(activity: Activity?, mode: Int?) = applyWindowAttributes(activity, mode)

        @JvmStatic
        fun setVisible(listeners: ArrayList<AdStateListener>, enabled: Boolean) = notifyStateListeners(listeners, enabled)

        @JvmStatic
        fun notifyVisibility(listeners: ArrayList<AdStateListener>, enabled: Boolean) = notifyStateListeners(listeners, enabled)

        /**
         * Ordinal 0 sets a fixed height and width converted from dp. Ordinal 1 keeps the dp height
         * and uses -1 (MATCH_PARENT) for the width. Ordinals 2 and 3 use -2 (WRAP_CONTENT) for the
         * height and compute the width from the screen. Any other ordinal throws. Without layout
         * params nothing changes.
         */
        @JvmStatic
        fun resizeBannerAd(bannerAdView: RelativeLayout, bannerAdSize: AdShowMode, appServices: AppServices) {
            val layoutParams = bannerAdView.layoutParams
            if (layoutParams != null) {
                val ordinal = bannerAdSize.ordinal
                if (ordinal == 0) {
                    layoutParams.height = MapUtils.dpToPx(bannerAdSize.height)
                    layoutParams.width = MapUtils.dpToPx(bannerAdSize.width)
                } else if (ordinal == 1) {
                    layoutParams.height = MapUtils.dpToPx(bannerAdSize.height)
                    layoutParams.width = -1
                } else if (ordinal == 2 || ordinal == 3) {
                    layoutParams.height = -2
                    val context = bannerAdView.context
                    val activity = context as? Activity
                    // A view whose context is not an Activity cannot look up obstructions, so its
                    // width falls back to -2 (WRAP_CONTENT).
                    if (activity == null) {
                        layoutParams.width = -2
                        return
                    }
                    val obstructions = ObstructionsAccess.forActivity(activity)
                    val configuration = activity.resources.configuration
                    val safeArea = (obstructions as ObstructionController).safeAreaFlow.value
                    // In landscape 15% of the screen width is added on both sides
                    val margin = MathRounder.round(MapUtils.pxToDp(Resources.getSystem().displayMetrics.widthPixels) * 0.15)
                    val safeArea2 = if (configuration.orientation == 2) SafeArea(
                        safeArea.top,
                        safeArea.bottom,
                        MapUtils.dpToPx(margin) + safeArea.left,
                        MapUtils.dpToPx(margin) + safeArea.right
                    ) else SafeArea(safeArea.top, safeArea.bottom, safeArea.left, safeArea.right)
                    // The width is the full screen width in px minus the left and right insets; in
                    // portrait only the safe-area insets are subtracted.
                    layoutParams.width = Resources.getSystem().displayMetrics.widthPixels - (safeArea2.left + safeArea2.right)
                } else {
                    throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
