/*
 * Immutable triple of a subpackage's name, app path and resource, fixed at construction with no
 * setters.
 */
package com.huawei.qgplayablebusiness.api.bean;

/** An independent playable subpackage listed in an installed game's manifest.json. */
public class SubpackageInfo {
    private final String name;
    private final String appPath;
    private final String resource;

    public SubpackageInfo(String name, String appPath, String resource) {
        this.name = name;
        this.appPath = appPath;
        this.resource = resource;
    }

    public String getName() {
        return name;
    }

    public String getAppPath() {
        return appPath;
    }

    public String getResource() {
        return resource;
    }
}
