/* Stand-in for HMS GRS (global route service) GrsBaseInfo (not served by a registry): the called setters. */
package com.huawei.hms.framework.network.grs;

public class GrsBaseInfo {
    private String appName;
    private String serCountry;
    private String countrySource;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setSerCountry(String serCountry) {
        this.serCountry = serCountry;
    }

    public void setCountrySource(String countrySource) {
        this.countrySource = countrySource;
    }

    public String getSerCountry() {
        return serCountry;
    }
}
