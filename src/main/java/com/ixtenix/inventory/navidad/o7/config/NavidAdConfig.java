/*
 * Serializable ad configuration that holds ad units, refresh and retry intervals in seconds, and
 * event tracking ids. builder() is the entry point and presets the defaults before any field is
 * set.
 */
package com.ixtenix.inventory.navidad.o7.config;

import androidx.annotation.Keep;

import model.AccessMarker;
import app.ads.model.AdRequestState;
import app.ads.model.NavidAdConfigBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class NavidAdConfig implements Serializable {
    public List<AdRequestState> adUnits;
    public Long refreshIntervalSeconds;
    public Long retryIntervalSeconds;
    public List<String> eventTrackingEids;

    // Lets the builder reach the private constructor
    public NavidAdConfig(List<AdRequestState> adUnits, Long refreshIntervalSeconds, Long retryIntervalSeconds, List<String> eventTrackingEids, AccessMarker marker) {
        this(adUnits, refreshIntervalSeconds, retryIntervalSeconds, eventTrackingEids);
    }

    public List<AdRequestState> getAdUnits() {
        return this.adUnits;
    }

    public List<String> getEventTrackingEids() {
        return this.eventTrackingEids;
    }

    /**
     * Converts seconds to milliseconds, so the default 3600 gives 3,600,000. Unboxing a null
     * refreshIntervalSeconds throws NullPointerException.
     */
    public Long getRefreshIntervalMilliseconds() {
        return refreshIntervalSeconds * 1000L;
    }

    public Long getRefreshIntervalSeconds() {
        return this.refreshIntervalSeconds;
    }

    /**
     * Does the same conversion for the retry interval, so the default 60 gives 60,000
     * milliseconds; a null value throws NullPointerException.
     */
    public Long getRetryIntervalMilliseconds() {
        return retryIntervalSeconds * 1000L;
    }

    public Long getRetryIntervalSeconds() {
        return this.retryIntervalSeconds;
    }

    private NavidAdConfig(List<AdRequestState> adUnits, Long refreshIntervalSeconds, Long retryIntervalSeconds, List<String> eventTrackingEids) {
        this.adUnits = adUnits;
        this.refreshIntervalSeconds = refreshIntervalSeconds;
        this.retryIntervalSeconds = retryIntervalSeconds;
        this.eventTrackingEids = eventTrackingEids;
    }

    public static NavidAdConfigBuilder builder() {
        NavidAdConfigBuilder builder = new NavidAdConfigBuilder();
        // By default the refresh runs every 3600 seconds and a retry comes after 60; the event id
        // list starts empty and mutable rather than null.
        builder.refreshTimeSeconds = 3600L;
        builder.retryTimeSeconds = 60L;
        builder.eventTrackingEids = new ArrayList<>();
        return builder;
    }
}
