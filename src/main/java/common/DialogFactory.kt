package common

import android.app.Activity
import android.app.Dialog
import app.dialog3.ButtonListener
import app.dialog3.PromoDialog

/** The game screen's plain alerts (no connection, purchases unavailable, ...). */
object DialogFactory {
    /**
     * An alert with the title (none for -1) and the message; its button hands the dialog id in
     * [listener] back to the game activity, which closes the dialog there.
     */
    @JvmStatic
    fun create(activity: Activity, titleId: Int, messageId: Int, listener: ButtonListener): Dialog {
        val dialog = PromoDialog(activity, listener)
        if (titleId != -1) {
            dialog.dialogView2.setTitle(titleId)
        }
        dialog.dialogView2.setMessage(messageId)
        return dialog
    }
}
