package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

/**
 * One allowed size of an RTB banner, written by Moshi under the keys w and h.
 */
@Keep
public class BannerFormat {
    @Json(name = "w")
    private int width;

    @Json(name = "h")
    private int height;

    public BannerFormat(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
