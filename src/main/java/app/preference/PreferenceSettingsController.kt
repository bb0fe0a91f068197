package app.preference

/** The compliance SDK facade's name for the preference settings screen's controller. */
internal typealias PreferenceSettingsController = PreferenceRendererListener
