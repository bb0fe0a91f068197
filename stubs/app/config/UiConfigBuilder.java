// Stand-in for JW Player's UiConfig.Builder, which no registry serves: which of the player's
// seventeen UI components a setup shows, as the uiConfig JSON reader turns them on.
package app.config;

public class UiConfigBuilder {
    public boolean hasOverlay;
    public boolean hasControlbar;
    public boolean hasCenterControls;
    public boolean hasNextUp;
    public boolean hasSideSeek;
    public boolean hasLogoView;
    public boolean hasError;
    public boolean hasPlaylist;
    public boolean hasQualitySubMenu;
    public boolean hasCaptionsSubMenu;
    public boolean hasPlaybackRatesSubMenu;
    public boolean hasAudiotracksSubMenu;
    public boolean hasMenu;
    public boolean hasPlayerControlsContainer;
    public boolean hasCastingMenu;
    public boolean hasChapters;
    public boolean hasAds;

    /** Turns every component on: the setup of a player whose config names no UI components. */
    public UiConfigBuilder displayAllControls() {
        hasOverlay = hasControlbar = hasCenterControls = hasNextUp = hasSideSeek = hasLogoView = hasError = true;
        hasPlaylist = hasQualitySubMenu = hasCaptionsSubMenu = hasPlaybackRatesSubMenu = hasAudiotracksSubMenu = true;
        hasMenu = hasPlayerControlsContainer = hasCastingMenu = hasChapters = hasAds = true;
        return this;
    }
}
