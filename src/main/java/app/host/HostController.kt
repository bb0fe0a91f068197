package app.host

/** Shows or hides its host's content through its visibility handler, when one is set. */
class HostController {
    @JvmField
    var visibilityHandler: VisibilityHandler? = null

    fun interface VisibilityHandler {
        fun setVisible(visible: Boolean)
    }
}
