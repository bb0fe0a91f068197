package app.consent.actions

/**
 * Marker state: opens the help destination, where the user sends a data request.
 */
class SettingsOption : BaseState()
