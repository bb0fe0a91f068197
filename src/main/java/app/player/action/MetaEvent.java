package app.player.action;

import java.util.List;

import player.PlayerContext;

/**
 * The ad's metadata (the web player's adMeta event): its place in the break and pod, click-through
 * url, creative type, tag, verification resources and skip offset.
 */
public final class MetaEvent extends PlayerEvent {
    public final int adSequence;
    public final String clickThroughUrl;
    public final int adPosition;
    public final String creativeType;
    public final String tag;
    public final int podCount;
    public final int sequence;
    /** The ad's verification resources (ads.config2.VerificationResource); null when the ad names none. */
    public final List verifications;
    /** Null when the ad has no skip offset. */
    public final Integer skipOffset;

    public MetaEvent(PlayerContext context, int adSequence, String clickThroughUrl, int adPosition, String creativeType,
                     String tag, int podCount, int sequence, List verifications, Integer skipOffset) {
        super(context);
        this.adSequence = adSequence;
        this.clickThroughUrl = clickThroughUrl;
        this.adPosition = adPosition;
        this.creativeType = creativeType;
        this.tag = tag;
        this.podCount = podCount;
        this.sequence = sequence;
        this.verifications = verifications;
        this.skipOffset = skipOffset;
    }
}
