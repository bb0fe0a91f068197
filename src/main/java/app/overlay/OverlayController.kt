package app.overlay

import android.content.Context
import kotlinx.coroutines.CoroutineScope

/**
 * The overlay API that ApiProvider builds: the application context and the scope its work runs in.
 * Its callers use nothing else of it.
 */
class OverlayController(val context: Context, val scope: CoroutineScope)
