/*
 * Moshi-serialized video object for an RTB request, with width, height and position written as w,
 * h and pos. It has no setters, so the constructor fixes every value; skip is an Integer and may
 * be null.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

import java.util.List;

@Keep
public class Video {
    private List<String> mimes;
    private int[] protocols;

    @Json(name = "w")
    private int width;

    @Json(name = "h")
    private int height;

    private int[] api;

    private Integer skip;

    @Json(name = "pos")
    private int positionOnScreen;

    /**
     * Parameter order differs from field order because positionOnScreen comes before skip, so
     * check call sites when changing arguments.
     */
    public Video(List<String> mimes, int[] protocols, int width, int height, int[] api, int positionOnScreen, Integer skip) {
        this.mimes = mimes;
        this.protocols = protocols;
        this.width = width;
        this.height = height;
        this.api = api;
        this.positionOnScreen = positionOnScreen;
        this.skip = skip;
    }

    public int[] getApi() {
        return api;
    }

    public int getHeight() {
        return height;
    }

    public List<String> getMimes() {
        return mimes;
    }

    public int getPositionOnScreen() {
        return positionOnScreen;
    }

    public int[] getProtocols() {
        return protocols;
    }

    public Integer getSkip() {
        return skip;
    }

    public int getWidth() {
        return width;
    }
}
