/*
 * Builds the parameters of a playable button-click BI event and hands them to
 * QuickGameStartAnalyticsHelper.report.
 */
package com.huawei.qgplayablebusiness.api.bireport;

import android.content.Context;

import com.huawei.qgbase.bireport.QuickGameStartAnalyticsHelper;
import com.huawei.qgplayablebusiness.api.bean.BasePlayableInfo;

import java.util.LinkedHashMap;

/** BI reports of the playable views. */
public final class PlayableReportHelper {
    private PlayableReportHelper() {
    }

    /** Reports a button click: buttonType 1 is the play button, 0 the add-to-desktop button. */
    public static void reportPlayableButton(Context context, int buttonType, BasePlayableInfo info, String eventId) {
        // A LinkedHashMap keeps insertion order, so buttonType always comes first in the report.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("buttonType", String.valueOf(buttonType));
        // With a null info only buttonType is sent. With an info, its getters may still put null
        // values into the map.
        if (info != null) {
            map.put("packageName", info.getGamePackageName());
            map.put("subpackageName", info.getIndependentSubpackageName());
            map.put("referrer", info.getReferrer());
        }
        QuickGameStartAnalyticsHelper.report(context, eventId, map, eventId);
    }
}
