/*
 * Builds game-start and performance analytics events and sends each one twice, once under an
 * operation event id and once under a maintenance event id, through HiAnalyticsManager. The public
 * reportData and reportDataWithoutUserExp methods record the submit time, wrap the ids and map in
 * a ReportTask and queue it on the report executor. On a report thread the task calls back into
 * report or reportWithoutUserExp, which forward to a private method making the two
 * HiAnalyticsManager calls. The nested interfaces hold the paired event ids, stage codes and map
 * keys that the events use.
 */
package com.huawei.qgbase.bireport;

import android.content.Context;

import androidx.annotation.NonNull;

import com.huawei.qgbase.bireport.executor.TaskExecutor;
import com.huawei.qgbase.log.QGLog;

import java.util.LinkedHashMap;

/**
 * Quick Game Analytics Helper
 *
 */
public class QuickGameStartAnalyticsHelper {
    /**
     * Log tag for the debug line written by both private report methods.
     */
    private static final String TAG = "QuickGameStartAnalyticsHelper";

    /**
     * Wall-clock time in milliseconds of the last queued report, written on the caller's thread by
     * both reportData variants before the task is queued.
     */
    private static long lastStepTimestamp = 0L;

    /**
     * Public, mutable stage code from StartupStage; onGameStartup sets it to KEY_DOWNLOADING, and
     * any other class may read or overwrite it.
     */
    public static String currentStage;

    /**
     * 数据上报
     *
     * @param context      上下文
     * @param maintainId   维测事件id
     * @param map          上报数据
     * @param operationId  运营事件id
     */
    public static void reportWithoutUserExp(Context context, String maintainId, LinkedHashMap map, String operationId) {
        // Runs on a report thread when a ReportTask has any mode other than 0; the maintenance id
        // comes before the map and the operation id comes last, unlike in reportData.
        reportMainAndOperationWithoutUserExp(context, maintainId, map, operationId);
    }

    /**
     * 数据上报
     *
     * @param context      上下文
     * @param maintainId   维测事件id
     * @param map          上报数据
     * @param operationId  运营事件id
     */
    public static void report(Context context, String maintainId, LinkedHashMap map, String operationId) {
        // Entry point for ReportTask runs with mode 0; the argument order is context, maintenance
        // id, map, operation id.
        reportMainAndOperation(context, maintainId, map, operationId);
    }

    private static void reportMainAndOperation(Context context, String maintainEventId,
                                               LinkedHashMap mapValue, String operationEventId) {
        // The maintenance event is sent before the operation event, and both calls receive the
        // same map instance, so any change one call makes to the map is seen by the next.
        HiAnalyticsManager.maintainOnEventAndReport(context, BIHelper.getConfig(), maintainEventId, mapValue);
        HiAnalyticsManager.onEventAndReport(context, BIHelper.getConfig(), operationEventId, mapValue);
        QGLog.d(TAG, "reportMainAndOpera maintainEventId = " + maintainEventId + ", operationEventId= "
            + operationEventId + ", mapValue = " + mapValue);
    }

    private static void reportMainAndOperationWithoutUserExp(
            Context context, String maintainEventId,
            LinkedHashMap mapValue, String operationEventId) {
        // Same two-step order as reportMainAndOperation, but through the HiAnalyticsManager
        // variants that skip user experience plan data.
        HiAnalyticsManager.maintainOnEventAndReportWithoutUserExp(context, BIHelper.getConfig(), maintainEventId,
                mapValue);
        HiAnalyticsManager.onEventAndReportWithoutUserExp(context, BIHelper.getConfig(), operationEventId,
                mapValue);
        QGLog.d(TAG, "reportMainAndOpera maintainEventId = " + maintainEventId + ", operationEventId= "
                + operationEventId + ", mapValue = " + mapValue);
    }

    /**
     * 引擎启动
     *
     * @param context 上下文
     */
    public static void onGameStartup(@NonNull Context context) {
        // Startup carries no extra keys, so an empty map is sent under both STARTUP ids.
        LinkedHashMap<String, String> maps = new LinkedHashMap<>();
        reportData(context, BusinessAnalyticsEventId.STARTUP, MaintenanceAnalyticsEventId.STARTUP, maps);
        // The stage is advanced as soon as the task is queued, not after it runs, so readers see
        // KEY_DOWNLOADING even while the startup event is still pending.
        currentStage = StartupStage.KEY_DOWNLOADING;
    }

    /**
     * 上报fps
     *
     * @param context  上下文
     * @param fps      帧率
     * @param runTime  运行时间
     */
    public static void onReportFps(@NonNull Context context, int fps, long runTime) {
        LinkedHashMap<String, String> maps = new LinkedHashMap<>();
        // Values are stored as decimal strings because the map holds only String values; for fps
        // 60 and runTime 1500 the map holds runTime=1500 then fps=60, in insertion order.
        maps.put(AnalyticsKey.KEY_RUNTIME, String.valueOf(runTime));
        maps.put(AnalyticsKey.KEY_FPS, String.valueOf(fps));
        reportData(context, BusinessAnalyticsEventId.GAME_FPS, MaintenanceAnalyticsEventId.REPORT_FPS, maps);
    }

    /**
     * 上报内存数据
     *
     * @param context  上下文
     * @param runTime  运行时间
     */
    public static void onReportMemory(@NonNull Context context, long runTime) {
        LinkedHashMap<String, String> maps = new LinkedHashMap<>();
        maps.put(AnalyticsKey.KEY_RUNTIME, String.valueOf(runTime));
        // Runtime reports bytes, so dividing by 1024 gives whole kilobytes with any remainder
        // dropped; a total of 268435456 bytes is sent as 262144.
        maps.put(AnalyticsKey.KEY_TOTAL_MEMORY, String.valueOf(Runtime.getRuntime().totalMemory() / 1024));
        // Used memory is total minus free heap, divided only after the subtraction: 268435456
        // total minus 67108864 free bytes gives 196608. Runtime is queried separately for each
        // value, so the two values may come from slightly different moments.
        maps.put(AnalyticsKey.KEY_USED_MEMORY,
                String.valueOf((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024));
        reportData(context, BusinessAnalyticsEventId.GAME_MEMORY, MaintenanceAnalyticsEventId.REPORT_MEMORY, maps);
    }

    /**
     * 上报性能相关数据
     *
     * @param context 上下文
     * @param fps 帧率
     * @param runTime   运行时间
     */
    public static void onReportPerformanceData(@NonNull Context context, int fps, long runTime) {
        // Fps and memory are queued as two separate tasks; the report pool can run up to five
        // threads, so the order in which they are sent is not fixed.
        onReportFps(context, fps, runTime);
        onReportMemory(context, runTime);
    }

    /**
     * 数据上报
     *
     * @param context      上下文
     * @param oprationId   运营事件id
     * @param maintainId   维测事件id
     * @param map          上报数据
     */
    public static void reportData(Context context, String oprationId, String maintainId,
                                  LinkedHashMap<String, String> map) {
        // The timestamp marks submission, not the moment the background task runs.
        lastStepTimestamp = System.currentTimeMillis();
        // Mode 0 makes ReportTask call report; the constructor takes the maintenance id before the
        // map and the operation id last, swapped from this method's parameter order.
        ReportTask task = new ReportTask(context, maintainId, map, oprationId, 0);
        // Returns at once; if the report pool rejects the task, RejectedTaskHandler only logs it
        // and the event is not sent.
        TaskExecutor.getReportExecutors().execute(task);
    }

    /**
     * 数据上报(不采集用户体验计划数据)
     *
     * @param context      上下文
     * @param oprationId   运营事件id
     * @param maintainId   维测事件id
     * @param map          上报数据
     */
    public static void reportDataWithoutUserExp(
            Context context, String oprationId, String maintainId,
            LinkedHashMap<String, String> map) {
        lastStepTimestamp = System.currentTimeMillis();
        // Mode 1 selects the reportWithoutUserExp path in ReportTask.run.
        ReportTask task = new ReportTask(context, maintainId, map, oprationId, 1);
        TaskExecutor.getReportExecutors().execute(task);
    }

    /**
     * 运营打点事件id
     *
     */
    public interface BusinessAnalyticsEventId {
        /**
         * 开始渲染首帧开始事件id
         */
        String RENDER_FIRST_FRAME = "1520100101";

        /**
         * 从启动到渲染完毕事件id
         */
        String STARTUP = "1520100102";

        /**
         * 下载事件id
         */
        String DOWNLOADED = "1520100103";

        /**
         * 解包事件id
         */
        String UNPACK = "1520100104";

        /**
         * 首次加载事件id
         */
        String LOADED = "1520100105";

        /**
         * 启动中退出事件id
         */
        String EXIT_WHEN_START = "1520100106";

        /**
         * 内存数据事件id
         */
        String GAME_MEMORY = "1520101101";

        /**
         * fps事件id
         */
        String GAME_FPS = "1520101102";

        /**
         * 拉起体验切片事件id
         */
        String PLAYABLE_LAUNCH_VIEW_ON_SHOW = "1590100101";
        /**
         * 切换体验切片事件id
         */
        String PLAYABLE_OVER_VIEW_ON_SHOW = "1590200101";

        /**
         * 进入完整游戏事件id
         */
        String GOTO_FULL_GAME = "1590300101";

        /**
         * 桌面添加快应用事件
         */
        String GAME_ADD_DESK = "1590400101";
        /**
         * 关闭体验切片事件id
         */
        String PLAYABLE_CLOSE_EVENT = "1590500101";

        /**
         * 启动进程事件id
         */
        String PLAYABLE_START_PROCESS = "1590600101";

        /**
         * 首帧渲染完成事件id
         */
        String FIRST_FRAME_RENDERED_EVENT = "1590700101";
    }

    /**
     * 维测打点事件id
     */
    public interface MaintenanceAnalyticsEventId {
        /**
         * 开始渲染首帧开始事件id
         */
        String RENDER_FIRST_FRAME = "2470100101";

        /**
         * 从启动到渲染完毕事件id
         */
        String STARTUP = "2470100102";

        /**
         * 下载事件id
         */
        String DOWNLOADED = "2470100103";

        /**
         * 解包事件id
         */
        String UNPACK = "2470100104";

        /**
         * 首次加载事件id
         */
        String LOADED = "2470100105";

        /**
         * 启动中退出事件id
         */
        String EXIT_WHEN_START = "2470100106";

        /**
         * 采集内存数据事件id
         */
        String REPORT_MEMORY = "2470101001";

        /**
         * 采集fps事件id
         */
        String REPORT_FPS = "2470101002";

        /**
         * 进入体验切片事件id
         */
        String REPORT_PLAYABLE_START = "2490100101";

    }


    /*
     *返回方式
     */
    public interface ExitType {
        /**
         * 系统返回键
         */
        String EXIT_BY_BACK = "1";

        /**
         * 胶囊
         */
        String EXIT_BY_MINI_MENU = "2";
    }

    /**
     * 数据上报统计的阶段
     */
    public interface StartupStage {
        /**
         * 下载
         */
        String KEY_DOWNLOADING = "1";
        /**
         * 解包
         */
        String KEY_UNPACKING = "2";
        /**
         * 首次加载
         */
        String KEY_LOADING = "3";
        /**
         * 渲染
         */
        String KEY_RENDERING = "4";
        /**
         * 渲染完成
         */
        String KEY_RENDERED = "9";
    }

    /**
     * 分析数据上报统计key的集合
     */
    public interface AnalyticsKey {
        /**
         * 类型
         */
        String KEY_TYPE = "type";
        /**
         * 退出方式
         */
        String KEY_EXIT_TYPE = "exitType";
        /**
         * 运行时间
         */
        String KEY_RUNTIME = "runTime";
        /**
         * 帧率
         */
        String KEY_FPS = "fps";
        /**
         * 当前总的内存数
         */
        String KEY_TOTAL_MEMORY = "totalMemory";
        /**
         * 当前已用的内存数
         */
        String KEY_USED_MEMORY = "usedMemory";
        /**
         * 游戏下载时长
         */
        String KEY_RPK_DOWNLOAD_TIME = "downloadTime";
        /**
         * 游戏解包时长
         */
        String KEY_UNPACK_TIME = "installTime";
        /**
         * 游戏加载时长
         */
        String KEY_LOAD_TIME = "loadTime";
        /**
         * 游戏渲染时长
         */
        String KEY_RENDER_TIME = "renderTime";
        /**
         * 总时长
         */
        String KEY_TOTAL_TIME = "totalTime";

        /**
         * 用于标识当前上报的状态
         */
        String KEY_CURRENT_STAGE = "currentStage";
    }
}
