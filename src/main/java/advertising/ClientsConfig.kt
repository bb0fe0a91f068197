package advertising

import android.content.Context

/**
 * The advertising id sources the compliance settings allow, in the order they are asked: AUTO asks
 * Huawei's client, then the Amazon settings, then Google's client; DISABLE asks none. The choice is
 * the app's merged callback switch's (AdClientIndexMap, kind 19).
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
internal fun AdvertisingIdClient2.clientsConfig(context: Context): List<AdIdSource> =
    app.init.AdClientIndexMap(this, 19)() as List<AdIdSource>
