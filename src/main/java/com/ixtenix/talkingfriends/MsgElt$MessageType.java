package com.ixtenix.talkingfriends;

import androidx.annotation.Keep;

@Keep
public enum MsgElt$MessageType {
    /**
     * Signals that reward bubble should be shown
     */
    REWARD_BUBBLE
}
