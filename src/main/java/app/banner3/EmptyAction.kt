/*
 * Ignores its kind and helper and always returns null.
 */
package app.banner3

class EmptyAction(
    private val kind: Int,
    private val helper: InterstitialHelper,
) : Function0<Any?> {

    override fun invoke(): Any? {
        return null
    }
}
