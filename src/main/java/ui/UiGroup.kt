package ui

/** The player view's groups of controls, one a view that AppHelper registers for the group. */
enum class UiGroup {
    OVERLAY,
    CONTROLBAR,
    CENTER_CONTROLS,
    NEXT_UP,
    SIDE_SEEK,
    LOGO,
    ERROR,
    PLAYLIST,
    MENU,
    QUALITY_SUBMENU,
    CAPTIONS_SUBMENU,
    PLAYBACK_RATES_SUBMENU,
    AUDIOTRACKS_SUBMENU,
    CONTROLS_CONTAINER,
    CASTING_MENU,
    CHAPTERS,
    VAST,
}
