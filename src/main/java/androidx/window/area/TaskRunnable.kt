/*
 * Runs one of many unrelated one-shot actions on target, chosen by kind when run() is called. Each
 * kind casts target to the type it expects, so a runnable built with a mismatched target throws
 * ClassCastException only once it runs. Most kinds forward to a single method; a few do the work
 * in place: moving a popup view, building and sending an ad schedule request, registering playback
 * observers, and a long encode path that turns queued bitmaps into video frames, muxes them with
 * audio and then releases the codec and muxer.
 */
package androidx.window.area

import app.helpers.AppHelper

import app.net.NetworkMonitor

import app.banner3.ToggleFlagAction
import app.banners.BaseSceneView
import app.clip.FrameRenderer
import coroutines.WorkerJob
import app.io2.NetworkUtils
import app.main.PuzzleProgressListener
import app.media.MediaSaver
import app.popup2.UnlockNextItemController
import ads.core.lifecycle.AdHost
import ads.viewmodel.PlaybackControlsViewModel
import ads.viewmodel.PlayerViewModel2
import ads.viewmodel.StateChangeObserver
import player.controls.AutoHideController
import player.controls.ComponentRegistry
import media.encoder.BitmapVideoEncoder
import requests.AdScheduleJsonAdapter
import requests.RequestExecution
import di.ServiceLocator
import session.SessionImpl
import services.ComponentHolder
import resources.ResourceHandle
import playback.PlayerState
import ui.UiComponent
import state.ControlsState
import streams.StreamHandler
import tasks.ActionCallback
import tasks.TaskManager
import persistence.TaskQueue
import channels.ChannelCollector
import com.bugsnag.android.AnrPlugin
import com.bugsnag.android.z0_2
import com.huawei.hms.network.embedded.qa_2
import com.huawei.hms.network.embedded.v8
import com.huawei.qgplayablebusiness.view.widget.PlayableTopWidgetView
import com.jwplayer.ui.views.CenterControlsView
import com.ixtenix.gingersbirthday.GingersBirthdayApplication

import android.graphics.Bitmap
import android.media.MediaCodec
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.core.util.Consumer
import androidx.window.layout.adapter.extensions.ExtensionWindowBackendApi0
import androidx.work.CoroutineWorker
import androidx.work.impl.workers.ConstraintTrackingWorker

import java.io.ByteArrayInputStream
import java.net.HttpURLConnection
import java.nio.ByteBuffer

/**
 * The caller must pair target with a matching kind; nothing checks the pairing until run().
 */
class TaskRunnable(val target: Any?, val kind: Int) : Runnable {
    /**
     * Fixes kind at 20, whose branch reads helper.secondary as a ControlsState.
     */
    constructor(helper: AppHelper, glide: com.bumptech.glide.c) : this(helper, 20)

    override fun run() {
        // Every value outside 0 to 28, negatives included, reaches the else branch, which calls
        // performClick on target as a View.
        when (this.kind) {
            0 -> WindowAreaControllerImpl.b(this.target as WindowAreaPresentationSessionCallback)
            1 -> WindowAreaControllerImpl.a(this.target as WindowAreaSessionCallback)
            2 -> WindowAreaControllerImpl.RearDisplaySessionConsumer.b(this.target as WindowAreaControllerImpl.RearDisplaySessionConsumer)
            3 -> ExtensionWindowBackendApi0.a(this.target as Consumer<*>)
            4 -> CoroutineWorker.a(this.target as CoroutineWorker)
            5 -> ((this.target as AppHelper).primary as ResourceHandle).close()
            6 -> (this.target as ProgressBar).invalidate()
            7 -> AnrPlugin.a(this.target as AnrPlugin)
            8 -> (this.target as z0_2).a()
            9 -> PlayableTopWidgetView.b(this.target as PlayableTopWidgetView)
            10 -> qa_2.a(this.target as qa_2)
            11 -> v8.a(this.target as v8)
            12 -> {
                // The popup is detached from any current parent first, because ViewGroup.addView
                // throws IllegalStateException for a child that already has one; with no popup
                // view nothing happens.
                val controller = this.target as UnlockNextItemController
                val container = controller.popupView
                if (container != null) {
                    val oldParent = container.parent
                    if (oldParent != null) (oldParent as ViewGroup).removeView(controller.popupView)
                    (controller.activity.findViewById<View>(2131428810) as RelativeLayout).addView(
                        controller.popupView
                    )
                }
            }

            13 -> {
                // Kind 13 needs the current session to be a SessionImpl, or the cast below throws.
                val request = this.target as RequestExecution
                val api = ServiceLocator.getInstance().apiFactory()
                    .create(AdScheduleJsonAdapter::class.java) as AdScheduleJsonAdapter
                val baseUrl = request.baseUrl
                val currentSession = ComponentHolder.getSession()
                // Every appended part starts with '&', so baseUrl must already carry a query; a
                // base of 'base?k=1' becomes 'base?k=1&uid=…&platform=…&appId=…&v=…' followed by
                // the fixed lv, rts, plv and f values.
                val reason = StringBuilder(
                    baseUrl
                )
                    .append("&uid=")
                val sessionImpl = currentSession as SessionImpl
                val s: StringBuilder = reason
                    .append(sessionImpl.uidRetriever.retrieve())
                    .append("&platform=")
                    .append(sessionImpl.platform2)
                    .append("&appId=")
                    .append(sessionImpl.appName)
                    .append("&v=")
                    .append(sessionImpl.versionName)
                    .append("&lv=31.6.5&rts=0&plv=31.6.5&f=iC")
                ComponentHolder.getSession()
                ComponentHolder.getSession()
                // The finished URL goes to enqueue with a kind-19 MediaSaver built over the same
                // request as its callback.
                api.get(s.toString()).enqueue(MediaSaver(request, 19))
            }

            14 -> StreamHandler.handle(this.target as ByteArrayInputStream)
            15 -> (this.target as ChannelCollector).collect()
            16 -> {
                // Kind 16 touches a view held in a static field, so this runnable has to run on
                // the thread that owns that view, as Android views require.
                GingersBirthdayApplication.imageView.setImageBitmap(
                    this.target as Bitmap
                )
                GingersBirthdayApplication.imageView.setVisibility(View.VISIBLE)
            }

            17 -> ConstraintTrackingWorker.b(this.target as ConstraintTrackingWorker)
            18 -> ConstraintTrackingWorker.a(this.target as WorkerJob)
            19 -> {
                val controller = this.target as AutoHideController
                // Listeners are hidden only while the controller is busy, not focused and not
                // playing an ad; during user interaction PlayerViewModel2 listeners stay visible
                // while all others still hide.
                if (controller.isBusy && !controller.isFocused && !controller.isAdPlaying) for (component in controller.listeners) if (!controller.isInteracting || component !is PlayerViewModel2) component.hide()
            }

            20 -> {
                val helper = this.target as AppHelper
                // c.f is called once for every UiComponent value, each time with the same
                // ControlsState from helper.secondary.
                for (key in UiComponent.values()) com.bumptech.glide.c.f(
                    helper.secondary as ControlsState,
                    key
                )
            }

            21 -> (this.target as ComponentRegistry).buildComponents()
            22 -> {
                val runnable = this.target as java.lang.Object
                // notify() wakes one thread waiting on target's monitor and must hold that
                // monitor, hence the synchronized block; without it the call throws
                // IllegalMonitorStateException.
                synchronized(runnable) { runnable.notify() }
            }

            23 -> {
                val nm = this.target as NetworkMonitor
                val pm =
                    (nm.context as PuzzleProgressListener).main.sceneHolder
                // The settings buttons are switched off only when both a scene holder and a scene
                // exist; the ad request below runs either way, and a null dreamBubble means no
                // request.
                if (pm != null) {
                    val scene = pm.scene
                    if (scene != null) (scene as BaseSceneView).updateSettingsButtons(false)
                }
                (nm.target as AdHost).dreamBubble?.requestAd(
                    ToggleFlagAction(nm, 0),
                    ToggleFlagAction(nm, 1)
                )
            }

            24 -> {
                // Kind 24 runs four phases in order: encode queued bitmaps, send end of stream and
                // drain the codec, copy audio samples, then release the codec and muxer; a set
                // started flag cuts each loop short.
                val encoder = this.target as BitmapVideoEncoder

                val bufferInfo = MediaCodec.BufferInfo()
                // This info is reused for every audio sample; offset 100 is where readSampleData
                // writes into audioBuff and where writeSampleData reads from.
                bufferInfo.offset = 100

                val audioBuff =
                    ByteBuffer.allocate(262144)

                // Loops until started is set, or until finished is set and the queue is empty, so
                // frames queued before finishing are still encoded.
                while (!encoder.started && (!encoder.finished || encoder.bitmapQueue.size != 0)) {
                    var bitmap2 =
                        encoder.bitmapQueue.poll() as Bitmap?
                    if (bitmap2 == null) {
                        // With an empty queue, waits on frameSignal and polls once more; an
                        // interrupt is swallowed, and a poll that is still empty just rechecks the
                        // loop condition.
                        try {
                            encoder.frameSignal.await()
                        } catch (e: InterruptedException) {
                        }
                        bitmap2 = encoder.bitmapQueue.poll() as Bitmap?
                    }
                    if (bitmap2 == null) continue

                    val inputBuffer: ByteArray
                    val inputBufferIndex: Int

                    val x = bitmap2.getWidth()
                    val y = bitmap2.getHeight()
                    val intBuff = IntArray(x * y)
                    // All pixels are read as packed ARGB ints, row by row, with the stride equal
                    // to the width.
                    bitmap2.getPixels(intBuff, 0, x, 0, 0, x, y)

                    if (encoder.colorFormatKind == encoder.trackIndexDefault) {
                        // ARGB to YUV 4:2:0: the Y plane first, then interleaved U/V samples
                        val buffTemp = ByteArray(x * y * 3 / 2)
                        var yIndex = 0
                        var uvIndex = x * y
                        var byteBuff = 0

                        var i = 0
                        while (i < y) {
                            for (srcIndex in 0 until x) {
                                // Red, green and blue come from the packed int; alpha is ignored.
                                val r = (intBuff[byteBuff] and 0xff0000) shr 16
                                val g = (intBuff[byteBuff] and 0xff00) shr 8
                                val b = intBuff[byteBuff] and 0xff
                                // Integer coefficients scaled by 256. shr binds more loosely than
                                // +, so the whole sum plus 128 is shifted, which rounds. White
                                // (255, 255, 255) gives Y = (220*255 + 128) shr 8 + 16 = 235 and U
                                // = V = 128.
                                val a0 =
                                    ((b * 25) + ((g * 129) + (r * 66)) + 128 shr 8) + 16
                                val u =
                                    ((b * 112) + ((r * -38) - (g * 74)) + 128 shr 8) + 128
                                val v =
                                    ((b * -18) + ((r * 112) - (g * 94)) + 128 shr 8) + 128
                                // Clamping to 0..255 before narrowing keeps out-of-range values
                                // from wrapping around as bytes.
                                buffTemp[yIndex] =
                                    a0.coerceIn(0, 255).toByte()
                                yIndex++
                                val remaining = byteBuff % 2
                                // Chroma is written only on even rows at even flat pixel indices,
                                // one U/V pair per 2×2 block; for a 4×2 bitmap, row 0 writes at
                                // pixels 0 and 2, filling the 4 chroma bytes, and row 1 writes
                                // none.
                                if (i % 2 == 0 && remaining == 0) {
                                    buffTemp[uvIndex] =
                                        u.coerceIn(0, 255).toByte()
                                    buffTemp[uvIndex + 1] =
                                        v.coerceIn(0, 255).toByte()
                                    uvIndex += 2
                                }
                                byteBuff++
                            }

                            i++
                        }
                        inputBuffer = buffTemp
                    } else if (encoder.colorFormatKind == 0) {
                        inputBuffer = BitmapVideoEncoder.convertArgbToYuv(x, y, intBuff)
                    } else {
                        inputBuffer = BitmapVideoEncoder.convertArgbToYuv(x, y, intBuff)
                    }

                    // Waits up to 10 000 µs for a free input buffer; when none comes, this frame
                    // is not queued and the loop goes on to the output side.
                    inputBufferIndex =
                        encoder.videoMediaCodec.dequeueInputBuffer(10000L)
                    if (inputBufferIndex >= 0) {
                        val codecInputBuffer =
                            encoder.videoMediaCodec.getInputBuffer(
                                inputBufferIndex
                            )
                        if (codecInputBuffer != null) {
                            codecInputBuffer.clear()
                            codecInputBuffer.put(inputBuffer)
                            // Timestamps assume 10 frames per second: frame n is stamped n*100 000
                            // µs plus 128, so frame 3 gets 300 128 µs.
                            encoder.videoMediaCodec.queueInputBuffer(
                                inputBufferIndex,
                                0,
                                inputBuffer.size,
                                encoder.pendingFrames * 1000000L / 10 + 128,
                                0
                            )
                            // Counts only frames actually queued, so the timestamps stay evenly
                            // spaced.
                            encoder.pendingFrames++
                        }
                    }

                    // At most one output buffer is taken per pass, with the same 10 ms timeout.
                    val newBufferInfo = MediaCodec.BufferInfo()
                    val outputBufferIndex = encoder.videoMediaCodec
                        .dequeueOutputBuffer(newBufferInfo, 10000L)
                    // -1 is MediaCodec.INFO_TRY_AGAIN_LATER and -2 is INFO_OUTPUT_FORMAT_CHANGED;
                    // the track is added and the muxer started only on the format change, since
                    // MediaMuxer rejects samples before start().
                    if (outputBufferIndex == -1) {
                        // no output available yet
                    } else if (outputBufferIndex == -2) {
                        encoder.outputFormatIndex = encoder.muxer
                            .addTrack(encoder.videoMediaCodec.outputFormat)
                        encoder.muxer.start()
                    } else if (outputBufferIndex >= -2 && newBufferInfo.size != 0) {
                        val outputBuffer = encoder.videoMediaCodec
                            .getOutputBuffer(outputBufferIndex)
                        if (outputBuffer != null) {
                            // Position and limit bound the buffer to exactly the encoded bytes the
                            // muxer is given.
                            outputBuffer.position(newBufferInfo.offset)
                            outputBuffer.limit(newBufferInfo.offset + newBufferInfo.size)
                            encoder.muxer.writeSampleData(
                                encoder.outputFormatIndex,
                                outputBuffer,
                                newBufferInfo
                            )
                            encoder.videoMediaCodec.releaseOutputBuffer(
                                outputBufferIndex,
                                false
                            )
                        }
                    }
                }

                // The codec is told the input has ended, and its buffered frames are written out.
                val drainInfo = MediaCodec.BufferInfo()
                // The end-of-stream buffer is queued once, stamped right after the last frame.
                // Output is then drained until a buffer carries BUFFER_FLAG_END_OF_STREAM, and a
                // format change can still arrive here if none came earlier.
                var eosQueued = false
                var drained = false
                while (!encoder.started && !drained) {
                    if (!eosQueued) {
                        val eosIndex = encoder.videoMediaCodec.dequeueInputBuffer(10000L)
                        if (eosIndex >= 0) {
                            encoder.videoMediaCodec.queueInputBuffer(
                                eosIndex,
                                0,
                                0,
                                encoder.pendingFrames * 1000000L / 10 + 128,
                                MediaCodec.BUFFER_FLAG_END_OF_STREAM
                            )
                            eosQueued = true
                        }
                    }
                    val drainIndex = encoder.videoMediaCodec
                        .dequeueOutputBuffer(drainInfo, 10000L)
                    if (drainIndex == -2) {
                        encoder.outputFormatIndex = encoder.muxer
                            .addTrack(encoder.videoMediaCodec.outputFormat)
                        encoder.muxer.start()
                    } else if (drainIndex >= 0) {
                        if (drainInfo.size != 0) {
                            val drainBuffer = encoder.videoMediaCodec.getOutputBuffer(drainIndex)
                            if (drainBuffer != null) {
                                drainBuffer.position(drainInfo.offset)
                                drainBuffer.limit(drainInfo.offset + drainInfo.size)
                                encoder.muxer.writeSampleData(
                                    encoder.outputFormatIndex,
                                    drainBuffer,
                                    drainInfo
                                )
                            }
                        }
                        // Every dequeued output buffer is released, empty or not, so the codec can
                        // fill it again.
                        encoder.videoMediaCodec.releaseOutputBuffer(drainIndex, false)
                        if ((drainInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            drained = true
                        }
                    }
                }

                // Copies audio samples one at a time until readSampleData returns a negative size
                // at the end of input; each write uses the sample's own time and flags, and
                // advance() moves to the next sample.
                while (!encoder.started) {
                    bufferInfo.size = encoder.audioExtractor.readSampleData(
                        audioBuff,
                        bufferInfo.offset
                    )
                    if (bufferInfo.size >= 0) {
                        bufferInfo.presentationTimeUs = encoder.audioExtractor.getSampleTime()
                        bufferInfo.flags = encoder.audioExtractor.getSampleFlags()
                        encoder.muxer.writeSampleData(encoder.videoTrackId, audioBuff, bufferInfo)
                        encoder.audioExtractor.advance()
                    } else {
                        bufferInfo.size = 0
                        break
                    }
                }

                // The codec is stopped and released before the muxer, and MediaMuxer.stop()
                // finishes the output file.
                encoder.videoMediaCodec.stop()
                encoder.videoMediaCodec.release()
                encoder.muxer.stop()
                encoder.muxer.release()

                val stopped = encoder.started
                val recordHost = encoder.frameListener.target as FrameRenderer
                // A set started flag marks the run as cut short, and the partial output file is
                // deleted; either way host.active ends false.
                if (stopped) {
                    if (recordHost.host.outputFile.exists()) {
                        recordHost.host.outputFile.delete()
                    }

                    recordHost.host.active = false
                } else {
                    recordHost.host.active = false
                }
            }

            25 -> {
                val viewModel = this.target as PlaybackControlsViewModel
                // Kind 25 creates eight StateChangeObserver values, indices 0 to 7, keeps them in
                // fields and registers each with observeForever. Observers added this way are not
                // tied to a lifecycle and stay registered until removeObserver is called with
                // these same instances.
                viewModel.playlistItemObserver = StateChangeObserver(viewModel, 0)
                viewModel.playlistObserver = StateChangeObserver(viewModel, 1)
                viewModel.rateObserver = StateChangeObserver(viewModel, 2)
                viewModel.observerItem = StateChangeObserver(viewModel, 3)
                viewModel.observerState = StateChangeObserver(viewModel, 4)
                viewModel.observerSeek = StateChangeObserver(viewModel, 5)
                viewModel.observerTime = StateChangeObserver(viewModel, 6)
                viewModel.observerAd = StateChangeObserver(viewModel, 7)
                viewModel.playlistModel.hasMultipleLevels.observeForever(viewModel.playlistItemObserver)
                viewModel.adModel.hasMultipleTracks.observeForever(viewModel.playlistObserver)
                viewModel.rateModel.isEnabled.observeForever(viewModel.rateObserver)
                viewModel.nextUpModel.hasMultipleLevels.observeForever(viewModel.observerItem)
                viewModel.playlistModel.selectedLevel.observeForever(viewModel.observerState)
                viewModel.adModel.selectedTrack.observeForever(viewModel.observerSeek)
                viewModel.rateModel.selectedRate.observeForever(viewModel.observerTime)
                viewModel.nextUpModel.selectedLevel.observeForever(viewModel.observerAd)
            }

            26 -> {
                val controls = this.target as CenterControlsView
                // Only the ERROR and DISCONNECTED states hide t; 8 is View.GONE, so it also stops
                // taking layout space.
                if (controls.B == PlayerState.ERROR || controls.B == PlayerState.DISCONNECTED) {
                    controls.t.setVisibility(8)
                }
            }

            27 -> {
                val urlHttp = this.target as String
                // Any exception from the fetch ends run() at once, leaving nothing to disconnect.
                val execution = try {
                    NetworkUtils.fetchUrl(urlHttp)
                } catch (e: Exception) {
                    e.message
                    return
                }
                // On success, the HttpURLConnection kept in primary is disconnected and the field
                // is cleared.
                val connection = execution.primary as HttpURLConnection?
                if (connection != null) {
                    connection.disconnect()
                    execution.primary = null
                }
            }

            28 -> {
                val manager = this.target as TaskManager
                // Kind 28 does not run the kind-2 ActionCallback here; it is enqueued on the
                // manager's TaskQueue dispatcher.
                val command = ActionCallback(manager, 2)
                (manager.dispatcher as TaskQueue).enqueue(command)
            }

            else -> (this.target as View).performClick()
        }
    }
}
