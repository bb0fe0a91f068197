package state

/**
 * A map being filled: it can be changed until [readOnly] is set; [EMPTY] is the shared empty one
 * that a settled map with no entries is replaced by.
 */
class ViewState : LinkedHashMap<Any?, Any?>() {
    var readOnly = false

    val count: Int get() = size

    fun checkMutable() {
        if (readOnly) throw UnsupportedOperationException()
    }

    companion object {
        @JvmField
        val EMPTY = ViewState().apply { readOnly = true }
    }
}
