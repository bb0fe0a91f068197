package app.tracks

/** A list that is filled, then locked (backing.lock()) so that it can no longer change. */
class TrackList : AbstractMutableList<Any?>() {
    val backing = Backing()
    private val items = ArrayList<Any?>()

    override val size: Int get() = items.size

    override fun get(index: Int): Any? = items[index]

    override fun add(index: Int, element: Any?) = backing.checkMutable().let { items.add(index, element) }

    override fun set(index: Int, element: Any?): Any? = backing.checkMutable().let { items.set(index, element) }

    override fun removeAt(index: Int): Any? = backing.checkMutable().let { items.removeAt(index) }

    class Backing {
        private var locked = false

        fun checkMutable() {
            if (locked) throw UnsupportedOperationException()
        }

        /** Locks the list; a list is locked once. */
        fun lock() {
            checkMutable()
            locked = true
        }
    }

    companion object {
        /** The shared empty, locked list. */
        @JvmField
        val EMPTY = TrackList().also { it.backing.lock() }
    }
}
