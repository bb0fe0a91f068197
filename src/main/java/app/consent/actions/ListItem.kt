/*
 * Models the four kinds of adapter rows as a sealed hierarchy, so a when expression over them must
 * handle each kind. All kinds share an id, text, a click callback, an enabled flag that defaults
 * to true, and a sort key. Some kinds add one field of their own.
 */
package app.consent.actions

sealed class ListItem {
    abstract val id: Int
    abstract val text: String
    abstract val onClickListener: ItemClickCallback
    abstract val isEnabled: Boolean
    /**
     * Ascending key that the adapter sorts by before diffing; equal values keep their submitted
     * order.
     */
    abstract val sortingOrder: Int

    /** The row's identity for the list's diff: its id. */
    val itemId: Int get() = id

    /**
     * The JvmField fields in these data classes are read from Java as plain fields, not through
     * getters.
     */
    data class SelectableItem(
        override val id: Int,
        override val text: String,
        override val onClickListener: ItemClickCallback,
        override val sortingOrder: Int,
        @JvmField val selected: Boolean,
        override val isEnabled: Boolean = true
    ) : ListItem()

    data class CheckboxItem(
        override val id: Int,
        override val text: String,
        override val onClickListener: ItemClickCallback,
        override val sortingOrder: Int,
        @JvmField val checked: Boolean,
        override val isEnabled: Boolean = true
    ) : ListItem()

    data class LinkButtonItem(
        override val id: Int,
        override val text: String,
        override val onClickListener: ItemClickCallback,
        override val sortingOrder: Int,
        override val isEnabled: Boolean = true
    ) : ListItem()

    data class StylizedButtonItem(
        override val id: Int,
        override val text: String,
        override val onClickListener: ItemClickCallback,
        override val sortingOrder: Int,
        @JvmField
        val styleImageRes: Int,
        override val isEnabled: Boolean = true
    ) : ListItem()
}
