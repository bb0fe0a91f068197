package app.config2

/** Which store's advertising id the compliance SDK reads. */
enum class AdvertisingIdImplementation {
    AUTO,
    GOOGLE,
    HUAWEI,
    AMAZON,
    DISABLE,
}
