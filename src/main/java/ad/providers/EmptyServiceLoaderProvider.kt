package ad.providers

import java.util.Arrays
import java.util.ServiceConfigurationError
import services.ServiceEntry

class EmptyServiceLoaderProvider : dagger.internal.Factory<Any?> {

  override fun get(): Any? {
    val iterator: Iterator<ServiceEntry> = try {
      // The array is empty, so no entry is ever found and get always returns null.
      Arrays.asList(*arrayOf<ServiceEntry>()).iterator()
    } catch (e: Throwable) {
      throw ServiceConfigurationError(e.message, e)
    }
    // An entry found here could not be handed out as the provided type.
    if (iterator.asSequence().firstOrNull() != null) {
      throw ClassCastException()
    }
    return null
  }
}
