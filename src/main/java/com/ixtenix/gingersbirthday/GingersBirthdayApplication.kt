/*
 * Keeps process-wide game state in a companion singleton and changes two Application behaviours.
 * Its lateinit fields must be assigned before the path helpers read them, or access throws.
 * Preference lookups can go through a shared name-keyed cache of wrapped preferences, and every
 * activity start is put in a new task.
 */
package com.ixtenix.gingersbirthday

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.SharedPreferences
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.SurfaceView
import android.widget.ImageView
import com.bumptech.glide.c
import coroutine.PreferencesDispatcher
import app.ads10.GameActivityBase
import app.common.CachedPreferences
import preferences.PreferencesRegistry
import java.io.File

open class GingersBirthdayApplication : Application()
{
    init
    {
        // Runs during construction, so the companion's instance is set before onCreate or any
        // other callback of this application.
        instance = this
    }

    /**
     * Runnables posted to this handler run on the UI thread, whichever thread posts them.
     */
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    final override fun getSharedPreferences(name: String?, mode: Int): SharedPreferences {
        // The platform preferences are fetched on every call, even when a cached wrapper already
        // exists and this object goes unused.
        var sharedPreferences: SharedPreferences = super.getSharedPreferences(name, mode)
        // Boolean resource switching to the shared cached preferences implementation
        if (resources.getBoolean(2131034121)) {
            // A null name becomes the text "null", so it shares one cache entry with that literal
            // name.
            val nameStr = name.toString()
            // getOrPut builds the wrapper only on the first request for a name; later calls,
            // whatever their mode, get that same wrapper.
            sharedPreferences = PreferencesRegistry.cache.getOrPut(nameStr) {
                CachedPreferences(
                    nameStr,
                    sharedPreferences,
                    PreferencesRegistry.sharedRequest.value as PreferencesDispatcher
                )
            } as SharedPreferences
        }
        return sharedPreferences
    }

    final override fun startActivity(intent: Intent?) {
        if (intent != null) {
            // An Application context has no task of its own, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK; OR keeps the caller's other flags.
            intent.flags = intent.flags or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        super.startActivity(intent)
    }

    companion object
    {
        lateinit var instance: GingersBirthdayApplication
        lateinit var videoFileName: String
        @JvmField
        var displayWidth: Int = 0
        @JvmField
        var displayHeight: Int = 0
        lateinit var appContext: GameActivityBase
        lateinit var mainActivity: GameActivityBase
        /** The running game activity, as the sharing overlay reads it. */
        val uiData: GameActivityBase
            get() = appContext
        @JvmField
        var imageView: ImageView? = null
        /** The game's glide helper, which the game activity makes when it is created. */
        @JvmField
        var glideHelper: com.bumptech.glide.c? = null
        lateinit var videoUrl: String
        lateinit var videoName: String
        @JvmField
        var videoWidth: Int = 0
        @JvmField
        var videoHeight: Int = 0
        @JvmField
        var surfaceView: SurfaceView? = null
        lateinit var cacheKey: String
        @JvmField
        var glideManager: c? = null
        @JvmField
        var isPlaying = false
        @JvmField
        var isReady = false

        @JvmField
        val defaultFlag: Int = 0

        // Process-wide game settings; the game activity's onCreate fills them.
        @JvmField
        var appState: Int = 0
        @JvmField
        var sampleRate: Int = 0
        @JvmField
        var sampleRateDivider: Int = 1
        @JvmField
        var recordBufferSize: Int = 0
        @JvmField
        var recordingSkipSamples: Int = 0
        @JvmField
        var playbackSampleRate: Int = 0
        @JvmField
        var isDebug = false
        @JvmField
        var debugMode = false
        @JvmField
        var isBranchBuild = false
        @JvmField
        var forcePuzzleUnlock = false
        lateinit var sampleImageName: String
        lateinit var titleText: String
        @JvmField
        var overlayView: View? = null

        @JvmStatic
        fun getMovieFile(use3gp: Boolean): File {
            // replace swaps every ".mp4": "intro.mp4" becomes "intro.3gp", and a name without
            // ".mp4" is used unchanged.
            val file = if (use3gp) videoFileName.replace(".mp4", ".3gp") else videoFileName
            val videoDirName = ("movie")
            // getDir returns the private app_movie directory in internal storage and creates it if
            // it is absent.
            return File(appContext.getDir(videoDirName, Context.MODE_PRIVATE), file)
        }

        @JvmStatic
        fun getAssetsDirectory(): File {
            val packageName = appContext.packageName
            // For package com.example.game this gives <external storage
            // root>/Android/data/com.example.game/files/assets/.
            val tm = "/Android/data/" + packageName + "/files/assets/"
            return File(Environment.getExternalStorageDirectory(), tm)
        }

        @JvmStatic
        fun getAssetsDirectoryFor(c: ContextWrapper): File {
            // Takes the package from the given context, not appContext, so it works before
            // appContext is assigned.
            val packageName = c.packageName
            val path = "/Android/data/" + packageName + "/files/assets/"
            return File(Environment.getExternalStorageDirectory(), path)
        }

        @JvmStatic
        fun getExternalMovieFile(use3gp: Boolean): File {
            val packageName = appContext.packageName
            val fileName = if (use3gp) videoFileName.replace(".mp4", ".3gp") else videoFileName

            // Same naming rule as getMovieFile, but the file sits directly in the external files
            // directory, beside the assets folder.
            return File(Environment.getExternalStorageDirectory(), "/Android/data/" + packageName + "/files/" + fileName)
        }
    }
}
