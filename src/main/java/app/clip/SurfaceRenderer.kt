/*
 * Draws animation frames onto a SurfaceView's surface and manages the shared render thread and
 * audio record. The SurfaceHolder callbacks bump a version counter under surfaceLock; drawFrames
 * reads that state, waits on the main thread when the surface has changed, then locks the canvas,
 * scales each decoded frame to fill the screen and posts the canvas. attachSurface must run before
 * any drawing, because it stores the holder that drawFrames uses and moves the callback
 * registration to it. stopRecording releases the AudioRecord while holding frameLock and the
 * render thread's guard lock. One instance is shared through getInstance.
 */
package app.clip

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.media.AudioRecord
import android.os.Build
import android.os.Looper
import android.util.DisplayMetrics
import android.view.SurfaceHolder
import android.view.SurfaceView
import androidx.fragment.app.FragmentActivity
import app.ads10.GameActivityBase
import app.animation3.AnimationTask
import app.animation3.FrameDecoder
import app.animation3.TaskThread
import app.billing4.AnalyticsLogger
import app.billing4.LifecycleManager
import app.bootstrap.RemoteConfig
import app.capture.ReadJob
import app.gameflow.SceneAction
import app.lifecycle2.TaskRunnable
import app.sound.Playback
import app.sound.SoundCache
import app.soundfx.SoundEffects
import app.state.AdState
import com.ixtenix.gingersbirthday.GingersBirthdayApplication
import com.ixtenix.talkingfriends.activity.AnimationPlayer
import com.tencent.bugly.proguard.F_2
import java.io.IOException
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.Random
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock

/**
 * Registered as the callback of at most one SurfaceHolder at a time, which attachSurface enforces
 * through callbackHolders.
 */
class SurfaceRenderer : SurfaceHolder.Callback {
    /**
     * startRenderThread shuts down this thread and replaces it.
     */
    @JvmField
    var renderThread: Playback? = null
    /** The talk-back thread, under the name the game's settings reach it by. */
    val voiceListener: Playback? get() = renderThread
    /**
     * While false, queueFrame drops every animation it is given.
     */
    var isReady: Boolean = false
    val helper =
        SurfaceHelper(GingersBirthdayApplication.instance)

    var isRecording: Boolean = false
    @JvmField
    var renderer: SoundCache? = null
    @JvmField
    var logger: F_2? = null
    @JvmField
    var reporter: F_2? = null
    /** The playback message looper under the name the clip player posts to it by. */
    val decoderThread: F_2 get() = logger!!
    @JvmField
    var audioRecord: AudioRecord? = null
    var surfaceHolder: SurfaceHolder? = null
    @JvmField
    var listener: ClipRecorder? = null
    /** The recorder's last recorded clip (its movie file), which the main state checks before it leaves. */
    val lastClip: java.io.File? get() = listener?.outputFile
    /**
     * While true, drawFrames returns without drawing; attachSurface clears it.
     */
    var surfaceReleased = false
    /**
     * A reused RGB_565 bitmap for the buffer path; it is never recycled, unlike per-frame bitmaps.
     */
    var frameBitmap: Bitmap? = null
    /**
     * Posted once to the UI handler after a draw reaches its end, then cleared.
     */
    @JvmField
    var pendingTask: SceneAction? = null
    /**
     * surfaceVersion counts surface callbacks; lastVersion is what the last draw saw, so a
     * difference means the surface changed since then.
     */
    var surfaceVersion = 0
    var lastVersion = 0
    var pendingFrames: ArrayList<FrameDecoder>? = null
    /**
     * Size of the canvas from the most recent draw.
     */
    var canvasWidth = 0
    var canvasHeight = 0

    /**
     * Created fair, so the thread that has waited longest gets the lock next; stopRecording holds
     * it for its whole run.
     */
    @JvmField
    val frameLock: ReentrantLock = ReentrantLock(true)
    @JvmField
    val frameCondition: Condition = this.frameLock.newCondition()

    /**
     * Early returns leave pendingFrames and pendingTask untouched, so a posted task waits for a
     * draw that gets past every check.
     */
    fun drawFrames(frames: ArrayList<FrameDecoder>, taskThread: TaskThread) {
        // Used only as a holder for the snapshot taken below, so the checks after it see one
        // consistent view of the surface state.
        val lifecycle: LifecycleManager = LifecycleManager(0)
        synchronized(this.surfaceLock) {
            lifecycle.started = this.surfaceReleased
            lifecycle.lifecycleListeners = this.surfaceHolder
            // For example, if the last draw saw version 3 and surfaceChanged has since raised it
            // to 4, destroyed becomes true and lastVersion becomes 4.
            lifecycle.destroyed = this.lastVersion != this.surfaceVersion
            this.lastVersion = this.surfaceVersion
        }
        val holder = lifecycle.lifecycleListeners as SurfaceHolder?

        if (lifecycle.started || holder == null || frames.size == 0 || !taskThread.taskQueue.isCurrent(taskThread) || !holder.getSurface().isValid()) {
            return
        }
        val app: GameActivityBase = GingersBirthdayApplication.appContext
        val dialogView = app.activeDialogView
        // A paused game with a dialog that does not ignore events gets no frames.
        if (app.isPaused && dialogView != null && !dialogView.ignoreEvent) {
            return
        }
        if (lifecycle.destroyed) {
            // Blocks until the main thread has handled a posted task. It returns at once if this
            // already is the main thread.
            runOnMainAndWait()
        }
        synchronized(this.surfaceLock) {
            // The surface is checked again under the lock, since a callback may have invalidated
            // it after the first check.
            if (!holder.getSurface().isValid()) {
                return
            }
            val canvas: Canvas? = holder.lockCanvas()
            if (canvas == null) {
                return
            }
            // The surface was swapped by attachSurface since the snapshot; the canvas is posted
            // unchanged so the lock is still paired with an unlock.
            if (holder !== this.surfaceHolder) {
                holder.unlockCanvasAndPost(canvas)
                return
            }
            try {
                this.canvasWidth = canvas.getWidth()
                this.canvasHeight = canvas.getHeight()
                var matrix2: Matrix? = null
                var matrix3: Matrix? = null
                var i: Int = 0
                for (frame in frames) {
                    i++
                    val bitmap: Bitmap?
                    if (matrix3 == null && SurfaceRenderer.Companion.buffer != null) {
                        var fb = frameBitmap
                        if (fb == null) {
                            fb = Bitmap.createBitmap(SurfaceRenderer.Companion.bitmapWidth, SurfaceRenderer.Companion.bitmapHeight, Bitmap.Config.RGB_565)
                            frameBitmap = fb
                        }
                        bitmap = try {
                            frame.decodeInto(app, fb)
                        } catch (e: IOException) {
                            // A frame that fails to decode is skipped but still counted in i.
                            continue
                        }
                    } else {
                        bitmap = try {
                            frame.decode(GingersBirthdayApplication.instance, false)
                        } catch (e: IOException) {
                            continue
                        }
                    }
                    if (bitmap == null) {
                        continue
                    }
                    // The base matrices are built once per call, from the first bitmap that
                    // decodes.
                    if (matrix3 == null) {
                        matrix3 = Matrix()
                        matrix2 = Matrix()
                        val width = bitmap.getWidth().toFloat()
                        val height = bitmap.getHeight().toFloat()
                        var dm = app.displayMetrics
                        if (dm == null) {
                            dm = DisplayMetrics()
                            app.displayMetrics = dm
                            app.getWindowManager().getDefaultDisplay().getMetrics(dm)
                        }
                        val width2 = dm.widthPixels.toFloat()
                        val height2 = dm.heightPixels.toFloat()
                        val screenAspect = width2 / height2
                        val imageAspect = width / height
                        val scale: Float
                        val translateX: Float
                        val translateY: Float
                        // Fill the screen: a 720x960 image (aspect 0.75) on a 1080x1920 screen
                        // (0.5625) is wider, so scale = 1920/960 = 2 and only the horizontal
                        // offset is nonzero.
                        if (screenAspect < imageAspect) {
                            scale = height2 / height
                            translateX = androidx.compose.animation.c.C(scale, width, width2, 2.0f)
                            translateY = 0.0f
                        } else {
                            scale = width2 / width
                            translateY = androidx.compose.animation.c.C(scale, height, height2, 2.0f)
                            translateX = 0.0f
                        }
                        matrix3.preScale(scale, scale)
                        matrix2.preScale(scale, scale)
                        matrix3.postTranslate(translateX, translateY)
                        matrix2.postTranslate(translateX, translateY)
                    }
                    // Only the frame counted first uses the first base matrix.
                    val matrix: Matrix? = if (i == 1) matrix3 else matrix2
                    val matrix4: Matrix = Matrix(matrix)
                    // Pre-operations act before the base scale, so repeatCount and tag act as
                    // offsets in image pixels. postScale acts after it, so scaleY also scales the
                    // screen offset.
                    matrix4.preTranslate(frame.repeatCount.toFloat(), frame.tag.toFloat())
                    matrix4.preTranslate(0.0f, 0.0f)
                    matrix4.postTranslate(0.0f, 0.0f)
                    matrix4.postTranslate(0.0f, 0.0f)
                    val scaleX = frame.scaleX
                    matrix4.preScale(scaleX, scaleX)
                    val scaleY = frame.scaleY
                    matrix4.postScale(scaleY, scaleY)
                    val i1: Int = frame.subLayer
                    if (i1 != 0) {
                        // The extra scale is imageDisplayHeight divided by subLayer; for example,
                        // 1200 and 600 give 2.
                        val scale3 = (app.imageDisplayHeight / i1).toFloat()
                        matrix4.preScale(scale3, scale3)
                    }
                    canvas.drawBitmap(bitmap, matrix4, null)
                    // Fresh bitmaps are freed right after drawing; the shared frameBitmap is kept
                    // for the next call.
                    if (bitmap !== this.frameBitmap) {
                        bitmap.recycle()
                    }
                }
            } finally {
                // Runs even if decoding or drawing throws, so the surface is never left locked.
                holder.unlockCanvasAndPost(canvas)
            }
        }

        this.pendingFrames = frames
        val player: AnimationPlayer? = taskThread.animationPlayer
        val activity: FragmentActivity
        val state: AdState
        // The animation player, when present, is both the activity and the ad state; otherwise the
        // main activity plays both roles.
        if (player == null) {
            val main = GingersBirthdayApplication.appContext
            activity = main
            state = main
        } else {
            activity = player
            state = player
        }
        if (state.isExpired()) {
            activity.runOnUiThread(TaskRunnable(17, lifecycle, activity))
        }
        val r = pendingTask
        if (r != null) {
            // Cleared before posting so the task runs once, even if another draw follows.
            pendingTask = null
            GingersBirthdayApplication.appContext.uiHandler.post(r)
        }
    }

    fun startRenderThread() {
        val old = renderThread
        old?.shutdown()
        val thread = Playback()
        renderThread = thread
        threadLock.lock()
        try {
            // threadCondition is signalled under threadLock, as Condition requires.
            threadCondition.signal()
        } finally {
            threadLock.unlock()
        }
        // The thread starts while this thread holds its monitor. A notify it sends under that
        // monitor can only arrive once the wait below has released the monitor.
        synchronized(thread) {
            thread.start()
            try {
                (thread as Object).wait()
            } catch (ignored: InterruptedException) {
            }
        }
    }

    fun queueFrame(animation: AnimationTask) {
        if (!this.isReady) {
            return
        }
        // reporter must be set before this call, or the !! throws.
        val handler: TaskHandler = reporter!!.c as TaskHandler
        synchronized(handler) {
            val current: TaskThread? = handler.current
            if (current == null) {
                // With no current task the animation is queued. If the current task is not an
                // AnimationTask, the animation is dropped.
                handler.pending.add(animation)
            } else if (current is AnimationTask) {
                current.addChild(animation)
            }
        }
    }

    fun stopRecording() {
        // Logged on every call, including calls made when nothing is recording.
        AnalyticsLogger.record()
        this.frameLock.lock()
        try {
            // The return still passes through the finally, so frameLock is unlocked.
            if (!this.isRecording) return
            val thread = this.renderThread
            if (thread != null) {
                val guard = thread.guard
                // The render thread's guard lock is held while the record is released and the
                // field is cleared.
                if (guard != null) {
                    guard.lock.lock()
                }
            }
            try {
                val record = this.audioRecord
                if (record != null) {
                    record.release()
                    this.audioRecord = null
                }
            } finally {
                val current = thread
                if (current != null) {
                    val guard = current.guard
                    if (guard != null) {
                        guard.lock.unlock()
                    }
                }
            }
            // Reached only if the release did not throw; a failed release leaves isRecording true.
            this.isRecording = false
        } finally {
            this.frameLock.unlock()
        }
    }

    fun attachSurface(view: SurfaceView) {
        synchronized(this.surfaceLock) {
            this.surfaceReleased = false
            this.surfaceHolder = view.getHolder()
            // On API 26 and later, the remote setting "nPF", which defaults to "true", decides
            // whether the holder's format is set.
            if (Build.VERSION.SDK_INT >= 26) {
                if (RemoteConfig.prefs.getString("nPF", "true") == "true") {
                    this.surfaceHolder!!.setFormat(1)
                }
            }
            if (!callbackHolders.contains(this.surfaceHolder)) {
                // Iterates over a copy, because removing from callbackHolders while iterating it
                // directly would throw ConcurrentModificationException.
                for (holder2 in HashSet(callbackHolders)) {
                    holder2.removeCallback(this)
                    callbackHolders.remove(holder2)
                }
                callbackHolders.add(this.surfaceHolder!!)
                this.surfaceHolder!!.addCallback(this)
            }
        }
        val surfaceHelper = helper
        // The ReadJob starts at most once, because helper.thread is never reset here.
        if (surfaceHelper.enabledLazy.value as Boolean && surfaceHelper.thread == null) {
            val holder = view.getHolder()
            val job = ReadJob(surfaceHelper, holder)
            job.start()
            surfaceHelper.thread = job
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        synchronized(surfaceLock) {
            // Each surface callback bumps the version, so the next drawFrames waits on the main
            // thread before it locks the canvas.
            surfaceVersion++
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        synchronized(surfaceLock) {
            surfaceVersion++
        }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // Waits for helper.lock to be free before the version bump; this is a separate lock from
        // surfaceLock.
        helper.flush()
        synchronized(surfaceLock) {
            surfaceVersion++
        }
    }

    /** The compatibility view's reader (its switch and thread), as the activity's release stops it. */
    val detector: SurfaceHelper get() = helper
    /** The surface lock and released flag, under the names that the activity's release sets them by. */
    val stateLock: Any get() = surfaceLock
    /**
     * Reads and writes surfaceReleased without taking surfaceLock.
     */
    var isStopped: Boolean
        get() = surfaceReleased
        set(value) {
            surfaceReleased = value
        }
    /** The sound pool that the engine pauses with the game and resumes with it. */
    val mixer: SoundEffects? get() = SoundEffects.getInstance()
    /** The engine's playback switch: started with the sound engine, made inactive when it is released. */
    lateinit var playback: audio.PlaybackController

    @JvmField
    val random = Random()
    @JvmField
    val entries = HashMap<Any, Any>()
    val threadLock = ReentrantLock()
    val threadCondition: Condition = threadLock.newCondition()
    val surfaceLock: Any = Any()
    /**
     * The holders this renderer is registered with as a callback; attachSurface keeps this to the
     * current holder only.
     */
    val callbackHolders = HashSet<SurfaceHolder>()

    companion object {
        @JvmField
        var instance: SurfaceRenderer? = null
        @JvmField
        var buffer: ByteBuffer? = null
        @JvmField
        var bitmapWidth = 0
        @JvmField
        var bitmapHeight = 0
        @JvmField
        var bufferStride = 0

        @JvmStatic
        fun getInstance(): SurfaceRenderer {
            val singleton = instance
            if (singleton != null) return singleton
            synchronized(SurfaceRenderer::class.java) {
                if (instance == null) instance = SurfaceRenderer()
                return instance!!
            }
        }

        // Posts to the UI handler and blocks on the monitor until it is notified.
        @JvmStatic
        fun runOnMainAndWait() {
            // Waiting on the main thread would block the looper that has to run the posted task.
            if (Looper.myLooper() == Looper.getMainLooper()) return
            val monitor = Object()
            synchronized(monitor) {
                GingersBirthdayApplication.appContext.uiHandler.post(
                    androidx.window.area.b_2(monitor, 22)
                )
                try {
                    monitor.wait()
                } catch (ignored: InterruptedException) {
                }
            }
        }
    }
}
