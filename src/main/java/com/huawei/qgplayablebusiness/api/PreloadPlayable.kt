/*
 * Downloads a preload rpk into the regular resource directory and verifies its size and hash,
 * while blocking concurrent duplicate requests for the same subpackage. A shared
 * CopyOnWriteArraySet of keys built from the package and subpackage names marks downloads in
 * flight. A key is added before work starts and removed in finally. A second call for the same
 * pair therefore returns null instead of downloading in parallel.
 */
package com.huawei.qgplayablebusiness.api

import android.content.Context

import com.huawei.qgbase.download.bean.DownloadException
import com.huawei.qgbase.download.bean.PlayableSubpackageInfo
import com.huawei.qgbase.download.service.DownloadPlayableService
import com.huawei.qgbase.log.QGLog
import com.huawei.qgbase.util.AppFileUtils
import com.huawei.qgbase.util.FileUtils

import java.io.File
import java.util.concurrent.CopyOnWriteArraySet

class PreloadPlayable {
    private val TAG: String = "PreloadPlayable"

    // 保存预加载包下载中的Task，防止重复下载
    var downloadingTasks: CopyOnWriteArraySet<String> = CopyOnWriteArraySet()

    /**
     * 生成下载任务的唯一标识
     *
     * @param packageName 包名
     * @param subPackageName 分包名
     */
    private fun getUniqueTaskName(packageName: String, subPackageName: String): String {
        return packageName + "_" + subPackageName
    }

    /**
     * 下载预加载的远程业务模块，同一任务正在下载时返回null
     *
     * @param preloadInfo 远程业务模块信息
     */
    fun downloadRpk(context: Context, preloadInfo: PlayableSubpackageInfo): File? {
        var subPackageName = preloadInfo.subpackageName
        var packageName = preloadInfo.packageName
        val uniqueTaskName = getUniqueTaskName(packageName, subPackageName)
        // add is atomic on this set, so when two threads race with the same key only one gets
        // true. For package "p" and subpackage "s" the key is "p_s".
        if (!downloadingTasks.add(uniqueTaskName)) {
            QGLog.w(TAG,"cannot start preload for repeat request.")
            return null
        }
        var downloadFile: File?
        try {
            // The key, added by the check above, is removed in finally even when the download or a
            // check throws, letting a later retry start.

            val appResTmp = AppFileUtils.getAppResDir(context, preloadInfo.packageName, true)
            // 动态模块临时rpk包名
            preloadInfo.rpkName = preloadInfo.calcTempRpkName()
            val downloadService = DownloadPlayableService()
            // 下载远程业务模块rpk文件
            downloadFile = downloadService.downloadRpk(
                preloadInfo.url,
                preloadInfo,
                appResTmp!!.canonicalPath!!,
                null
            )
            // 检验下载后的文件是否完整，策略是大小比对 Hash校验
            if (!FileUtils.checkRpkSize(downloadFile, preloadInfo.size)) {
                FileUtils.deleteFile(downloadFile)
                throw DownloadException(
                    12, "download rpk size is not match size from DownloadInfo"
                )
            }
            // 下载文件的hash值与下载信息中的hash值不一致时，删除文件并抛出异常
            if (!FileUtils.checkRpkHash(downloadFile, preloadInfo.hash)) {
                FileUtils.deleteFile(downloadFile)
                throw DownloadException(
                    13, "download rpk hash is not match hash from DownloadInfo"
                )
            }
        } finally {
            downloadingTasks.remove(uniqueTaskName)
        }
        return downloadFile
    }

}
