package app.collections

/**
 * List builders over arrays and the index-overflow failure of counted loops.
 */
object ArrayUtils {

    @JvmStatic
    fun <T> listOf(items: Array<out T>): List<T> = items.asList()

    @JvmStatic
    fun <T> arrayListOf(vararg items: T): ArrayList<T> = ArrayList(items.asList())

    @JvmStatic
    fun throwIndexOverflow(): Nothing = throw ArithmeticException("Index overflow has happened.")
}
