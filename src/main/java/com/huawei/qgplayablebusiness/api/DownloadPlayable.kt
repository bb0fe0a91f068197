/*
 * Downloads a playable subpackage rpk, verifies it, and clears out older temp copies of the same
 * subpackage. download first requires package and subpackage names, then picks a temporary or
 * regular resource directory, sets the temp rpk name on the info object, and hands the transfer to
 * DownloadPlayableService. The returned file is checked by size and then by hash. A mismatch
 * deletes it and throws a DownloadException, so callers only get a file that passed both checks.
 * Sibling files of the same subpackage are removed only after both checks pass.
 */
package com.huawei.qgplayablebusiness.api

import android.content.Context
import android.text.TextUtils

import com.huawei.qgbase.download.bean.DownloadException
import com.huawei.qgbase.download.bean.PlayableSubpackageInfo
import com.huawei.qgbase.download.service.DownloadPlayableService
import com.huawei.qgbase.download.service.DownloadResultHandler
import com.huawei.qgbase.log.QGLog
import com.huawei.qgbase.util.AppFileUtils
import com.huawei.qgbase.util.FileUtils

import java.io.File

import jsonpath.filter.JsonUtils

class DownloadPlayable {
    private val TAG = "DownloadPlayable"

    /**
     * 下载远程业务模块
     *
     * @param context 上下文
     * @param subpackageInfo 远程业务模块信息
     * @param handler 下载结果回调处理类
     * @param lowerVersionCode 为true时下载到临时资源目录
     * @return 下载得到的rpk文件
     * @throws DownloadException 下载远程模块异常
     */
    fun download(
        context: Context,
        subpackageInfo: PlayableSubpackageInfo,
        handler: DownloadResultHandler?,
        lowerVersionCode: Boolean?
    ): File? {
        var downloadFile: File? = null
        QGLog.i(
            TAG,
            "download start, subpackageInfo: " + JsonUtils.toJson(subpackageInfo)
        )
        if (!checkParams(subpackageInfo)) {
            return downloadFile
        }

        val appResTmp: File
        // A null lowerVersionCode is handled the same as false, so only an explicit true selects
        // the temporary resource directory.
        if (lowerVersionCode != null && lowerVersionCode) {
            appResTmp = AppFileUtils.getAppResTmpDir(context, subpackageInfo.packageName, true, true)
        } else {
            appResTmp = AppFileUtils.getAppResDir(context, subpackageInfo.packageName, true)
        }
        // 动态模块临时rpk包名
        subpackageInfo.rpkName = subpackageInfo.calcTempRpkName()
        val downloadService = DownloadPlayableService()
        // 下载远程业务模块rpk文件
        downloadFile = downloadService.downloadRpk(
            subpackageInfo.url,
            subpackageInfo,
            appResTmp.canonicalPath,
            handler,
        )
        // 检验下载后的文件是否完整，策略是大小比对 Hash校验
        if (!FileUtils.checkRpkSize(downloadFile, subpackageInfo.size)) {
            // Deleting before throwing leaves no unverified file in the directory. The size check
            // runs first and fails with code 12, and the hash check fails with code 13.
            FileUtils.deleteFile(downloadFile)
            throw DownloadException(
                12, "download rpk size is not match size from DownloadInfo"
            )
        }
        // 下载文件的hash值与下载信息中的hash值不一致时，删除文件并抛出异常
        if (!FileUtils.checkRpkHash(downloadFile, subpackageInfo.hash)) {
            FileUtils.deleteFile(downloadFile)
            throw DownloadException(
                13, "download rpk hash is not match hash from DownloadInfo"
            )
        }

        // 下载结束之后删除旧版本文件
        val files = appResTmp.listFiles()
        // Cleanup runs only once both checks have passed. Each plain file whose name starts with
        // subpackageName plus "_temp.rpk" is deleted unless its name equals the new file's. For
        // subpackageName "a", "a_temp.rpk_old" is removed while the file just downloaded is kept.
        // Directories are skipped, and a failed delete is only logged.
        if (downloadFile != null && files != null && files.isNotEmpty()) {
            for (f in files) {
                if (!f.isDirectory) {
                    if (f.name.startsWith(
                            subpackageInfo.subpackageName + "_temp.rpk"
                        ) && !f.name.equals(downloadFile.name)
                    ) {
                        val deleteResult = f.delete()
                        QGLog.i(
                            TAG,
                            "delete previous version file " + f.name + ' ' + deleteResult
                        )
                    }
                }
            }
        }
        QGLog.i(TAG, "download rpk finish")
        return downloadFile
    }

    /**
     * 入参校验
     *
     * @param downloadInfo 下载信息
     */
    private fun checkDownloadInfo(downloadInfo: PlayableSubpackageInfo): Boolean {
        // Missing names surface as a DownloadException rather than a false return. packageName is
        // checked first and fails with code 4, then subpackageName fails with code 5.
        if (TextUtils.isEmpty(downloadInfo.packageName)) {
            QGLog.w(TAG, "packageName is empty in downloadInfo")
            throw DownloadException(4, "packageName is empty")
        }
        if (TextUtils.isEmpty(downloadInfo.subpackageName)) {
            QGLog.w(TAG, "subpackageName is empty in downloadInfo")
            throw DownloadException(5, "subpackageName is empty")
        }
        return true
    }

    /**
     * 入参校验
     *
     * @param downloadInfo 下载信息
     */
    private fun checkParams(downloadInfo: PlayableSubpackageInfo): Boolean {
        return checkDownloadInfo(downloadInfo)
    }
}
