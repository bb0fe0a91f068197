/*
 * Room row for one installed playable subpackage. Its composite key (packageName, subpackageName)
 * is the pair PlayableSubpackageDao looks up and deletes by. Its REPLACE insert overwrites the
 * earlier row for the same pair.
 */
package com.huawei.qgplayablebusiness.api.storage;

import androidx.annotation.NonNull;
import androidx.room.Entity;

/** One installed playable subpackage: its game, version and install folder. */
@Entity(tableName = "playable_subpackage", primaryKeys = {"packageName", "subpackageName"})
public class PlayableSubpackageEntry {
    // The "" defaults keep both key columns non-null even when a setter is never called.
    @NonNull
    private String packageName = "";
    @NonNull
    private String subpackageName = "";
    // Kept as text, null until set.
    private String versionCode;
    // Null until set, so readers of the row must check it.
    private String installPath;

    @NonNull
    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(@NonNull String packageName) {
        this.packageName = packageName;
    }

    @NonNull
    public String getSubpackageName() {
        return subpackageName;
    }

    public void setSubpackageName(@NonNull String subpackageName) {
        this.subpackageName = subpackageName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getInstallPath() {
        return installPath;
    }

    public void setInstallPath(String installPath) {
        this.installPath = installPath;
    }
}
