package app.ads10

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.database.Cursor
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import app.banners.BaseSceneView
import app.banners.MainScene
import app.clip.ClipHost
import app.remoteconfig.AppConfig
import com.ixtenix.gingersbirthday.GameJobs
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource

/**
 * Sharing: a recorded clip is shared from the recorder menu with another app: the clip is exported to the
 * device's storage, scanned into the media store, and the share intent goes to the chosen app with the clip as a
 * content Uri of the app's file provider.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShareJobTest {
    /** Host: the device's media provider, as far as the media scanner asks it: a scanned file gets a media Uri. */
    class MediaProvider : ContentProvider() {
        override fun call(method: String, arg: String?, extras: Bundle?) =
            Bundle().apply { putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/video/media/1")) }
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    @Test
    fun sharesTheRecordedClipWithAnotherApp() {
        // Host: the device's external storage, mounted (its app folders under the storage root; Robolectric puts an
        // app's external files folder under the public directory).
        val storage = ShadowEnvironment.addExternalDir("storage")
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath())
        ShadowEnvironment.setExternalStoragePublicDirectory(storage.toPath())
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // Host: the device's H.264 encoder, and an app that takes videos.
        ClipHost.addEncoder(encoding = true)
        ClipHost.addVideoApp()
        Robolectric.setupContentProvider(MediaProvider::class.java, "media")

        val main = GameJobs.reachGame()
        // The remote config (its sharing settings allow all platforms) loads once the device is online.
        GameJobs.goOnline(main)
        assertTrue("the remote config loads", GameJobs.stepUntil(main, 30) { AppConfig.getInstance().remoteSettings().sharingSettings().allPlatformsEnabled })

        val recorder = ClipHost.record(main)
        ClipHost.addSound(recorder)

        val buttons = main.sharingOverlay!!.viewBinding.panel.buttonList
        val target = (0 until buttons.childCount).map { buttons.getChildAt(it) }.firstOrNull { (it as? TextView)?.text?.toString() == "Mail" }
        assertNotNull("the menu offers the app that takes videos", target)
        GameJobs.tap(target!!)
        var sent: Intent? = null
        val end = System.currentTimeMillis() + 150_000
        while (sent == null && System.currentTimeMillis() < end) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            sent = (generateSequence { shadowOf(main).nextStartedActivity } + generateSequence { shadowOf(main.application).nextStartedActivity })
                .firstOrNull { it.component?.packageName == "com.google.android.gm" }
        }
        assertNotNull("the share intent goes to the chosen app", sent)
        assertEquals("com.google.android.gm.ComposeActivity", sent!!.component!!.className)
        val movie = recorder.outputFile!!
        @Suppress("DEPRECATION")
        val stream = sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("the clip goes as a content Uri of the app's file provider", "content", stream.scheme)
        assertEquals(main.packageName + ".o7funnetwork.fileprovider", stream.authority)
        assertTrue("the exported clip holds the encoded frames: ${movie.length()}", movie.length() > 10 * 320L * 480)
        assertEquals("the Uri names the exported clip", androidx.core.content.FileProvider.getUriForFile(main, stream.authority!!, movie), stream)
    }
}
