package com.bugsnag.android

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.RemoteException

/**
 * Registers [receiver] for [filter]; a registration the system refuses (too many receivers, a
 * dead system service) gives null instead of crashing the caller.
 */
fun Context.registerReceiverSafe(receiver: BroadcastReceiver?, filter: IntentFilter?): Intent? =
    try {
        registerReceiver(receiver, filter)
    } catch (e: SecurityException) {
        null
    } catch (e: IllegalArgumentException) {
        null
    } catch (e: RemoteException) {
        null
    }
