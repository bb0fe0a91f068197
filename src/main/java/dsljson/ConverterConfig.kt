package dsljson

/** A generated JSON converter set for one class; installing it registers its readers and writers. */
interface ConverterConfig {
    fun configure()
}
