/*
 * Mini-game item. The constructor sets the type to MINI_GAME, and the class otherwise holds plain
 * state with getters and setters, kept apart from the base class fields. Because the type is not
 * CP, APP or NATIVE_AD, prepareItemConf writes no cpOfferType or providerId for it.
 */
package com.ixtenix.felis.ixbenia.data;

import androidx.annotation.Keep;

@Keep
public class GWMiniGame extends GWBaseData {

    /**
     * Separate from the inherited appId. prepareItemConf does not include it.
     */
    private String id;
    private boolean opened;
    /**
     * Boxed, so it stays null until setIcon is called, unlike the primitive fields, which start at
     * 0 or false.
     */
    private Integer icon;
    private boolean isReward;
    private boolean isEventGame;
    /**
     * Starts at 0 and is stored and returned exactly as given, with no conversion or check.
     */
    private long timeStamp;
    /**
     * currentKey and requiredKey are independent. Nothing here compares them or keeps currentKey
     * within requiredKey.
     */
    private int currentKey;
    private int requiredKey;
    /**
     * Accessed through isActive and setActive. It is independent of activeMiniGame.
     */
    private boolean isActive;
    private String activeMiniGame;
    private boolean isVideoGallery;
    private int remainingTime;
    /**
     * Null until setMiniGameRewardData is called. The setter keeps the reference, so later changes
     * to that object show through getMiniGameRewardData.
     */
    private GWMiniGameRewardData miniGameRewardData;

    public GWMiniGame() {
        setType(ItemType.MINI_GAME);
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public String getActiveMiniGame() {
        return activeMiniGame;
    }

    public void setActiveMiniGame(String activeMiniGame) {
        this.activeMiniGame = activeMiniGame;
    }

    public boolean isEventGame() {
        return isEventGame;
    }

    public void setEventGame(boolean eventGame) {
        isEventGame = eventGame;
    }

    public Integer getIcon() {
        return icon;
    }

    public void setIcon(Integer icon) {
        this.icon = icon;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public boolean isReward() {
        return isReward;
    }

    public void setReward(boolean reward) {
        isReward = reward;
    }

    public int getCurrentKey() {
        return currentKey;
    }

    public void setCurrentKey(int currentKey) {
        this.currentKey = currentKey;
    }

    public int getRequiredKey() {
        return requiredKey;
    }

    public void setRequiredKey(int requiredKey) {
        this.requiredKey = requiredKey;
    }

    public boolean isVideoGallery() {
        return isVideoGallery;
    }

    public void setVideoGallery(boolean videoGallery) {
        isVideoGallery = videoGallery;
    }

    public GWMiniGameRewardData getMiniGameRewardData() {
        return miniGameRewardData;
    }

    public void setMiniGameRewardData(GWMiniGameRewardData miniGameRewardData) {
        this.miniGameRewardData = miniGameRewardData;
    }

    public int getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(int remainingTime) {
        this.remainingTime = remainingTime;
    }
}
