package com.ixtenix.felis.core.info

import android.app.Activity
import android.net.Uri
import android.os.Looper
import app.services2.ComponentHolder
import com.ixtenix.felis.core.OnlineDevice
import com.ixtenix.felis.core.info.uid.share.LocalUidFileProviderActivity
import com.ixtenix.gingersbirthday.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** Job 18: the first launch makes the user id once, keeps it, and shares it with sibling apps. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
class UidJobTest {
    @Test
    fun theFirstLaunchMakesTheUidAndSharesIt() {
        val app = OnlineDevice.app()
        AppStart.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        var uid: String? = null
        for (i in 0 until 200) {
            uid = ComponentHolder.dataTransport.getStoredUid()
            if (uid != null) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertNotNull(uid)
        app.contentResolver.query(
            Uri.parse("content://" + CommonDataContentProvider.getAuthority(app.packageName) + "/data/2"), null, null, null, null,
        )!!.use { cursor ->
            cursor.moveToFirst()
            assertEquals(uid, cursor.getString(1))
        }
        // A sibling app asks for the id's file (the file is written after the preferences).
        var shared = Activity.RESULT_CANCELED
        for (i in 0 until 50) {
            shared = shadowOf(Robolectric.buildActivity(LocalUidFileProviderActivity::class.java).setup().get()).resultCode
            if (shared == Activity.RESULT_OK) break
            Thread.sleep(50)
        }
        assertEquals(Activity.RESULT_OK, shared)
    }
}
