package ixterio.promo

/**
 * Told when a promo news item that was waiting to close has closed. The manager's own calls do
 * the closing work (interaction state, close time, banner), so there is nothing more to do here.
 */
class PurposeBasis {
    fun onClose() = Unit
}
