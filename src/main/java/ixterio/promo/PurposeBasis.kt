package ixterio.promo

import android.os.Bundle
import app.navigation2.ActivityResultListener

/**
 * Told when a promo news item that was waiting to close has closed. The manager's own calls do
 * the closing work (interaction state, close time, banner), so there is nothing more to do here.
 */
class PurposeBasis : ActivityResultListener {
    fun onClose() = Unit

    /** Navigation results are not the promo news's: it handles none of them. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Bundle?): Boolean = false
}
