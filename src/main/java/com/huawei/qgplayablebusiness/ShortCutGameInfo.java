package com.huawei.qgplayablebusiness;

/** What a desktop shortcut to a game needs: its names, icon and the link it opens. */
public class ShortCutGameInfo {
    public String appId;
    public String pkgName;
    public String name;
    public String icon;
    public String h5WapUrl;
    public String deeplink;
}
