package app.config2

/** Consent settings that the app hands to the compliance SDK at set-up. */
interface ConsentSettings
