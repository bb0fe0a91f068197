package com.ixtenix.felis.core.info

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import app.services2.ComponentHolder
import com.ixtenix.felis.core.OnlineDevice
import com.ixtenix.felis.core.info.uid.provider.UidRequestActivity
import com.ixtenix.felis.core.info.uid.share.LocalUidFileProviderActivity
import com.ixtenix.gingersbirthday.AppStart
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File

/**
 * The first launch takes the user id of an installed sibling app (asked through UidRequestActivity),
 * keeps it, and shares it with sibling apps.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
class UidJobTest {
    @Test
    fun theFirstLaunchTakesASiblingsUidKeepsAndSharesIt() {
        val app = OnlineDevice.app()
        // A sibling app is installed: a launcher activity and the activity that hands out its id file.
        val sibling = "com.ixtenix.sibling"
        val siblingShare = ComponentName(sibling, LocalUidFileProviderActivity::class.java.name)
        val pm = shadowOf(app.packageManager)
        pm.addActivityIfNotPresent(ComponentName(sibling, "$sibling.Main"))
        pm.addIntentFilterForActivity(ComponentName(sibling, "$sibling.Main"),
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        pm.addActivityIfNotPresent(siblingShare)
        val siblingFile = File.createTempFile("sibling", ".uid").apply { writeText("sibling-uid") }
        AppStart.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        var uid: String? = null
        for (i in 0 until 1200) {
            shadowOf(Looper.getMainLooper()).idle()
            val started = shadowOf(app).nextStartedActivity
            if (started?.component?.className == UidRequestActivity::class.java.name) {
                // The app asks the sibling for its id; the sibling answers with its id file.
                val request = Robolectric.buildActivity(UidRequestActivity::class.java, started).setup().get()
                val asked = shadowOf(request).peekNextStartedActivityForResult().intent
                assertEquals(siblingShare, asked.component)
                shadowOf(request).receiveResult(asked, Activity.RESULT_OK,
                    Intent("$sibling.ACTION_RETURN_FILE").setData(Uri.fromFile(siblingFile)))
            }
            uid = ComponentHolder.dataTransport.getStoredUid()
            if (uid != null) break
            Thread.sleep(50)
        }
        assertEquals("sibling-uid", uid)
        app.contentResolver.query(
            Uri.parse("content://" + CommonDataContentProvider.getAuthority(app.packageName) + "/data/2"), null, null, null, null,
        )!!.use { cursor ->
            cursor.moveToFirst()
            assertEquals(uid, cursor.getString(1))
        }
        // A sibling app asks for the id's file (the file is written after the preferences).
        var shared = Activity.RESULT_CANCELED
        for (i in 0 until 1200) {
            shared = shadowOf(Robolectric.buildActivity(LocalUidFileProviderActivity::class.java).setup().get()).resultCode
            if (shared == Activity.RESULT_OK) break
            Thread.sleep(50)
        }
        assertEquals(Activity.RESULT_OK, shared)
    }
}
