/*
 * Handles broadcasts in one of two modes fixed by the constructor used. Mode 0 acts only on
 * intents whose data names the Google Play services package, reading from the s0_2 client. Mode 1
 * launches a coroutine in the VolumeManager's scope that passes the intent and the producer scope
 * to VolumeChangeSendCoroutine.
 */
package app.packages

import kotlinx.coroutines.channels.ProducerScope
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.volume.VolumeChangeSendCoroutine
import app.volume.VolumeManager
import com.google.android.gms.internal.atv_ads_framework.s0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PackageChangeReceiver : BroadcastReceiver {

    val mode: Int
    val target: Any?
    var owner: Any? = null

    constructor(client: s0_2?) : super() {
        mode = 0
        target = client
    }

    override fun onReceive(context: Context?, intent: Intent) {
        // The mode is fixed by the constructor: 0 for the s0_2 client, 1 for the VolumeManager and
        // ProducerScope pair.
        when (mode) {
            0 -> {
                val uri = intent.data
                // Only changes of the Google Play services package are handled.
                if (!"com.google.android.gms".equals(uri?.schemeSpecificPart)) {
                    return
                }
                (target as s0_2).d
                throw NullPointerException()
            }
            else -> {
                val manager = owner as VolumeManager
                val scope: CoroutineScope = manager.scopeProvider.get()
                // Each broadcast starts its own coroutine, so several sends can be in flight at
                // once.
                scope.launch { VolumeChangeSendCoroutine(intent, target as ProducerScope<Long>, manager).run() }
            }
        }
    }

    /**
     * Both arguments must be non-null here, or the casts in onReceive fail.
     */
    constructor(handler: VolumeManager?, producer: ProducerScope<Long>?) : super() {
        mode = 1
        owner = handler
        target = producer
    }
}
