package com.huawei.qgplayablebusiness;

import android.content.Context;
import android.view.View;

/** Layout direction checks. */
public final class RtlUtils {
    private RtlUtils() {
    }

    /**
     * True when the current configuration lays views out right to left.
     */
    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
