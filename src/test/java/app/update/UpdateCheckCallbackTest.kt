/*
 * Calls UpdateCheckCallback.onUpdateInfo with hand-built intents and a recording AppUpdateClient.
 * It then reads which upgrade info, if any, reached showUpdateDialog. Each answer uses a fresh
 * recorder and a new activity, so a dialog from one case cannot carry into the next.
 */
package app.update

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.huawei.hms.jos.AppUpdateClient
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The app update check that the sign-in plug-in starts: only an answer that reports an update (status 7, no
 * failure) with the update's info opens the store's update dialog.
 */
@RunWith(RobolectricTestRunner::class)
class UpdateCheckCallbackTest {
    private class DialogRecorder : AppUpdateClient {
        var shown: ApkUpgradeInfo? = null

        /**
         * Left empty: the test calls onUpdateInfo itself, so this method starts no check.
         */
        override fun checkAppUpdate(context: Context, callback: CheckUpdateCallBack) {}

        override fun showUpdateDialog(activity: Activity, info: ApkUpgradeInfo, forceUpdate: Boolean) {
            shown = info
        }
    }

    private val info = ApkUpgradeInfo()

    private fun answer(vararg extras: Pair<String, Int>): ApkUpgradeInfo? {
        val client = DialogRecorder()
        // The info goes under the "updatesdk_update_info" extra; the status and failcause extras
        // are added per case.
        val intent = Intent().putExtra("updatesdk_update_info", info)
        extras.forEach { (key, value) -> intent.putExtra(key, value) }
        UpdateCheckCallback(client, Robolectric.buildActivity(Activity::class.java).get()).onUpdateInfo(intent)
        return client.shown
    }

    @Test
    fun onlyAnUpdateAnswerOpensTheDialog() {
        // assertSame shows the dialog gets the very object from the intent. A failcause of 0 still
        // counts as no failure, while status 3 or failcause 2 opens nothing.
        assertSame(info, answer("status" to 7))
        assertSame(info, answer("status" to 7, "failcause" to 0))
        assertNull(answer("status" to 3))
        assertNull(answer("status" to 7, "failcause" to 2))
    }
}
