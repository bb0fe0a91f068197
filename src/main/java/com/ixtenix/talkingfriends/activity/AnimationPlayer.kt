/*
 * Runs a full-screen activity that plays back the playback state held by the shared
 * SurfaceRenderer (its listener). onCreate sets up obstructions, insets and touch handling, then
 * shows a still bitmap composed from segment 0 and its audio chunks. onResume attaches the surface
 * view and queues a PlaybackTask, but only when no render thread exists or playback has ended.
 * onPause shows a still of the latest filled segment, then calls finishWithResult, which clears
 * the pending task, posts a NoOpTask to the decoder thread and finishes with result 2. As a
 * result, every pause ends the activity. The state's pendingResult is changed only while its lock
 * is held.
 */
package com.ixtenix.talkingfriends.activity

import android.graphics.Bitmap
import android.media.AudioManager
import android.os.Bundle
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import app.animation3.FrameDecoder
import app.banner2.ActivityHelper
import app.banner2.ObstructionController as ActivityHelperImpl
import app.banner2.DisplayInfoFetcher
import app.banner2.ObstructionsAccess
import app.bridge.MultiActionLambda
import app.clip.NoOpTask
import app.clip.PlaybackTask
import app.clip.SurfaceRenderer
import app.clip.TaskHandler
import app.dispatch.DispatchHandler
import app.display.DisplayRepository
import app.obstructions.ObstructionsController
import app.state.AdState
import app.ui.SystemBars
import app.ui.handlers.TouchActionListener
import com.ixtenix.gingersbirthday.GingersBirthdayApplication
import com.ixtenix.gingersbirthday.R
import java.util.LinkedList

/**
 * The AdState members read and write the running flag, which onCreate sets to true.
 */
class AnimationPlayer : FragmentActivity(), AdState {
    private var running = false

    override fun isExpired() = running
    override fun setVisible(expired: Boolean) { running = expired }

    private lateinit var presenter: ActivityHelperImpl
    private lateinit var controller: ObstructionsController
    lateinit var topView: View

    /**
     * Clears pendingResult under the same lock that onResume uses to set it. It then posts a
     * NoOpTask with message what 0 to the decoder thread, gives it the same priority 90 as the
     * PlaybackTask, and finishes with result code 2.
     */
    fun finishWithResult() {
        val renderer = SurfaceRenderer.getInstance()
        // Drop the pending playback task
        val playState = renderer.listener!!
        synchronized(playState) {
            playState.pendingResult = null
        }
        // Notify the decoder thread
        val task = NoOpTask()
        task.priority = 90
        (renderer.decoderThread.handler as TaskHandler).sendMessage(
            (renderer.decoderThread.handler as TaskHandler).obtainMessage(0, task)
        )
        setResult(2)
        finish()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (presenter as ActivityHelperImpl).refreshObstructions()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // presenter must be assigned here, because the controller, the display observer and the
        // inset listener below all cast and use it.
        presenter = ObstructionsAccess.forActivity(this).also {
            (it as ActivityHelperImpl).configureWindow()
        }
        super.onCreate(savedInstanceState)
        val view: View = View.inflate(this, R.layout.ani_activity, null)
        setContentView(view)
        topView = findViewById(R.id.animationArea)

        // Obstructions and insets:
        controller = ObstructionsController(presenter,
            this, MultiActionLambda(this, 20)
        ).also {
            // The job that start leaves on the controller is cancelled in onDestroy.
            it.start()
        }
        val helper = presenter as ActivityHelperImpl
        (helper.repository as DisplayRepository).toLiveData { DisplayInfoFetcher()(it) }
            .observe(helper.lifecycleOwner, helper)
        view.setOnApplyWindowInsetsListener(helper)
        running = true
        volumeControlStream = AudioManager.STREAM_MUSIC
        val renderer = SurfaceRenderer.getInstance()
        // The !! throws if the renderer has no playback state, so one must exist before this
        // activity is created.
        val playbackState = renderer.listener!!
        val frames = LinkedList<FrameDecoder?>()
        // A null segment 0 is still added, because the list allows null entries.
        frames.add(playbackState.segmentsByIndex[0])
        val audio1 = playbackState.audioChunks[0]
        if (audio1 != null) {
            frames.addAll(audio1)
        }
        val activity = GingersBirthdayApplication.appContext
        val bitmap: Bitmap? = activity.composeBitmapFrames(frames)
        if (bitmap != null) {
            val animationView: ImageView? = findViewById(R.id.animationImageView)
            animationView!!.setImageBitmap(bitmap)
        }

        // Use my own touch handler
        topView.setOnTouchListener(TouchActionListener(this, 3))
        // And keep my screen on
        findViewById<View>(R.id.animationSurfaceView).keepScreenOn = true
    }

    override fun onDestroy() {
        super.onDestroy()

        val controller = this.controller
        // The job is cancelled and then the field is cleared, so it holds no job after
        // destruction.
        controller.job?.cancel()
        controller.job = null
    }

    override fun onPause() {
        val renderer = SurfaceRenderer.getInstance()
        val playback = renderer.listener!!
        val frames = LinkedList<FrameDecoder?>()
        // Walks down from currentIndex, treating a negative index as 0, and stops at the first
        // filled slot. For example, with currentIndex 5 and slots 5 and 4 empty, slot 3 and its
        // audio chunks are used. If no slot is filled, frames stays empty.
        for (i in playback.currentIndex.coerceAtLeast(0) downTo 0) {
            val frame = playback.segmentsByIndex[i] ?: continue
            // Last available frame at or before the current index.
            frames.add(frame)
            val audio1 = playback.audioChunks[i]
            if (audio1 != null) {
                frames.addAll(audio1)
            }
            break
        }

        val activity = GingersBirthdayApplication.appContext
        val bitmap: Bitmap? = activity.composeBitmapFrames(frames)
        if (bitmap != null) {
            val animationView: ImageView? = findViewById(R.id.animationImageView)
            animationView!!.setImageBitmap(bitmap)
        }

        // Stop playback and finish
        finishWithResult()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // System bars are applied again on every resume, before the surface is attached.
        SystemBars.configureActivitySystemBars(this, window.decorView)
        val surfaceView = findViewById<SurfaceView>(R.id.animationSurfaceView)
        SurfaceRenderer.getInstance().attachSurface(surfaceView)
        val playbackState = SurfaceRenderer.getInstance().listener!!

        val handler = DispatchHandler(this, 21)
        // Start playing when nothing listens or the recording has ended
        synchronized(playbackState) {
            val renderer = SurfaceRenderer.getInstance()
            // A new PlaybackTask is queued only when no listen thread exists or the recording has
            // ended (its stop fills the last slots). Otherwise the current playback is left running.
            if (renderer.renderThread == null
                || playbackState.ended
            ) {
                val task = PlaybackTask(playbackState, this, handler)
                playbackState.pendingResult = task
                // Uses the same priority as the NoOpTask in finishWithResult.
                task.priority = 90
                playbackState.sendPendingResult()
            }
        }
    }
}
