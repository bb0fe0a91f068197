/*
 * Registers the two splash ad broadcast receivers when Android creates the app's content
 * providers, which happens at process start before the Application's onCreate. The provider serves
 * no data, and every query and change method returns null or 0.
 */
package com.ixtenix.inventory.navidad.spi

import android.content.ContentProvider
import android.content.ContentValues
import android.content.IntentFilter
import android.database.Cursor
import android.net.Uri
import androidx.core.content.ContextCompat

class HuaweiProviderInit : ContentProvider() {

    override fun delete(uri: Uri, s: String?, strings: Array<String>?): Int = 0
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, contentValues: ContentValues?): Uri? = null
    override fun onCreate(): Boolean {
        context?.let {
            val showIntentFilter = IntentFilter("com.huawei.hms.ads.EXSPLASH_DISPLAYED")
            // The displayed receiver accepts broadcasts from any sender. The dismiss receiver
            // below accepts them only from senders holding the download permission.
            ContextCompat.registerReceiver(it, HuaweiExSplashShowBroadcastReceiver(), showIntentFilter, ContextCompat.RECEIVER_EXPORTED)
            val failIntentFilter = IntentFilter("com.huawei.hms.ads.EXSPLASH_AD_DISMISS")
            ContextCompat.registerReceiver(it, HuaweiExSplashFailBroadcastReceiver(), failIntentFilter, "com.huawei.permission.app.DOWNLOAD", null, ContextCompat.RECEIVER_EXPORTED)
        }
        // Returns true even when there was no context and nothing was registered.
        return true
    }
    override fun query(uri: Uri, strings: Array<String>?, s: String?, strings1: Array<String>?, s1: String?): Cursor? = null
    override fun update(uri: Uri, contentValues: ContentValues?, s: String?, strings: Array<String>?): Int = 0
}
