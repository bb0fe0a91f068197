/*
 * Dialogs that hide the system bars each time they are shown. Both show() overrides follow the
 * same steps: mark the window unfocusable, apply the bar setup, show, then clear the flag. The
 * open class uses SystemBars.configureSystemBars, and the compliance variant calls
 * SystemBarsHelper.hideSystemBars.
 */
package app.ui

import android.app.Dialog
import android.content.Context
import android.view.Window
import android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
import app.logging.SystemBarsHelper

open class ImmersiveDialog : Dialog {

    constructor(context: Context) : super(context)

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    /** Callers also pass the default-argument mask of the two-argument form; the theme is always given. */
    constructor(context: Context, themeResId: Int, @Suppress("UNUSED_PARAMETER") mask: Int) : super(context, themeResId)

    override fun show() {
        // The non-null assertion throws if the dialog has no window.
        val window: Window = this.window!!
        // keep the dialog unfocusable while it is being shown
        window.addFlags(FLAG_NOT_FOCUSABLE)
        SystemBars.configureSystemBars(window, window.decorView)
        super.show()
        // Clearing the flag after super.show() lets the visible dialog take focus and input again;
        // without it the dialog stays unfocusable.
        window.clearFlags(FLAG_NOT_FOCUSABLE)
    }
}

class ComplianceImmersiveDialog : Dialog {

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
    }

    override fun show() {
        val window = checkNotNull(this.window)
        window.addFlags(FLAG_NOT_FOCUSABLE)
        SystemBarsHelper.hideSystemBars(
            window,
            window.decorView
        )
        super.show()
        window.clearFlags(FLAG_NOT_FOCUSABLE)
    }
}
