// Stand-in for JW Player's UiConfig, which no registry serves: which of the player's seventeen UI
// components a setup shows (under the names the controls' enabled set reads them by), copied from
// its builder.
package app.config;

public class ControlsConfig {
    public final boolean overlay;
    public final boolean controlbar;
    public final boolean centerControls;
    public final boolean nextUp;
    public final boolean sideSeek;
    public final boolean logoView;
    public final boolean error;
    public final boolean playlist;
    public final boolean qualitySubmenu;
    public final boolean captionsSubmenu;
    public final boolean playbackSubmenu;
    public final boolean audiotracksSubmenu;
    public final boolean settingsMenu;
    public final boolean playerControlsContainer;
    public final boolean castingMenu;
    public final boolean chapters;
    public final boolean adsControl;
    /** Whether the player's own controls show (its controls container). */
    public final boolean controlsVisible;
    /** Whether the app shows controls of its own instead (no controls container). */
    public final boolean useCustomControls;
    /** Whether the controls offer skipping back and forward (side seek). */
    public final boolean skipEnabled;

    public ControlsConfig(UiConfigBuilder builder) {
        overlay = builder.hasOverlay;
        controlbar = builder.hasControlbar;
        centerControls = builder.hasCenterControls;
        nextUp = builder.hasNextUp;
        sideSeek = builder.hasSideSeek;
        logoView = builder.hasLogoView;
        error = builder.hasError;
        playlist = builder.hasPlaylist;
        qualitySubmenu = builder.hasQualitySubMenu;
        captionsSubmenu = builder.hasCaptionsSubMenu;
        playbackSubmenu = builder.hasPlaybackRatesSubMenu;
        audiotracksSubmenu = builder.hasAudiotracksSubMenu;
        settingsMenu = builder.hasMenu;
        playerControlsContainer = builder.hasPlayerControlsContainer;
        castingMenu = builder.hasCastingMenu;
        chapters = builder.hasChapters;
        adsControl = builder.hasAds;
        controlsVisible = playerControlsContainer;
        useCustomControls = !playerControlsContainer;
        skipEnabled = sideSeek;
    }
}
