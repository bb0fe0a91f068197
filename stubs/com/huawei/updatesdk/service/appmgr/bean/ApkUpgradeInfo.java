// Stand-in for Huawei's update SDK (not served): the newer version that an update check found.
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
}
