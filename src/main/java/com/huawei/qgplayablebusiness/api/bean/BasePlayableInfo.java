/*
 * Mutable holder of a playable's game, subpackage and display settings.
 * LitePlayableInfo.buildBasePlayableInfo fills the package, subpackage, gep info and config, and
 * leaves referrer and fullPackageDeepLink null. PlayableReportHelper sends the package, subpackage
 * and referrer. PreloadResultHandlerImp logs the package name.
 */
package com.huawei.qgplayablebusiness.api.bean;

/** The game behind a playable, as a deeplink or the host app names it. */
public class BasePlayableInfo {
    private String gamePackageName;
    private String independentSubpackageName;
    private String gepInfo;
    /**
     * PlayableReportHelper sends this as "referrer", null when not set.
     */
    private String referrer;
    private String fullPackageDeepLink;
    /**
     * Null unless set. Objects from buildBasePlayableInfo always carry a config.
     */
    private BasePlayableConfig playableConfig;

    public String getGamePackageName() {
        return gamePackageName;
    }

    public void setGamePackageName(String gamePackageName) {
        this.gamePackageName = gamePackageName;
    }

    public String getIndependentSubpackageName() {
        return independentSubpackageName;
    }

    public void setIndependentSubpackageName(String independentSubpackageName) {
        this.independentSubpackageName = independentSubpackageName;
    }

    public String getGepInfo() {
        return gepInfo;
    }

    public void setGepInfo(String gepInfo) {
        this.gepInfo = gepInfo;
    }

    public String getReferrer() {
        return referrer;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public String getFullPackageDeepLink() {
        return fullPackageDeepLink;
    }

    public void setFullPackageDeepLink(String fullPackageDeepLink) {
        this.fullPackageDeepLink = fullPackageDeepLink;
    }

    public BasePlayableConfig getPlayableConfig() {
        return playableConfig;
    }

    public void setPlayableConfig(BasePlayableConfig playableConfig) {
        this.playableConfig = playableConfig;
    }
}
