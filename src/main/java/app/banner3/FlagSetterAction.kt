package app.banner3

import app.net.NetworkMonitor
import app.calrivo.IxbeNiaManager
import app.main.PuzzleProgressListener

class FlagSetterAction(
    private val kind: Int,
    private val holder: NetworkMonitor,
) : Function0<Unit> {

    /**
     * The game wall's native ad provider is cleared for every kind, before the flag is written.
     */
    override fun invoke() {
        val context = holder.partner
        val main = (context as PuzzleProgressListener).main
        val ixbeNiaManager = main.optionsProvider as IxbeNiaManager
        ixbeNiaManager.ixbeNiaData.nativeAdProviderId = ""
        // Kind 0 marks the monitor connected. Any other kind marks it disconnected.
        if (this.kind == 0) {
            holder.connected = true
            return
        }
        holder.connected = false
    }
}
