/*
 * Plain holder for one playable subpackage download, filled through setters and read through
 * getters. No field is checked or given a default, so unset strings stay null and size stays 0.
 * Only calcTempRpkName derives a value from the fields.
 */
package com.huawei.qgbase.download.bean;

/**
 * One playable subpackage of a game: what to download (url, size, hash), the version and where it
 * was installed.
 */
public class PlayableSubpackageInfo {
    private String packageName;
    private String subpackageName;
    private String callerProcess;
    private String rpkName;
    private String url;
    private String hash;
    private long size;
    /**
     * Kept as text, because it is only joined into file names here.
     */
    private String versionCode;
    private String installPath;

    /** The temporary rpk file name, e.g. "sub.wm_temp.rpk.12" for version 12. */
    public String calcTempRpkName() {
        // String concatenation writes a null part as "null", so an unset versionCode gives
        // "sub.wm_temp.rpk.null".
        return subpackageName + "_temp.rpk." + versionCode;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getSubpackageName() {
        return subpackageName;
    }

    public void setSubpackageName(String subpackageName) {
        this.subpackageName = subpackageName;
    }

    public String getCallerProcess() {
        return callerProcess;
    }

    public void setCallerProcess(String callerProcess) {
        this.callerProcess = callerProcess;
    }

    public String getRpkName() {
        return rpkName;
    }

    public void setRpkName(String rpkName) {
        this.rpkName = rpkName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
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
