// Stand-in for Huawei HMS Ads Kit (com.huawei.hms:ads-lite), which no registry serves: called members only.
// Told when the close button of a native ad's template is tapped.
package com.huawei.hms.ads;

public interface AdCloseBtnClickListener {
    void onCloseBtnClick();
}
