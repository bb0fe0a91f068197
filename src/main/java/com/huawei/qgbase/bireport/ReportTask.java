/*
 * Carries one pending pair of analytics events from the submitting thread to a report thread and,
 * when run there, hands them back to QuickGameStartAnalyticsHelper.
 */
package com.huawei.qgbase.bireport;

import android.content.Context;

import java.util.LinkedHashMap;

/**
 * 在上报线程中执行数据上报
 *
 **/
public final class ReportTask implements Runnable {
    public final Context context;
    public final String operationEventId;
    public final LinkedHashMap params;
    public final String maintainEventId;
    /**
     * 0 selects report; any other value selects reportWithoutUserExp.
     */
    public final int reportMode;

    public ReportTask(Context context, String maintainId, LinkedHashMap map,
               String oprationId, int mode) {
        this.reportMode = mode;
        this.context = context;
        this.maintainEventId = maintainId;
        this.params = map;
        this.operationEventId = oprationId;
    }

    @Override
    public final void run() {
        switch (reportMode) {
            case 0:
                QuickGameStartAnalyticsHelper.report(context, maintainEventId, params, operationEventId);
                break;
            // Any mode other than 0, including the 1 from reportDataWithoutUserExp, takes this
            // path.
            default:
                QuickGameStartAnalyticsHelper
                        .reportWithoutUserExp(context, maintainEventId, params, operationEventId);
                break;
        }
    }
}
