package app.ads10

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Handler
import android.util.DisplayMetrics
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import app.state.AdState
import java.util.LinkedList

/**
 * The game activity's base, which Main extends. Its body stands in base/PlayerUiData.kt under that
 * name; members move here as the classes they use come in.
 */
abstract class GameActivityBase : AppCompatActivity(), AdState {

    var uiHandler: Handler? = null
    var baseWidth: Float = 0f
    var baseHeight: Float = 0f
    var scaleX: Float = 0f
    var scaleY: Float = 0f
    var offsetX: Float = 0f
    var offsetY: Float = 0f
    var pivotX: Float = 0f
    var pivotY: Float = 0f
    var displayMetrics: DisplayMetrics? = null
    var screenMatrix: Matrix? = null
    var imageMatrix: Matrix? = null
    var imageWidth: Float = 0f
    var imageHeight: Float = 0f
    var imageDisplayWidth: Float = 0f
    var imageDisplayHeight: Float = 0f
    var backgroundBitmap: Bitmap? = null
    var isPaused: Boolean = true
    var isSceneStopped: Boolean = false
    val designWidth: Float = 320f
    val designHeight: Float = 480f
    val pendingDialogs: LinkedList<Any> = LinkedList()
    var hasResumed: Boolean = false
    var hasShownSplash: Boolean = false
    var isFirstLaunch: Boolean = false
    var isAudioInitialized: Boolean = false
    val useAudioRecorder: Boolean = true
    val useMicrophone: Boolean = true
    var volumeLevel: Double = 0.9

    /** True while the paused background image covers the game (BackgroundImageView sets it). */
    private var backgroundShown: Boolean = false

    override fun isExpired(): Boolean = backgroundShown

    override fun setVisible(b: Boolean) {
        backgroundShown = b
    }

    override fun attachBaseContext(context: Context) {
        val config = Configuration(context.resources.configuration)
        // Pins fontScale to 1.0, so the system font size setting does not change text measured
        // against the fixed layouts.
        config.fontScale = 1.0f
        super.attachBaseContext(context.createConfigurationContext(config))
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        return try {
            super.dispatchTouchEvent(event)
        } catch (e: Exception) {
            // Any exception thrown while dispatching a touch is swallowed and the event is
            // reported as consumed.
            true
        }
    }
}
