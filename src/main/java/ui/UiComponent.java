package ui;

/**
 * The player's controls, one value a view group: the keys under which the controls' view models are
 * stored, shown and hidden, in the order that the UI config serializes them.
 */
public enum UiComponent {
    OVERLAY,
    CONTROLBAR,
    CENTER_CONTROLS,
    NEXT_UP,
    SIDE_SEEK,
    LOGO_VIEW,
    ERROR,
    PLAYLIST,
    SETTINGS_QUALITY_SUBMENU,
    SETTINGS_CAPTIONS_SUBMENU,
    SETTINGS_PLAYBACK_SUBMENU,
    SETTINGS_AUDIOTRACKS_SUBMENU,
    SETTINGS_MENU,
    PLAYER_CONTROLS_CONTAINER,
    CASTING_MENU,
    CHAPTERS,
    ADS_CONTROL
}
