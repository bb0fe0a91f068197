package com.huawei.qgbase.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/** Activity state checks before loading into a view. */
public final class ActivityUtil {
    private ActivityUtil() {
    }

    /** True when the context belongs to an activity that is finishing or destroyed. */
    public static boolean isActivityDestroyed(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper && !(current instanceof Activity)) {
            current = ((ContextWrapper) current).getBaseContext();
        }
        if (current instanceof Activity) {
            Activity activity = (Activity) current;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }
}
