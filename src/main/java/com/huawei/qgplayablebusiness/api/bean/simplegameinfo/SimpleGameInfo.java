/*
 * Mutable holder of a game's card. Its six string fields share their names with
 * ShortCutGameInfo's, and its player count is a long, the type PlayerCountFormatter.format takes.
 */
package com.huawei.qgplayablebusiness.api.bean.simplegameinfo;

/** A game's card as the game service returns it. */
public class SimpleGameInfo {
    private String appId;
    private String pkgName;
    private String name;
    private String icon;
    private String h5WapUrl;
    /**
     * ShortCutCreateTask parses ShortCutGameInfo's deeplink with Uri.parse, so the link needs to
     * be parseable.
     */
    private String deeplink;
    /**
     * Reads 0 until set. A long, so counts beyond the int range still format.
     */
    private long quickGamePlayerNum;
    /**
     * May be null when not set, so check it before calling getTagName.
     */
    private KindInfo kindInfo;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getH5WapUrl() {
        return h5WapUrl;
    }

    public void setH5WapUrl(String h5WapUrl) {
        this.h5WapUrl = h5WapUrl;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public long getQuickGamePlayerNum() {
        return quickGamePlayerNum;
    }

    public void setQuickGamePlayerNum(long quickGamePlayerNum) {
        this.quickGamePlayerNum = quickGamePlayerNum;
    }

    public KindInfo getKindInfo() {
        return kindInfo;
    }

    public void setKindInfo(KindInfo kindInfo) {
        this.kindInfo = kindInfo;
    }
}
