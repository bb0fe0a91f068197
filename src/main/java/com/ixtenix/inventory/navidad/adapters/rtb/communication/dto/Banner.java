/*
 * Moshi-serialized banner object for an RTB request, whose width, height, position and blocked
 * attributes are written under the JSON keys w, h, pos and battr; @Keep stops code shrinking from
 * stripping it.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

import java.util.Arrays;
import java.util.List;

@Keep
public class Banner {
    private List<BannerFormat> format;

    @Json(name = "w")
    private int width;

    @Json(name = "h")
    private int height;

    @Json(name = "pos")
    private int positionOnScreen;

    private int[] api;

    @Json(name = "battr")
    private List<Integer> blockedCreativeAttributes = null;

    public Banner(List<BannerFormat> format, int width, int height, int[] api, int positionOnScreen, boolean oldAppVersion) {
        this.format = format;
        this.api = api;
        this.width = width;
        this.height = height;
        this.positionOnScreen = positionOnScreen;
        // Only old app versions get a blocked-attribute list, which is a fixed set of five codes;
        // otherwise battr stays null unless the setter fills it.
        if (oldAppVersion) {
            // Arrays.asList gives a fixed-size list, so adding to it throws
            // UnsupportedOperationException; to change the codes, pass a new list to the setter.
            this.blockedCreativeAttributes = Arrays.asList(1, 2, 6, 7, 15);
        }
    }

    public int[] getApi() {
        return api;
    }

    public List<Integer> getBlockedCreativeAttributes() {
        return blockedCreativeAttributes;
    }

    public List<BannerFormat> getFormat() {
        return format;
    }

    public int getHeight() {
        return height;
    }

    public int getPositionOnScreen() {
        return positionOnScreen;
    }

    public int getWidth() {
        return width;
    }

    public void setBlockedCreativeAttributes(List<Integer> blockedCreativeAttributes) {
        this.blockedCreativeAttributes = blockedCreativeAttributes;
    }
}
