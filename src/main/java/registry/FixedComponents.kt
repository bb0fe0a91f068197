package registry

import ui.UiComponent

/** The player's UI components registered as fixed: a config change leaves them as they are. */
object FixedComponents {
    @JvmField
    val items: MutableSet<UiComponent> = HashSet()
}
