package converters

import dsljson.ConverterConfig
import java.util.concurrent.CopyOnWriteArrayList

/** The JSON converter sets found on the class path, each configured once as it is installed. */
object ConverterHooks {
    private val installed = CopyOnWriteArrayList<ConverterConfig>()

    @JvmStatic
    fun install(config: Any) {
        val converters = config as ConverterConfig
        if (installed.addIfAbsent(converters)) {
            converters.configure()
        }
    }
}
