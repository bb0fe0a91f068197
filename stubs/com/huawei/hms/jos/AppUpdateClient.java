// Stand-in for Huawei HMS JOS app update (com.huawei.hms:appservice, not served): asks AppGallery whether a newer
// version of the app is out, and shows AppGallery's update dialog for one.
package com.huawei.hms.jos;

import android.app.Activity;
import android.content.Context;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public interface AppUpdateClient {
    void checkAppUpdate(Context context, CheckUpdateCallBack callback);

    void showUpdateDialog(Activity activity, ApkUpgradeInfo info, boolean forceUpdate);
}
