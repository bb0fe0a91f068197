package app.permissions

/**
 * What the sign-in start holds of the external permission request: a controller that asks the
 * ad SDKs' dangerous permissions once, with an explanation first.
 */
interface PurposeBasis
