/*
 * Wraps the subpackage DAO to record, remove and look up which version of a package's subpackage
 * is installed and where. Each call fetches the DAO from the shared database singleton. When the
 * DAO is null, add returns false, delete does nothing and query returns null.
 */
package com.huawei.qgplayablebusiness.api.storage

import android.content.Context

import com.huawei.qgbase.log.QGLog

class PlayableSubpackageRepository {
    private val TAG: String = "PlayableSubpackageRepository"

    fun addPlayableSubpackageEntry(
        context: Context,
        packageName: String,
        subpackageName: String,
        versionCode: String,
        installPath: String
    ): Boolean {
        val playableSubpackageDao: PlayableSubpackageDao =
            LiteSdkRoomDatabase.getInstance(context).getPlayableSubpackageDao() ?: return false
        // This works as an upsert. An existing row for the package and subpackage pair is reused
        // so that only versionCode and installPath change; otherwise a new entry is keyed by the
        // two names.
        var subpackageEntry =
            playableSubpackageDao.getPlayableSubpackage(packageName, subpackageName)
        if (subpackageEntry == null) {
            subpackageEntry = PlayableSubpackageEntry()
            subpackageEntry.setPackageName(packageName)
            subpackageEntry.setSubpackageName(subpackageName)
        }
        subpackageEntry.setVersionCode(versionCode)
        subpackageEntry.setInstallPath(installPath)
        val ret = playableSubpackageDao.addPlayableSubpackage(subpackageEntry)
        QGLog.i(TAG, "addPlayableSubpackage ret: " + ret)
        // Success is judged only by addPlayableSubpackage returning a value above zero. Zero or a
        // negative value is logged as a failure and returns false.
        if (ret > 0) {
            QGLog.i(
                TAG,
                "add PlayableSubpackageEntry success. packageName: " + packageName +
                    ", subpackageName: " + subpackageName + ", versionCode: " + versionCode
            )
            return true
        }
        QGLog.e(
            TAG,
            "add PlayableSubpackageEntry failed. packageName: " + packageName +
                ", subpackageName: " + subpackageName + ", versionCode: " + versionCode
        )
        return false
    }

    fun delPlayableSubpackageEntry(context: Context, packageName: String, subpackageName: String) {
        val playableSubpackageDao = LiteSdkRoomDatabase.getInstance(context)
            .getPlayableSubpackageDao() ?: return

        playableSubpackageDao.delPlayableSubpackage(packageName, subpackageName)
    }

    fun queryPlayableSubpackageEntry(
        context: Context,
        packageName: String,
        subpackageName: String
    ): PlayableSubpackageEntry? {
        val playableSubpackageDao: PlayableSubpackageDao =
            LiteSdkRoomDatabase.getInstance(context).getPlayableSubpackageDao() ?: return null
        // Null here means either that no DAO was available or that no row is stored for the pair.
        return playableSubpackageDao.getPlayableSubpackage(packageName, subpackageName)
    }
}
