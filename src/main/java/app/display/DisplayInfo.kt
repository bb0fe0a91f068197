package app.display

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.os.Build
import android.view.Display
import android.view.Surface
import android.view.WindowManager
import app.lifecycle2.DisplaySize
import orientation.DeviceOrientation

/** The display this context shows on (the default display before API 30). */
val Context.displayCompat: Display
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        display!!
    } else {
        @Suppress("DEPRECATION")
        (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
    }

/** The display's whole size in pixels, system bars included. */
val Display.realSize: DisplaySize
    get() {
        val size = Point()
        @Suppress("DEPRECATION")
        getRealSize(size)
        return DisplaySize(size.x, size.y)
    }

/**
 * How the screen is turned now, from the display's rotation. On a device whose natural orientation
 * is landscape, rotation 0 is LANDSCAPE and a quarter turn gives a portrait.
 */
val Activity.currentOrientation: DeviceOrientation
    get() {
        val rotation = displayCompat.rotation
        val quarterTurn = rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270
        val landscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        val naturalLandscape = landscape != quarterTurn
        return when (rotation) {
            Surface.ROTATION_90 -> if (naturalLandscape) DeviceOrientation.REVERSE_PORTRAIT else DeviceOrientation.LANDSCAPE
            Surface.ROTATION_180 -> if (naturalLandscape) DeviceOrientation.REVERSE_LANDSCAPE else DeviceOrientation.REVERSE_PORTRAIT
            Surface.ROTATION_270 -> if (naturalLandscape) DeviceOrientation.PORTRAIT else DeviceOrientation.REVERSE_LANDSCAPE
            else -> if (naturalLandscape) DeviceOrientation.LANDSCAPE else DeviceOrientation.PORTRAIT
        }
    }
