package app.modules

object ModuleUtils {
    // True when the named class is on the class path, i.e. its module is bundled.
    fun isClassAvailable(className: String): Boolean =
        try {
            Class.forName(className)
            true
        } catch (e: ClassNotFoundException) {
            false
        }
}
