package felisruntime

import felis.FelisComponent
import felis.FelisComponents

/** The running Felis core: its component. */
object FelisCore {
    fun component(): FelisComponent = FelisComponents.get()
}
