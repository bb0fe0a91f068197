package app.json.io

/** The type of the SDK's shared helper holder, SdkUtils. */
interface SdkContract
