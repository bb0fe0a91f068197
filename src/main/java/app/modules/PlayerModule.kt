package app.modules

// The player's optional modules; available is cached once the module's indicator class is found.
enum class PlayerModule {
    IMA,
    CHROMECAST;

    var available: Boolean = false
}
