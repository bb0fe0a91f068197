package com.huawei.qgplayablebusiness.api.grs;

/** Where the playable servers' addresses come from: the GRS app name, the bundled route file, the URL suffix of the game service, and whether the bundled file wins over GRS. */
public class PlayableGrsConfig {
    private String appName;
    private String jsonFileName;
    private String urlSuffix;
    private boolean preferLocalGrsConfig;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getJsonFileName() {
        return jsonFileName;
    }

    public void setJsonFileName(String jsonFileName) {
        this.jsonFileName = jsonFileName;
    }

    public String getUrlSuffix() {
        return urlSuffix;
    }

    public void setUrlSuffix(String urlSuffix) {
        this.urlSuffix = urlSuffix;
    }

    public boolean isPreferLocalGrsConfig() {
        return preferLocalGrsConfig;
    }

    public void setPreferLocalGrsConfig(boolean preferLocalGrsConfig) {
        this.preferLocalGrsConfig = preferLocalGrsConfig;
    }
}
