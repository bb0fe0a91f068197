/*
 * Four shared callbacks told apart by an integer kind; invoking any of them does nothing.
 */
package bubble

/**
 * The private constructor limits instances to the companion's four.
 */
class BubbleAction private constructor(private val kind: Int) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> Unit
            1 -> Unit
            2 -> Unit
            else -> Unit
        }
    }

    companion object {
        val ON_SHOWN = BubbleAction(0)
        val ON_HIDDEN = BubbleAction(1)
        val ON_CLICK = BubbleAction(2)
        val ON_DISMISS = BubbleAction(3)
    }
}
