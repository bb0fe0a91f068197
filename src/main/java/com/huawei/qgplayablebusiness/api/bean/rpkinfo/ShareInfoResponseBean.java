/*
 * Mutable holder of a game's rpk info and its subpackages, filled through setters. Ints read 0 and
 * strings null until set. Only the subpackage list starts non-null. toString prints a short
 * summary for logs.
 */
package com.huawei.qgplayablebusiness.api.bean.rpkinfo;

import java.util.ArrayList;
import java.util.List;

/** A game's rpk info as the store returns it for rpk.appInfo, with its playable subpackages. */
public class ShareInfoResponseBean {
    /**
     * Public and final, with no setter: callers add to this list in place, and it is never null.
     * It starts empty.
     */
    public final List<SubpackageInfo> subpackageInfoList = new ArrayList<>();
    /**
     * Reads 0 until set.
     */
    private int state;
    private String appId;
    private String pkgName;
    /**
     * Kept as text, so comparing two versions needs parsing first; as strings, "10" sorts before
     * "9".
     */
    private String versionCode;
    private String versionName;
    private String appName;
    private String sha256;
    private String tagName;
    private String ensize;
    private String url;
    private String icon;
    private String appIntro;
    private String developer;
    /**
     * Null until set, unlike subpackageInfoList. Callers must check before iterating.
     */
    private List<String> screenShots;
    private String oneSentence;
    private int rpkType;
    private String snapShot;
    private String streamInfo;
    /**
     * The accessors keep the m of these field names (getmDetailType, setmShowDetailUrl), so
     * renaming a field or its accessor changes the property name derived from the accessors.
     */
    private int mDetailType;
    private String mShowDetailUrl;
    private int mExemptionType;
    private int nonAdaptType;
    private String nonAdaptIcon;
    private String nonAdaptDesc;
    /**
     * An int, not a boolean, read as 0 until set.
     */
    private int isGame;
    private String leagueAppId;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getSha256() {
        return sha256;
    }

    public void setSha256(String sha256) {
        this.sha256 = sha256;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getEnsize() {
        return ensize;
    }

    public void setEnsize(String ensize) {
        this.ensize = ensize;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAppIntro() {
        return appIntro;
    }

    public void setAppIntro(String appIntro) {
        this.appIntro = appIntro;
    }

    public String getDeveloper() {
        return developer;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public List<String> getScreenShots() {
        return screenShots;
    }

    /**
     * The setter stores the caller's list itself, not a copy, so later changes to that list show
     * here.
     */
    public void setScreenShots(List<String> screenShots) {
        this.screenShots = screenShots;
    }

    public String getOneSentence() {
        return oneSentence;
    }

    public void setOneSentence(String oneSentence) {
        this.oneSentence = oneSentence;
    }

    public int getRpkType() {
        return rpkType;
    }

    public void setRpkType(int rpkType) {
        this.rpkType = rpkType;
    }

    public String getSnapShot() {
        return snapShot;
    }

    public void setSnapShot(String snapShot) {
        this.snapShot = snapShot;
    }

    public String getStreamInfo() {
        return streamInfo;
    }

    public void setStreamInfo(String streamInfo) {
        this.streamInfo = streamInfo;
    }

    public int getmDetailType() {
        return mDetailType;
    }

    public void setmDetailType(int mDetailType) {
        this.mDetailType = mDetailType;
    }

    public String getmShowDetailUrl() {
        return mShowDetailUrl;
    }

    public void setmShowDetailUrl(String mShowDetailUrl) {
        this.mShowDetailUrl = mShowDetailUrl;
    }

    public int getmExemptionType() {
        return mExemptionType;
    }

    public void setmExemptionType(int mExemptionType) {
        this.mExemptionType = mExemptionType;
    }

    public int getNonAdaptType() {
        return nonAdaptType;
    }

    public void setNonAdaptType(int nonAdaptType) {
        this.nonAdaptType = nonAdaptType;
    }

    public String getNonAdaptIcon() {
        return nonAdaptIcon;
    }

    public void setNonAdaptIcon(String nonAdaptIcon) {
        this.nonAdaptIcon = nonAdaptIcon;
    }

    public String getNonAdaptDesc() {
        return nonAdaptDesc;
    }

    public void setNonAdaptDesc(String nonAdaptDesc) {
        this.nonAdaptDesc = nonAdaptDesc;
    }

    public int getIsGame() {
        return isGame;
    }

    public void setIsGame(int isGame) {
        this.isGame = isGame;
    }

    public String getLeagueAppId() {
        return leagueAppId;
    }

    public void setLeagueAppId(String leagueAppId) {
        this.leagueAppId = leagueAppId;
    }

    /**
     * Prints only the package, version code, rpk type and subpackages. Other fields, such as url
     * and sha256, stay out of log lines.
     */
    @Override
    public String toString() {
        return "ShareInfoResponseBean{pkgName=" + pkgName + ", versionCode=" + versionCode + ", rpkType=" + rpkType
                + ", subpackages=" + subpackageInfoList + '}';
    }
}
