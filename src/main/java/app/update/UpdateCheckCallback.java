/*
 * Handles an app update check result and opens the update dialog only when the failure cause and
 * status pass the checks below and the intent carries ApkUpgradeInfo. The market and store
 * callbacks do nothing.
 */
package app.update;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.io.Serializable;

public final class UpdateCheckCallback implements CheckUpdateCallBack {
    public final AppUpdateClient client;
    public final Activity activity;

    public UpdateCheckCallback(AppUpdateClient client, Activity activity) {
        this.client = client;
        this.activity = activity;
    }

    @Override
    public final void onUpdateInfo(Intent intent) {
        if (intent == null) {
            return;
        }
        // -99 is the default for a missing extra, so an absent status or cause does not stop the
        // dialog.
        int status = intent.getIntExtra("status", -99);
        int failureCause = intent.getIntExtra("failcause", -99);
        String failureMessage = intent.getStringExtra("failreason");
        // Any failure cause except 0 or missing ends handling here.
        if (failureCause != 0 && failureCause != -99) {
            return;
        }
        // Only status 7 or a missing status goes on to the dialog.
        if (status != 7 && status != -99) {
            return;
        }
        Serializable serializable = intent.getSerializableExtra("updatesdk_update_info");
        // Other serializable types are ignored and no dialog is shown.
        if (serializable != null && (serializable instanceof ApkUpgradeInfo)) {
            ApkUpgradeInfo apkUpgradeInfo = (ApkUpgradeInfo) serializable;
            client.showUpdateDialog(activity, apkUpgradeInfo, false);
        }
    }

    @Override
    public final void onMarketInstallInfo(Intent intent) {
    }

    @Override
    public final void onMarketStoreError(int i) {
    }

    @Override
    public final void onUpdateStoreError(int i) {
    }
}
