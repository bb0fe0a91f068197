// Stand-in for Huawei HMS JOS (com.huawei.hms:game, not served): the JOS SDK's clients. Its start succeeds at once
// (there is no anti-addiction server, so the player is never told to leave); the update check finds no update
// and counts each check it is asked for (updateChecks).
package com.huawei.hms.jos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.huawei.hmf.tasks.Task;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public final class JosApps {
    /** How many update checks were asked for. */
    public static volatile int updateChecks;

    private JosApps() {
    }

    public static JosAppsClient getJosAppsClient(Activity activity) {
        return params -> {
            if (params == null) return Task.fromException(new IllegalArgumentException("AppParams is null"));
            return Task.fromResult(null);
        };
    }

    public static AppUpdateClient getAppUpdateClient(Activity activity) {
        return new AppUpdateClient() {
            @Override
            public void checkAppUpdate(Context context, CheckUpdateCallBack callback) {
                updateChecks++;
                // An answer without update info: there is no newer version.
                callback.onUpdateInfo(new Intent());
            }

            @Override
            public void showUpdateDialog(Activity activity, ApkUpgradeInfo info, boolean forceUpdate) {
            }
        };
    }
}
