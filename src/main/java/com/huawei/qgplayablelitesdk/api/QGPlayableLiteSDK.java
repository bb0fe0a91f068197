/*
 * Static entry points for installing and preloading playable game subpackages. init sets up the
 * network kit, the GRS routing client, file logging, certificate verification and BI reporting,
 * and the static isInit flag makes it run once. getPlayableSubpackageDirAsync validates a request,
 * turns it into a PlayableSubpackageInfo and hands it to a DispatchTask on the IO executor.
 * installPlayableSubpackage runs runInstallPlayableSubpackage on the calling thread.
 * preloadPlayableAsync validates and normalizes the request the same way and passes it to
 * PlayableService.preload. Failures reach the result handlers as numeric codes, except that the
 * two async methods only log a null context or null info.
 */
package com.huawei.qgplayablelitesdk.api;

import app.task.DispatchTask;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.huawei.qgbase.bireport.BIHelper;
import com.huawei.qgbase.bireport.BiConfig;
import com.huawei.qgbase.bireport.BiConfigProxy;
import com.huawei.qgbase.download.bean.DownloadException;
import com.huawei.qgbase.download.bean.PlayableSubpackageInfo;
import com.huawei.qgbase.download.service.DownloadResultHandler;
import com.huawei.qgbase.download.service.PreloadResultHandler;
import com.huawei.qgbase.http.BaseHttpRequest;
import com.huawei.qgbase.log.LoggerHelper;
import com.huawei.qgbase.log.QGLog;
import com.huawei.qgbase.util.CertificateVerifier;
import com.huawei.qgplayable.grs.FlavorsConfig;
import com.huawei.qgplayablebusiness.api.PlayableService;
import com.huawei.qgplayablebusiness.api.QgPlayableGrsClient;
import com.huawei.qgplayablebusiness.api.executor.LiteSdkExecutor;
import com.huawei.qgplayablebusiness.api.grs.PlayableGrsConfig;
import com.huawei.qgplayablelitesdk.api.bean.LitePlayableInfo;
import com.huawei.qgplayablelitesdk.api.callback.DownloadResultHandlerImp;
import com.huawei.qgplayablelitesdk.api.callback.LiteDownloadPlayableCallback;
import com.huawei.qgplayablelitesdk.api.callback.LitePreloadPlayableCallback;
import com.huawei.qgplayablelitesdk.api.callback.PreloadResultHandlerImp;
import com.huawei.qgplayablelitesdk.security.CertificateHelper;

import java.io.IOException;
import java.util.Objects;

public class QGPlayableLiteSDK {
    private static final String TAG = "QGPlayableLiteSDK";
    private static final String LOG_PATH = "/Log/playable/";
    /**
     * Set only after every init step succeeds, so a failed init is run again in full on the next
     * call.
     */
    private static boolean isInit = false;

    /**
     * Runs the install on the caller's thread, with no null or name checks; any failure reaches
     * the handler.
     */
    public static void installPlayableSubpackage(Context context, PlayableSubpackageInfo info, DownloadResultHandlerImp resultHandler) {
        PlayableSubpackageInfo runInfo = info;
        DownloadResultHandlerImp runResultHandler = resultHandler;
        runInstallPlayableSubpackage(context, runInfo, runResultHandler);
    }

    /**
     * Splits the subpackage name on literal dots. If the name has more than one segment and the
     * last is rt, it fails with code 7 and returns null. Otherwise .wm is appended unless wm is
     * already the last segment. So game.main becomes game.main.wm, game.main.wm stays as it is,
     * game.main.rt is rejected, and a lone rt becomes rt.wm. The caller process is set to the
     * context's package name. The caller has already checked that the name is non-empty.
     */
    private static PlayableSubpackageInfo buildDownloadInfo(Context context, LitePlayableInfo playableInfo, DownloadResultHandler resultHandler) {
        Context downloadContext = context;
        LitePlayableInfo litePlayableInfo = playableInfo;
        DownloadResultHandler handler = resultHandler;
        PlayableSubpackageInfo downloadInfo = new PlayableSubpackageInfo();
        downloadInfo.setPackageName(litePlayableInfo.getGamePackageName());

        String subpackageName = litePlayableInfo.getIndependentSubpackageName();
        String[] split = subpackageName.split("\\.");
        String lastNode = split[split.length - 1];
        if (split.length > 1 && Objects.equals(lastNode, "rt")) {
            String error = "lite sdk not support runtime playable subpackage";
            handler.onDownloadFailed(7, error);
            return null;
        }
        boolean endsWithWm = Objects.equals(lastNode, "wm");
        if (!endsWithWm) {
            subpackageName = subpackageName.concat(".wm");
        }
        downloadInfo.setSubpackageName(subpackageName);

        downloadInfo.setCallerProcess(downloadContext.getPackageName());
        return downloadInfo;
    }

    /**
     * Preload variant of the same normalization. It checks for empty names itself, with code 4 for
     * the package name and 5 for the subpackage name (the download path uses 4 and 9), and sets no
     * caller process.
     */
    private static PlayableSubpackageInfo buildDownloadInfo(LitePlayableInfo playableInfo, PreloadResultHandler resultHandler) {
        LitePlayableInfo litePlayableInfo = playableInfo;
        PreloadResultHandler handler = resultHandler;
        if (TextUtils.isEmpty(litePlayableInfo.getGamePackageName())) {
            handler.onPreloadFailed(4, "gamePackageName is empty");
            return null;
        }
        if (TextUtils.isEmpty(litePlayableInfo.getIndependentSubpackageName())) {
            handler.onPreloadFailed(5, "independentSubpackageName is empty");
            return null;
        }

        PlayableSubpackageInfo downloadInfo = new PlayableSubpackageInfo();
        downloadInfo.setPackageName(litePlayableInfo.getGamePackageName());

        String subpackageName = litePlayableInfo.getIndependentSubpackageName();
        String[] split = subpackageName.split("\\.");
        String lastNode = split[split.length - 1];
        if (split.length > 1 && Objects.equals(lastNode, "rt")) {
            String error = "lite sdk not support runtime playable subpackage";
            handler.onPreloadFailed(7, error);
            return null;
        }
        boolean endsWithWm = Objects.equals(lastNode, "wm");
        if (!endsWithWm) {
            subpackageName = subpackageName.concat(".wm");
        }
        downloadInfo.setSubpackageName(subpackageName);
        return downloadInfo;
    }

    /**
     * GRS route config: the build flavor decides whether the bundled local config is preferred,
     * and the app name, API path suffix and route file name are fixed.
     */
    private static PlayableGrsConfig createGrsConfig() {
        PlayableGrsConfig config = new PlayableGrsConfig();
        config.setPreferLocalGrsConfig(FlavorsConfig.preferLocalGrsConfig());
        config.setAppName("miniGames");
        config.setUrlSuffix("gameserver/api/");
        config.setJsonFileName("grs_sdk_global_route_config_qgplayablelitesdk.json");
        return config;
    }

    /**
     * A null context or null info only logs and returns, and the callback is never called. Empty
     * names fail with codes 4 and 9. A null result from buildDownloadInfo means the rejection has
     * already been reported, so the method just returns.
     */
    public static void getPlayableSubpackageDirAsync(Context context, LitePlayableInfo playableInfo, LiteDownloadPlayableCallback downloadCallback) {
        Context downloadContext = context;
        LitePlayableInfo litePlayableInfo = playableInfo;
        LiteDownloadPlayableCallback callback = downloadCallback;
        if (downloadContext == null) {
            QGLog.d("QGPlayableLiteSDK", "context is null");
            return;
        }
        if (litePlayableInfo == null) {
            QGLog.w("QGPlayableLiteSDK", "playable info is null");
            return;
        }

        DownloadResultHandler resultHandler = new DownloadResultHandlerImp(downloadContext, callback, litePlayableInfo);

        if (TextUtils.isEmpty(litePlayableInfo.getGamePackageName())) {
            resultHandler.onDownloadFailed(4, "parameter packageName is empty");
            return;
        }
        if (TextUtils.isEmpty(litePlayableInfo.getIndependentSubpackageName())) {
            resultHandler.onDownloadFailed(9, "parameter subpackageName is empty");
            return;
        }

        PlayableSubpackageInfo downloadInfo = buildDownloadInfo(downloadContext, litePlayableInfo, resultHandler);
        if (downloadInfo == null) {
            return;
        }
        QGLog.i("QGPlayableLiteSDK", "getPlayableSubpackageDirAsync START");

        // task 19 runs the subpackage install off the calling thread
        LiteSdkExecutor.getIOExecutors().execute(new DispatchTask(downloadContext, 19, downloadInfo, resultHandler));
    }

    /**
     * Returns true at once after a successful init. An IOException, which can come from resolving
     * the canonical log path, returns false and leaves isInit unset.
     */
    public static boolean init(@NonNull Context context) {
        if (isInit) {
            return true;
        }
        // The literal is non-empty, so this is always false and debug logging stays off.
        boolean isDebugMode = TextUtils.isEmpty("release");
        try {
            BaseHttpRequest.initNetworkKit(context);

            QgPlayableGrsClient.init(context, createGrsConfig(), null);
            LoggerHelper.setDebug(isDebugMode);
            LoggerHelper.init(context.getFilesDir().getCanonicalPath() + LOG_PATH);

            CertificateVerifier.getInstance().initialize(CertificateHelper.ROOT_CER,
                    "Huawei APK Production");

            // BI reporting gets a proxy whose updateConfig ignores every update.
            BIHelper.initConfig(new BiConfigProxy() {
                @Override
                public void updateConfig(BiConfig config) {

                }
            });
        } catch (IOException e) {
            return false;
        }
        isInit = true;
        return true;
    }

    /**
     * Tries three routes in order and stops at the first that applies: install from the rpk in the
     * temp dir, accept an existing install, or download. Each route receives the handler; this
     * method calls the handler itself only after an exception. A DownloadException supplies its
     * own code, and any other exception reports -1 with its message.
     */
    private static void runInstallPlayableSubpackage(Context context, PlayableSubpackageInfo downloadInfo, DownloadResultHandler resultHandler) {
        Context runContext = context;
        PlayableSubpackageInfo runDownloadInfo = downloadInfo;
        DownloadResultHandler runResultHandler = resultHandler;
        int errorCode = -1;
        String errorMsg = null;
        PlayableService playableService = new PlayableService();
        try {
            if (playableService.installByTempRpk(runContext, runDownloadInfo, runResultHandler)) {
                QGLog.i("QGPlayableLiteSDK", "install using rpk in template dir");
                return;
            }
            boolean isInstalled = playableService.checkAlreadyInstalled(runContext, runDownloadInfo, runResultHandler);
            if (isInstalled) {
                QGLog.i("QGPlayableLiteSDK", "playable subpackage is already installed");
                return;
            }
            playableService.installByDownload(runContext, runDownloadInfo, runResultHandler);
            return;
        } catch (DownloadException e) {
            QGLog.e("QGPlayableLiteSDK", "get DownloadException: " + e.getMessage());
            errorCode = e.getCode();
            errorMsg = e.getMessage();
        } catch (Exception e) {
            QGLog.e("QGPlayableLiteSDK", "get unknown exception: " + e.getMessage());
            errorMsg = e.getMessage();
        }
        runResultHandler.onDownloadFailed(errorCode, errorMsg);
    }

    /**
     * A null context or null info is only logged at debug level, and nothing is called back.
     * Otherwise the handler wraps the info's BasePlayableInfo. A null downloadInfo means
     * buildDownloadInfo has already reported the failure, so preload is skipped.
     */
    public static void preloadPlayableAsync(Context context, LitePlayableInfo playableInfo, LitePreloadPlayableCallback preloadCallback) {
        Context preloadContext = context;
        LitePlayableInfo playableInfo2 = playableInfo;
        LitePreloadPlayableCallback callback = preloadCallback;
        String errorMessage = null;
        if (preloadContext == null) {
            errorMessage = "context is null";
        } else {
            if (playableInfo2 == null) {
                errorMessage = "playableInfo is null";
            } else {
                PreloadResultHandlerImp resultHandler = new PreloadResultHandlerImp(preloadContext, callback,
                        playableInfo2.buildBasePlayableInfo());

                PlayableSubpackageInfo downloadInfo = buildDownloadInfo(playableInfo2, resultHandler);
                PlayableService playableService = new PlayableService();
                if (downloadInfo != null) {
                    playableService.preload(preloadContext, downloadInfo, resultHandler);
                }
                return;
            }
        }

        QGLog.d("QGPlayableLiteSDK", errorMessage);
    }
}
