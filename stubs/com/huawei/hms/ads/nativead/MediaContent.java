// Stand-in for Huawei HMS Ads Kit (com.huawei.hms:ads-lite), which no registry serves: called members only.
// The main image or video of a native ad.
package com.huawei.hms.ads.nativead;

import android.graphics.drawable.Drawable;

public class MediaContent {
    public final Drawable image;

    public MediaContent(Drawable image) {
        this.image = image;
    }
}
