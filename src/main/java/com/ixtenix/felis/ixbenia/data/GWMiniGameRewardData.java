/*
 * Reward and unlock state held by a GWMiniGame: video availability, a notification flag, an unlock
 * level and unlock points, each with a getter and setter.
 */
package com.ixtenix.felis.ixbenia.data;

import androidx.annotation.Keep;

@Keep
public class GWMiniGameRewardData {

    /**
     * Null until set. VideoState has only AVAILABLE and UNAVAILABLE.
     */
    private VideoState videoState;
    private boolean showNotification;
    /**
     * unlockLevel and pointsToUnlock are boxed, so they are null when unset, and callers must
     * check them before unboxing.
     */
    private Integer unlockLevel;
    private Integer pointsToUnlock;

    public VideoState getVideoState() {
        return videoState;
    }

    public void setVideoState(VideoState videoState) {
        this.videoState = videoState;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public void setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
    }

    public Integer getUnlockLevel() {
        return unlockLevel;
    }

    public void setUnlockLevel(Integer unlockLevel) {
        this.unlockLevel = unlockLevel;
    }

    public Integer getPointsToUnlock() {
        return pointsToUnlock;
    }

    public void setPointsToUnlock(Integer pointsToUnlock) {
        this.pointsToUnlock = pointsToUnlock;
    }

    @Keep
    public enum VideoState {
        AVAILABLE, UNAVAILABLE
    }
}
