package app.menu

/** An entry and the holder of its target. */
class MenuEntry(@JvmField val holder: Holder) {
    class Holder(@JvmField val target: Any?)
}
