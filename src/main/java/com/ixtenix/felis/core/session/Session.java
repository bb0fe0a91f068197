package com.ixtenix.felis.core.session;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** Holds the Scene enum (its callers name it Session.Scene). */
public final class Session {
@Keep
public enum Scene {
    RewardedVideo(true),
    Interstitial(true),
    Gameplay(false),
    VideoGallery(false),
    LanviTec(false),
    LanviTecDsp(true),
    SplashAd(true);

    /**
     * Fixed per constant: true for RewardedVideo, Interstitial, LanviTecDsp and SplashAd, false
     * for the others.
     */
    private final boolean isThirdParty;
    /**
     * Built once from values(); getEntries always returns this same list.
     */
    private static final EnumEntries<Scene> $ENTRIES = EnumEntriesKt.enumEntries(values());

    private Scene(boolean isThirdParty) {
        this.isThirdParty = isThirdParty;
    }

    public final boolean isThirdParty() {
        return this.isThirdParty;
    }

    public static EnumEntries<Scene> getEntries() {
        return $ENTRIES;
    }
}
}
