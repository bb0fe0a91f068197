package services

/** The services a service-loader index found, in the order it listed them. */
class ServiceCollection<T>(val services: List<T>) {
    companion object {
        @JvmStatic
        fun <T> of(services: List<T>) = ServiceCollection(services)
    }
}
