/*
 * Runs one of several startup jobs, chosen by mode, on whichever thread executes it. Mode 0
 * downloads the ad grid JSON and applies it to RemoteConfig's preferences. Mode 1 composes the
 * pending SurfaceRenderer frames into a bitmap and hands it to the UI thread. Mode 2 loads the
 * native engine once, streams raw resource data and an index into it, and sizes the shared pixel
 * buffer; any other mode shows a toast.
 */
package app.bootstrap

import android.graphics.Bitmap
import android.widget.Toast
import androidx.window.area.b_2
import app.ads10.GameActivityBase
import ads3.DelayedFetchCoroutine
import ads3.FetchAdJsonCoroutine
import app.clip.ClipRecorder
import app.clip.SurfaceRenderer
import app.compliance.scanner.EnvironmentInfo2
import app.services2.ComponentHolder
import com.ixtenix.engine.JEngineJNI
import com.ixtenix.gingersbirthday.GingersBirthdayApplication
import com.ixtenix.gingersbirthday.Main
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.nio.ByteBuffer
import kotlinx.coroutines.runBlocking
import org.slf4j.Logger
import org.json.JSONException
import org.json.JSONObject

class StartupTask : Runnable {
    val context: GameActivityBase
    val mode: Int

    constructor(context: GameActivityBase, mode: Int) {
        this.context = context
        this.mode = mode
    }

    override fun run() {
        if (this.mode == 0) {
            val uid =
                (ComponentHolder.getEnvInfo() as EnvironmentInfo2).uidRetriever.getUid()
            // All preference writes go into one editor and only reach storage at the apply call
            // below.
            val edit = RemoteConfig.prefs.edit()
            var grid: JSONObject? = null
            try {
                // A null download and text that JSONObject rejects both leave grid null, which the
                // next block turns into the failure path.
                val read = runBlocking(block = DelayedFetchCoroutine(FetchAdJsonCoroutine())) as String?
                if (read != null) {
                    grid = JSONObject(read)
                }
            } catch (jsonException: JSONException) {
            }
            try {
                if (grid != null) {
                    RemoteConfig.applyConfig(
                        context,
                        RemoteConfig.prefs,
                        edit,
                        grid,
                        uid
                    )
                } else {
                    // Throwing here jumps to the catch, so a failed download skips the version and
                    // timestamp writes and leaves the editor unapplied.
                    val exc = Exception("Grid could not be downloaded from GAE")
                    throw exc
                }
                edit.putInt(
                    "gridDataVersion",
                    (ComponentHolder.getEnvInfo() as EnvironmentInfo2).getVersionCode().toInt()
                )
                edit.putLong("lastGridDownload", System.currentTimeMillis())
                // apply commits the editor asynchronously, so whatever applyConfig put into the
                // editor is saved together with the two values above.
                edit.apply()
            } catch (e: Exception) {
                e.message
            }
        } else if (this.mode == 1) {
            // The bitmap is composed on this worker thread; only the b_2 built from it runs on the
            // UI thread.
            val frame: Bitmap? =
                context.composeBitmapFrames(SurfaceRenderer.getInstance().pendingFrames)
            context.runOnUiThread(b_2(frame, 16))
        } else if (this.mode == 2) {
            val main = context as Main
            val logger: Logger = ClipRecorder.log
            SurfaceRenderer.getInstance()
            // bufferStride doubles as a once-only guard: it is raised from 0 to 1 before loading,
            // so a second mode-2 run skips straight to the volume setting.
            val initCount = SurfaceRenderer.bufferStride
            // The native engine is set up only once
            if (initCount <= 0) {
                SurfaceRenderer.bufferStride = initCount + 1
                System.loadLibrary("engine001")
                val inputStream = GingersBirthdayApplication.appContext.resources
                    .openRawResource(2131951616)
                // Feed the video data to the engine in chunks of up to 1 MB
                val buffer = ByteArray(1048576)
                try {
                    var count = inputStream.read(buffer, 0, 1048576)
                    while (count != -1) {
                        // Any read shorter than the buffer is copied into an exact-size array so
                        // the engine gets no stale bytes; for example a 2,621,440-byte resource
                        // gives two full 1,048,576-byte chunks and one 524,288-byte copy.
                        if (count < 1048576 && count > 0) {
                            val chunk = ByteArray(count)
                            System.arraycopy(buffer, 0, chunk, 0, count)
                            JEngineJNI.setVP8Data(chunk)
                        } else {
                            JEngineJNI.setVP8Data(buffer)
                        }
                        count = inputStream.read(buffer, 0, 1048576)
                    }
                } catch (e2: IOException) {
                    e2.toString()
                } finally {
                    try {
                        inputStream.close()
                    } catch (closeError: IOException) {
                        closeError.toString()
                    }
                }
                val reader =
                    BufferedReader(
                        InputStreamReader(
                            GingersBirthdayApplication.appContext.resources.openRawResource(2131951624)
                        )
                    )
                // Each index line has the form "name:number"
                try {
                    while (true) {
                        val line = reader.readLine() ?: break
                        // An empty line becomes name "" with 0; "a:" splits to ["a", ""], the
                        // trailing empty part is dropped, and the size check below fails.
                        val args =
                            if (line.length == 0) arrayOf("", "0") else line.split(":")
                                .dropLastWhile { it.isEmpty() }
                                .toTypedArray()
                        if (args.size != 2) {
                            // The IOException is caught below, which stops reading the rest of the
                            // index, but decoder setup still runs afterwards.
                            throw IOException("Index parse error.")
                        }
                        JEngineJNI.updateIndex(args[0], args[1].toInt())
                    }
                } catch (e2: IOException) {
                    e2.toString()
                } finally {
                    try {
                        reader.close()
                    } catch (closeError: IOException) {
                        closeError.toString()
                    }
                }
                JEngineJNI.initDecoder()
                SurfaceRenderer.bitmapWidth = JEngineJNI.getImageWidth()
                SurfaceRenderer.bitmapHeight = JEngineJNI.getImageHeight()
                // The direct buffer holds 2 bytes per pixel, so a 320 by 240 image needs 153,600
                // bytes; the same size is passed to the engine.
                SurfaceRenderer.buffer =
                    ByteBuffer.allocateDirect(
                        SurfaceRenderer.bitmapWidth * SurfaceRenderer.bitmapHeight * 2
                    )
                JEngineJNI.setPixelBuffer(SurfaceRenderer.buffer)
                JEngineJNI.setPixelBufferSize(SurfaceRenderer.bitmapWidth * SurfaceRenderer.bitmapHeight * 2)
            }
            main.volumeControlStream = 3
        } else {
            Toast.makeText(
                context.applicationContext,
                context.resources.getString(2132017338),
                0
            ).show()
        }
    }
}
