/*
 * Reads an app's manifest.json to list its independent playable subpackages, and installs such a
 * subpackage from a leftover temp rpk, from an existing install, or by downloading it. A download
 * starts with a ShareInfoHttpRequest whose success callback moves to the IO executor. There
 * parseShareInfoResponseBean copies versionCode, url, hash and size into the caller's
 * PlayableSubpackageInfo, the rpk is downloaded, installRpk unzips it and locates index.html, and
 * updateSubpackageInfo2Db records the result keyed by packageName and subpackageName. After a
 * successful install from a temp file or an existing install, achieveSubpackageLatestVersion
 * checks the server in the background and may fetch a newer rpk. That later check mutates the same
 * info object again. Results reach DownloadResultHandler or PreloadResultHandler as literal
 * integer codes, with 0 meaning success.
 */
package com.huawei.qgplayablebusiness.api

import android.content.Context
import android.text.TextUtils
import com.huawei.qgbase.download.bean.DownloadException
import com.huawei.qgbase.download.bean.PlayableSubpackageInfo
import com.huawei.qgbase.download.service.DownloadResultHandler
import com.huawei.qgbase.download.service.PreloadResultHandler
import com.huawei.qgbase.http.BaseHttpRequest
import com.huawei.qgbase.log.QGLog
import com.huawei.qgbase.util.AppFileUtils
import com.huawei.qgbase.util.FileUtils
import com.huawei.qgbase.util.UnzipUtils
import com.huawei.qgplayablebusiness.api.bean.SubpackageInfo
import com.huawei.qgplayablebusiness.api.bean.SubpackageParseException
import com.huawei.qgplayablebusiness.api.bean.rpkinfo.ShareInfoResponseBean
import com.huawei.qgplayablebusiness.api.executor.LiteSdkExecutor
import com.huawei.qgplayablebusiness.api.request.ShareInfoHttpRequest
import com.huawei.qgplayablebusiness.api.storage.PlayableSubpackageRepository
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

private const val TAG = "PlayableService"
/**
 * Allowed second dot-separated segment of an independent subpackage name. For example "game.wm"
 * passes, while "game.xx" makes parseSubpackageInfo throw.
 */
internal val INDEPENDENT_SUB_SUFFIX_LIST: List<String> = listOf("wm", "rt")
/**
 * Allowed values of meta.playableOrientation. The key itself is optional, so a subpackage without
 * it also passes.
 */
internal val INDEPENDENT_SUB_PLAYABLE_ORIENTATION_LIST: List<String> = listOf("portrait", "landscape")

/**
 * Holds no fields. Each call creates its own ShareInfoHttpRequest, repository and downloader
 * instances, so calls do not depend on which PlayableService instance is used.
 */
class PlayableService {

    /**
     * 获取某个RPK的可试玩分包列表
     *
     * @param appPath app安装目录
     * @return 可试玩分包信息列表
     */
    fun getPlayablePackages(appPath: String?): List<SubpackageInfo> {
        // A null or empty path throws rather than returning an empty list. A whitespace-only path
        // passes this check and fails later at the file test.
        if (appPath == null || appPath == "") {
            QGLog.i(TAG, "appPath is blank")
            throw SubpackageParseException("appPath is blank")
        }
        // The manifest must be a regular file directly inside appPath. The path is built by plain
        // string concatenation.
        val manifestPath = appPath + File.separator + "manifest.json"
        val manifestFile = File(manifestPath)
        if (!manifestFile.exists() || manifestFile.isDirectory) {
            throw SubpackageParseException("manifest.json is not exist or is a directory")
        }
        return getSubpackageInfoList(appPath, manifestFile)
    }

    /**
     * 下载并安装可试玩分包rpk
     *
     * @param context 应用上下文
     * @param subpackageInfo 分包信息
     * @param handler DownloadResultHandler
     */
    fun installByDownload(context: Context, subpackageInfo: PlayableSubpackageInfo,
                          handler: DownloadResultHandler) {
        // Only onSuccess moves to the IO executor, because the install step blocks on download and
        // unzip. Both failure callbacks report to the handler directly on the thread that
        // delivered them: code 8 for onFail and code 2 for onHttpError.
        val shareInfoHttpRequest = ShareInfoHttpRequest(context)
        shareInfoHttpRequest.request(subpackageInfo.packageName, object : BaseHttpRequest.CallBack<ShareInfoResponseBean> {
            override fun onSuccess(responseBean: ShareInfoResponseBean?) {
                LiteSdkExecutor.getIOExecutors().execute { onRequestSuccessForInstall(context, subpackageInfo, handler, responseBean) }
            }

            override fun onFail(errorCode: Int, reason: String) {
                val errMsg = "request game info failed: $reason"
                QGLog.w(TAG, errMsg)
                handler.onDownloadFailed(8, errMsg)
            }

            override fun onHttpError(exceptionCode: Int, e: Throwable?) {
                val errMsg = "request game info onHttpError: " + (e?.message ?: "")
                QGLog.w(TAG, errMsg)
                handler.onDownloadFailed(2, errMsg)
            }
        })
    }

    /**
     * 使用临时目录中的可试玩分包rpk进行安装
     *
     * @param context 应用上下文
     * @param subpackageInfo 分包信息
     * @param handler DownloadResultHandler
     * @return 是否安装成功
     */
    fun installByTempRpk(context: Context, subpackageInfo: PlayableSubpackageInfo,
                         handler: DownloadResultHandler): Boolean {
        // A missing temp directory returns false without touching the handler, so the caller can
        // fall back to another install path.
        val tmpRpkDir = AppFileUtils.getAppResTmpDir(context, subpackageInfo.packageName, false, true)
        if(!tmpRpkDir.exists()){
            return false
        }
        val files = tmpRpkDir.listFiles() ?: return false
        for (file in files) {
            // The prefix match also accepts names that carry a version suffix. For subpackageName
            // "game.wm", the file "game.wm_temp.rpk.12" splits on dots into [game, wm_temp, rpk,
            // 12], and "12" becomes the versionCode.
            if (file.name.startsWith(subpackageInfo.subpackageName + "_temp.rpk")) {
                // 文件名最后一段为版本号
                val lastFilePart = file.name.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                // Fewer than three dot segments means the name has no version part. For example
                // "sub_temp.rpk" gives [sub_temp, rpk], so the file is skipped.
                if (lastFilePart.size < 3) {
                    continue
                }
                subpackageInfo.versionCode = lastFilePart[lastFilePart.size - 1]
                QGLog.i(TAG, "playable subpackage rpk file is exist, versionCode: "+subpackageInfo.versionCode)
                // installRpk first wipes the package's resource directory, so any earlier unpacked
                // content there is gone even if this install fails.
                val indexPath = installRpk(context, subpackageInfo, file)
                // The temp file is deleted whatever the install result, so a failed file is not
                // retried on the next call.
                file.delete()
                if (indexPath == null) {
                    QGLog.w(TAG, "install rpk failed")
                    // One failed install stops the scan of any remaining temp files, and the
                    // method returns false without calling the handler.
                    break
                } else {
                    subpackageInfo.installPath = indexPath
                    // The recorded version is the one taken from the temp file name, not one
                    // confirmed by the server.
                    updateSubpackageInfo2Db(context, subpackageInfo)
                    // 当使用tempRpk安装并打开游戏后，去调用achieveSubpackageLatestVersion将最新版本的rpk下载到tmpDir。
                    achieveSubpackageLatestVersion(context, subpackageInfo)
                    QGLog.i(TAG, "Install playable subpackage success using temp rpk file")
                    handler.onDownloadSuccess(0, indexPath)
                    return true
                }
            }
        }
        return false
    }

    /**
     * 预加载可试玩分包：已安装时直接回调安装目录，否则下载并安装
     *
     * @param context 应用上下文
     * @param subpackageInfo 分包信息，此函数会填充分包信息的versionCode字段
     * @param handler PreloadResultHandler
     */
    fun preload(context: Context, subpackageInfo: PlayableSubpackageInfo, handler: PreloadResultHandler) {
        // The whole preload runs on the IO executor, so every PreloadResultHandler callback
        // arrives on a background thread, never on the caller's thread.
        LiteSdkExecutor.getIOExecutors().execute {
            // checkIfInstalled also removes stale repository entries and broken install files, so
            // a failed check leaves the state clean for preloadByDownload.
            val installPath = checkIfInstalled(context, subpackageInfo)
            if (installPath != null) {
                QGLog.i(TAG, "subpackage ${subpackageInfo.packageName}_${subpackageInfo.subpackageName} is already exist.")
                // achieveSubpackageLatestVersion
                achieveSubpackageLatestVersion(context, subpackageInfo)
                handler.onPreloadSuccess(0, installPath)
            } else {
                QGLog.i(TAG, "subpackage ${subpackageInfo.packageName}_${subpackageInfo.subpackageName} is not installed when preload.")
                preloadByDownload(context, subpackageInfo, handler)
            }
        }
    }

    // This is fire-and-forget: failures are only logged and nothing reaches the caller. The
    // request is issued from an executor task, and its success hops to a further executor task.
    private fun achieveSubpackageLatestVersion(context: Context, info: PlayableSubpackageInfo) {
        LiteSdkExecutor.getIOExecutors().execute {
            val shareInfoHttpRequest = ShareInfoHttpRequest(context)
            shareInfoHttpRequest.request(info.packageName, object : BaseHttpRequest.CallBack<ShareInfoResponseBean> {
                override fun onSuccess(responseBean: ShareInfoResponseBean?) {
                    LiteSdkExecutor.getIOExecutors().execute {
                        onRequestSuccessForUpgrade(context, info, responseBean)
                    }
                }

                override fun onFail(errorCode: Int, reason: String) {
                    QGLog.w(TAG, "request for game info onFail: $reason")
                }

                override fun onHttpError(exceptionCode: Int, e: Throwable?) {
                    QGLog.w(TAG, "request game info onHttpError: ${e?.message ?: ""}")
                }
            })
        }
    }

    // This runs after the caller has already received its success callback. It still writes
    // versionCode, url, hash, size and rpkName into that same info object.
    private fun onRequestSuccessForUpgrade(context: Context, info: PlayableSubpackageInfo,
                                           shareInfoResponseBean: ShareInfoResponseBean?) {
        QGLog.i(TAG, "For upgrade, ShareInfoResponseBean: $shareInfoResponseBean")
        try {
            // parse shareInfoResponseBean, and fill info
            parseShareInfoResponseBean(info, shareInfoResponseBean)
            // 重新设置rpkName
            info.rpkName = info.calcTempRpkName()
            // cmpVersion returns false only when the server version is not newer than the recorded
            // one, so an equal or older version stops here.
            if (!cmpVersion(context, info)) {
                QGLog.i(TAG, "${info.packageName}_${info.subpackageName} latest version ${info.versionCode} is already installed")
                return
            }
            QGLog.i(TAG, "${info.packageName}_${info.subpackageName} need upgrade version to ${info.versionCode}")
            // No handler is passed, so download progress and errors go only to the log. The
            // returned file is neither installed nor deleted here.
            val rpkFileNeedDelete = DownloadPlayable().download(context, info, null, true)
            if (rpkFileNeedDelete == null) {
                QGLog.w(TAG, "download playable subpackage to tmp dir failed.")
            }
        } catch (e: DownloadException) {
            QGLog.w(TAG, "catch DownloadException when downloadPlayablePackage to tmp dir, ex: ${e.message}")
        } catch (e: Exception) {
            // The broad catch keeps any failure in this background task from escaping into the
            // executor.
            QGLog.e(TAG, "catch exception: ${e.message}")
        }
    }

    // The repository result is only logged. A failed write does not stop the caller from reporting
    // success, so the next checkIfInstalled may find no entry.
    private fun updateSubpackageInfo2Db(context: Context, info: PlayableSubpackageInfo){
        val packageName = info.packageName
        val subpackageName = info.subpackageName
        val versionCode = info.versionCode
        val installPath = info.installPath
        QGLog.i(TAG,"updateSubpackageInfo2Db, packageName: $packageName, subpackageName: $subpackageName, " +
                "versionCode: $versionCode")
        val result = PlayableSubpackageRepository().addPlayableSubpackageEntry(context, packageName,
            subpackageName, versionCode, installPath)
        QGLog.i(TAG,"addPlayableSubpackage ret: $result")
    }

    // Returns a path only when the recorded path is a non-empty directory with index.html at its
    // top level. A missing path, a plain file, or a directory without index.html removes the entry
    // and any files. An empty or unlistable directory returns null but keeps the entry.
    private fun checkIfInstalled(context: Context, info: PlayableSubpackageInfo): String? {
        // check install status
        val installPath = getInstallPathFromDB(context, info) ?: return null
        val packageName = info.packageName
        val subpackageName = info.subpackageName
        val installFile = File(installPath)
        if (!installFile.exists()) {
            PlayableSubpackageRepository().delPlayableSubpackageEntry(context, packageName, subpackageName)
        } else if (!installFile.isDirectory) {
            installFile.delete()
            PlayableSubpackageRepository().delPlayableSubpackageEntry(context, packageName, subpackageName)
        } else {
            val installFiles = installFile.listFiles() ?: return null
            if (installFiles.isEmpty()) {
                return null
            }
            for (fileItem in installFiles) {
                if (fileItem.name == "index.html") {
                    return installFile.canonicalPath
                }
            }
            // 安装目录中不存在index.html时，校验失败，删除安装文件
            installFile.deleteRecursively()
            PlayableSubpackageRepository().delPlayableSubpackageEntry(context, packageName, subpackageName)
        }
        return null
    }

    // True means "download the server version". That happens when no entry exists, the stored
    // version is null, either version is not an integer, or the server version is larger. For
    // example, stored "5" with server "7" gives true, while server "5" gives false.
    private fun cmpVersion(context: Context, info: PlayableSubpackageInfo): Boolean {
        val packageName = info.packageName
        val subpackageName = info.subpackageName
        val versionCode = info.versionCode
        val result = PlayableSubpackageRepository().queryPlayableSubpackageEntry(context, packageName, subpackageName)
        if (result == null) {
            QGLog.i(TAG, "query PlayableSubpackageEntry failed. no item exist for packageName: $packageName, subpackageName: $subpackageName")
            return true
        }

        if (result.versionCode != null) {
            try {
                val dbVersion = result.versionCode!!.toInt()
                val version = versionCode.toInt()
                if (version <= dbVersion) {
                    return false
                }
            } catch (e: NumberFormatException) {
                QGLog.e(TAG, "version code NumberFormatException. dbVersionCode: ${result.versionCode}, latestVersion: $versionCode")
            }
        }
        return true
    }

    /**
     * 安装可试玩分包rpk
     */
    private fun installRpk(context: Context, info: PlayableSubpackageInfo, rpkFile: File): String? {
        // Everything under the package's resource directory is removed before unzipping. A failed
        // unzip therefore leaves no previous install behind.
        val dstPath = AppFileUtils.getAppResDir(context, info.packageName, true)
        if (dstPath.exists()) {
            dstPath.deleteRecursively()
        }
        val unzipOutputDir = UnzipUtils.doUnzip(rpkFile, dstPath.canonicalPath)
        if (unzipOutputDir == null) {
            QGLog.w(TAG, "UnzipUtils.doUnzip rpkFile ${rpkFile.name} failed.")
            return null
        }
        // The path found for index.html is what callers store as installPath and pass to the
        // handler.
        val indexPath = FileUtils.searchFile(unzipOutputDir, "index.html")
        if (indexPath != null) {
            QGLog.i(TAG, "indexPath: $indexPath")
            return indexPath
        } else {
            QGLog.w(TAG, "can not find index.html in $unzipOutputDir")
            return null
        }
    }

    // Handler codes: 9 or 6 from a parse DownloadException, the exception's own code for download
    // errors, 10 when download returns null, 11 when index.html is missing, and 3 for IOException.
    // Other exception types are not caught here.
    private fun onRequestSuccessForInstall(context: Context, info: PlayableSubpackageInfo,
                                           handler: DownloadResultHandler, shareInfoResponseBean: ShareInfoResponseBean?) {
        QGLog.i(TAG, "For install, ShareInfoResponseBean: $shareInfoResponseBean")
        var rpkFileNeedDelete: File? = null
        try {
            // parse shareInfoResponseBean, and fill info
            parseShareInfoResponseBean(info, shareInfoResponseBean)
            // do download
            rpkFileNeedDelete = DownloadPlayable().download(context, info, handler, true)
            if (rpkFileNeedDelete == null) {
                QGLog.w(TAG, "DownloadPlayable().download get null")
                handler.onDownloadFailed(10,
                    "download subpackage rpk failed")
            } else {
                // do install
                val indexPath = installRpk(context, info, rpkFileNeedDelete)
                if (indexPath != null) {
                    info.installPath = indexPath
                    updateSubpackageInfo2Db(context, info)
                    handler.onDownloadSuccess(0, indexPath)
                } else {
                    QGLog.w(TAG, "install rpk failed")
                    handler.onDownloadFailed(11, "install rpk failed")
                }
            }
        } catch (e: DownloadException) {
            QGLog.w(TAG, "catch DownloadException when downloadPlayablePackage, ex: ${e.message}")
            handler.onDownloadFailed(e.code, e.message)
        } catch (e: IOException) {
            QGLog.w(TAG, "catch IOException")
            handler.onDownloadFailed(3, "catch IOException")
        } finally {
            // Once download has returned a file, it is deleted whether installation succeeded or
            // failed.
            if (rpkFileNeedDelete != null) {
                // delete rpk file
                UnzipUtils.deleteFile(rpkFileNeedDelete)
            }
        }
    }

    // Follows the same parse, download, install and record steps as onRequestSuccessForInstall,
    // with the same error codes. The difference is that it downloads through
    // PreloadPlayable().downloadRpk without a handler and reports to the PreloadResultHandler.
    private fun preloadInstallPlayable(context: Context, info: PlayableSubpackageInfo,
                                       handler: PreloadResultHandler, shareInfoResponseBean: ShareInfoResponseBean?) {
        var rpkFileNeedDelete: File? = null
        try {
            // parse shareInfoResponseBean, and fill info
            parseShareInfoResponseBean(info, shareInfoResponseBean)
            // do downloadRpk
            rpkFileNeedDelete = PreloadPlayable().downloadRpk(context, info)
            if (rpkFileNeedDelete == null) {
                QGLog.w(TAG, "preload install failed when download rpk")
                handler.onPreloadFailed(10,
                    "preload install failed when download rpk")
            } else {
                QGLog.i(TAG, "downloadRpk for preload success.")
                // do install
                val indexPath = installRpk(context, info, rpkFileNeedDelete)
                if (indexPath != null) {
                    info.installPath = indexPath
                    updateSubpackageInfo2Db(context, info)
                    handler.onPreloadSuccess(0, indexPath)
                } else {
                    QGLog.w(TAG, "install Rpk failed.")
                    handler.onPreloadFailed(11, "install Rpk failed")
                }
            }
        } catch (e: DownloadException) {
            QGLog.w(TAG, "catch DownloadException when downloadPlayablePackage, ex: ${e.message}")
            handler.onPreloadFailed(e.code, e.message)
        } catch (e: IOException) {
            QGLog.w(TAG, "catch IOException")
            handler.onPreloadFailed(3, "catch IOException")
        } finally {
            if (rpkFileNeedDelete != null) {
                // delete rpk file
                UnzipUtils.deleteFile(rpkFileNeedDelete)
            }
        }
    }

    // Called from inside preload's executor task. Failure callbacks report code 8 or 2 directly,
    // while success hops to another executor task for the blocking download.
    private fun preloadByDownload(context: Context, info: PlayableSubpackageInfo,
                                  handler: PreloadResultHandler) {
        val shareInfoHttpRequest = ShareInfoHttpRequest(context)
        shareInfoHttpRequest.request(info.packageName, object : BaseHttpRequest.CallBack<ShareInfoResponseBean> {
            override fun onSuccess(responseBean: ShareInfoResponseBean?) {
                LiteSdkExecutor.getIOExecutors().execute {
                    preloadInstallPlayable(context, info, handler, responseBean)
                }
            }

            override fun onFail(errorCode: Int, reason: String) {
                val errMsg = "request game info failed: $reason"
                QGLog.w(TAG, errMsg)
                handler.onPreloadFailed(8, errMsg)
            }

            override fun onHttpError(exceptionCode: Int, e: Throwable?) {
                val errMsg = "request game info onHttpError: ${e?.message ?: ""}"
                QGLog.w(TAG, errMsg)
                handler.onPreloadFailed(2, errMsg)
            }
        })
    }

    // Looser than checkIfInstalled: it needs only an existing, non-empty directory and does not
    // look for index.html. On success it calls the handler synchronously with the recorded path
    // and returns true.
    fun checkAlreadyInstalled(context: Context, subpackageInfo: PlayableSubpackageInfo,
                              handler: DownloadResultHandler): Boolean {
        val installPathFromDB: String = getInstallPathFromDB(context, subpackageInfo) ?: run {
            QGLog.i(TAG, "no matching item of install is found from DB")
            return false
        }
        val installDir = File(installPathFromDB)
        if (!installDir.exists()) {
            QGLog.i(TAG, "installDir is not exist")
            return false
        }
        QGLog.i(TAG, "installDir is exist")
        // A plain file at the recorded path is replaced by an empty directory, but the repository
        // entry is kept. A later call then returns false at the empty-directory check.
        if (!installDir.isDirectory) {
            QGLog.i(TAG, "installDir is not Directory")
            installDir.delete()
            installDir.mkdirs()
            return false
        }
        val installFiles = installDir.listFiles() ?: return false
        if (installFiles.isEmpty()) {
            return false
        }
        // achieveSubpackageLatestVersion
        achieveSubpackageLatestVersion(context, subpackageInfo)
        QGLog.i(TAG, "playable subpackage ${subpackageInfo.subpackageName} is already installed.")
        handler.onDownloadSuccess(0, installPathFromDB)
        return true
    }

    // Returns null when there is no entry, and also when the entry exists but its installPath is
    // null.
    private fun getInstallPathFromDB(context: Context, info: PlayableSubpackageInfo): String? {
        val packageName = info.packageName
        val subpackageName = info.subpackageName
        QGLog.i(TAG, "queryPlayableSubpackageEntry, packageName: $packageName, subpackageName: $subpackageName")
        val result = PlayableSubpackageRepository().queryPlayableSubpackageEntry(context, packageName, subpackageName) ?: return null
        return result.installPath
    }

    // Independent subpackages are returned, and non-independent ones are skipped silently. One
    // invalid independent entry aborts the whole parse with an exception. A missing or empty
    // subpackages array gives an empty list.
    private fun getSubpackageInfoList(appPath: String, manifestFile: File): List<SubpackageInfo> {
        val reader: BufferedReader
        try {
            reader = BufferedReader(FileReader(manifestFile))
        } catch (e: IOException) {
            throw SubpackageParseException("read manifest.json failed.")
        }
        try {
            val strBuilder = StringBuilder()
            while (true) {
                val line = reader.readLine() ?: break
                // Lines are joined without newlines, which does not change the meaning of valid
                // JSON.
                strBuilder.append(line)
            }
            val jsonObject = JSONObject(strBuilder.toString())
            if (!jsonObject.has("subpackages")) {
                QGLog.i(TAG, "no subpackages in manifest.json")
                return ArrayList(0)
            }
            val subpackageList = jsonObject.getJSONArray("subpackages")
            if (subpackageList.length() == 0) {
                QGLog.i(TAG, "subpackages in manifest.json is empty.")
                return ArrayList(0)
            }
            val subpackageInfoList = ArrayList<SubpackageInfo>()
            for (i in 0 until subpackageList.length()) {
                // The cast assumes every element is a JSON object. Any other element throws
                // ClassCastException, which none of the catches below handles.
                val subpackage = subpackageList.get(i) as JSONObject
                if (parseSubpackageInfo(subpackage)) {
                    val name = subpackage.getString("name")
                    val resource = subpackage.getString("resource")
                    subpackageInfoList.add(SubpackageInfo(name, appPath, resource))
                }
            }
            return subpackageInfoList
        } catch (e: IOException) {
            throw SubpackageParseException("read manifest.json failed.")
        } catch (e: JSONException) {
            throw SubpackageParseException("manifest.json not correct json format.")
        } finally {
            try {
                // The reader opened above is closed on every path, including the early empty-list
                // returns and thrown exceptions.
                reader.close()
            } catch (e: IOException) {
                QGLog.w(TAG, "close file failed.")
            }
        }
    }

    /**
     * @return Boolean  true表示这是一条独立分包的信息
     */
    @Throws(JSONException::class)
    private fun parseSubpackageInfo(subpackage: JSONObject): Boolean {
        // A non-boolean value for independent makes getBoolean throw JSONException, which the
        // caller turns into a format error.
        if (subpackage.has("independent") && subpackage.getBoolean("independent")) {
            if (!subpackage.has("name")) {
                throw SubpackageParseException("name is not exist")
            }
            // 分包名按'.'拆分后，第二段须为独立分包后缀
            val nameArray: Array<String> = subpackage.getString("name").split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // Only the second segment is checked. A name without a dot passes, and "game.rt.x"
            // passes because its second segment is "rt".
            if (nameArray.size > 1 && !INDEPENDENT_SUB_SUFFIX_LIST.contains(nameArray[1])) {
                throw SubpackageParseException("independent package name's suffix not in " +
                        INDEPENDENT_SUB_SUFFIX_LIST)
            }
            if (!subpackage.has("meta")) {
                throw SubpackageParseException("independent package meta is required for independent subpackage")
            }
            val meta = subpackage.getJSONObject("meta")
            if (!meta.has("type") || "playable" != meta.getString("type")) {
                throw SubpackageParseException(
                    "independent package meta.type is not exist or meta.type != \"playable\"")
            }
            if (meta.has("playableOrientation") && !INDEPENDENT_SUB_PLAYABLE_ORIENTATION_LIST.contains(meta.getString("playableOrientation"))) {
                throw SubpackageParseException("independent package meta.playableOrientation is not portrait or landscape")
            }
            if (!subpackage.has("resource")) {
                throw SubpackageParseException("independent package resource is not exist")
            }
            // A resource key that is present but empty is rejected, just as a missing one is.
            if (TextUtils.isEmpty(subpackage.getString("resource"))) {
                throw SubpackageParseException("resource is blank")
            }
            return true
        }
        return false
    }

    // Throws DownloadException code 9 for a null response, a null subpackage list or no matching
    // name, and code 6 when rpkType is not 1. versionCode is set before the search, so it changes
    // even when no subpackage matches.
    private fun parseShareInfoResponseBean(info: PlayableSubpackageInfo, shareInfoResponseBean: ShareInfoResponseBean?) {
        if (shareInfoResponseBean == null) {
            throw DownloadException(9,
                    "ShareInfoResponseBean is null")
        } else if (shareInfoResponseBean.rpkType != 1) {
            throw DownloadException(6, "this rpk is not game")
        }
        info.versionCode = shareInfoResponseBean.versionCode
        // find subpackage info from ShareInfoResponseBean
        val serverSubpackageList = shareInfoResponseBean.subpackageInfoList
        if (serverSubpackageList == null) {
            val errMsg = "cannot get subpackageList from ShareInfoResponseBean"
            QGLog.w(TAG, errMsg)
            throw DownloadException(9,
                "subpackage list is empty")
        } else {
            for (subpackageFromServer in serverSubpackageList) {
                if (subpackageFromServer?.name == null) {
                    continue
                }
                // Server names are made to end with ".wm" before comparing, which changes the
                // response objects themselves. For example, "game" becomes "game.wm" and then
                // equals a local subpackageName "game.wm". A local name ending in ".rt" never
                // matches.
                if (!subpackageFromServer.name!!.endsWith(".wm")) {
                    subpackageFromServer.name += ".wm"
                }
                if (info.subpackageName == subpackageFromServer.name) {
                    info.url = subpackageFromServer.url
                    info.hash = subpackageFromServer.hash
                    info.size = subpackageFromServer.size
                    // The first matching server entry wins, and only url, hash and size are copied
                    // from it.
                    return
                }
            }
        }
        val errMsg = "not find subpackage ${info.subpackageName} in subpackageList of ${info.packageName}"
        QGLog.w(TAG, errMsg)
        throw DownloadException(9, errMsg)
    }
}
