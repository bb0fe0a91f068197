package app.creatives

/** The object nodes of an OpenRTB request that configuration can merge into. */
enum class ObjectNodeType {
    APP,
    USER,
    SITE,
    DEVICE,
    SOURCE,
    REGS,
    GENERAL_EXTENSION;

    companion object {
        val REGULATIONS = REGS
        val EXTENSIONS = GENERAL_EXTENSION
    }
}
