/*
 * Offer item that has type CP whichever constructor builds it. It holds the offer id, payload,
 * signature, video reward and cap, and the action, click, video, creative and impression URLs.
 * Because installed starts false, prepareItemConf reports an offer as install unless
 * setInstalled(true) is called.
 */
package com.ixtenix.felis.ixbenia.data;

import androidx.annotation.Keep;

@Keep
public class GWOfferData extends GWBaseData {

    /**
     * The offer's own id, separate from the inherited appId.
     */
    protected String id;
    protected String payload;
    protected String signature;
    /**
     * Kept as a String. Nothing here parses it as a number.
     */
    protected String videoReward;
    protected String actionUrl;
    protected String clickUrl;
    protected String videoUrl;
    protected String creativeUrl;
    protected String impUrl;
    /**
     * Starts at 0. Written only by setVideoCap and read by getVideoCap, with no range check.
     */
    protected int videoCap;

    public GWOfferData() {
        setType(ItemType.CP);
    }

    public String getVideoReward() {
        return videoReward;
    }

    public void setVideoReward(String videoReward) {
        this.videoReward = videoReward;
    }

    public String getImpUrl() {
        return impUrl;
    }

    public void setImpUrl(String impUrl) {
        this.impUrl = impUrl;
    }

    /**
     * Fills the given fields, including the inherited iconUrl. Name, appId, payload, signature,
     * impUrl and videoCap keep their defaults of null or 0.
     */
    public GWOfferData(String id,
                       String actionUrl,
                       String clickUrl,
                       String iconUrl,
                       String videoUrl,
                       String creativeUrl,
                       String videoReward) {
        setType(ItemType.CP);
        this.id = id;
        this.actionUrl = actionUrl;
        this.clickUrl = clickUrl;
        this.iconUrl = iconUrl;
        this.videoUrl = videoUrl;
        this.creativeUrl = creativeUrl;
        this.videoReward = videoReward;
    }

    public void setVideoCap(int videoCap) {
        this.videoCap = videoCap;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }


    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }


    public int getVideoCap() {
        return videoCap;
    }


    public String getCreativeUrl() {
        return creativeUrl;
    }


    public void setCreativeUrl(String creativeUrl) {
        this.creativeUrl = creativeUrl;
    }


    public String getPayload() {
        return payload;
    }


    public void setPayload(String payload) {
        this.payload = payload;
    }


    public String getSignature() {
        return signature;
    }


    public void setSignature(String signature) {
        this.signature = signature;
    }
}
