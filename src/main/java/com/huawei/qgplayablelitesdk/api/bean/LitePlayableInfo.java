/*
 * Mutable request a host fills to name a game, its independent playable subpackage, gep info and
 * an optional display config. buildBasePlayableInfo turns it into the business layer's
 * BasePlayableInfo.
 */
package com.huawei.qgplayablelitesdk.api.bean;

import com.huawei.qgplayablebusiness.api.bean.BasePlayableConfig;
import com.huawei.qgplayablebusiness.api.bean.BasePlayableInfo;

/** The playable a host asks the lite SDK for: the game and its independent playable subpackage. */
public class LitePlayableInfo {
    private String gamePackageName;
    private String independentSubpackageName;
    private String gepInfo;
    /**
     * May stay null. buildBasePlayableInfo then supplies a default.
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

    public BasePlayableConfig getPlayableConfig() {
        return playableConfig;
    }

    public void setPlayableConfig(BasePlayableConfig playableConfig) {
        this.playableConfig = playableConfig;
    }

    /** The same playable in the business layer's form; a missing config becomes the default one. */
    public BasePlayableInfo buildBasePlayableInfo() {
        // Builds a new object on each call. Referrer and fullPackageDeepLink stay null.
        BasePlayableInfo info = new BasePlayableInfo();
        info.setGamePackageName(gamePackageName);
        info.setIndependentSubpackageName(independentSubpackageName);
        info.setGepInfo(gepInfo);
        // The default config has pageType 0 and endPageBtn 0. Per BasePlayableConfig, that is a
        // non-immersive launch page and an end page with only the play button. A non-null config
        // is shared, not copied, so changes through either object show in both.
        info.setPlayableConfig(playableConfig == null ? new BasePlayableConfig() : playableConfig);
        return info;
    }
}
