package app.consent.actions

/**
 * Rows of the consent action list. Being data classes, the click callback takes part in equality.
 * The adapter picks the row layout from the concrete subtype.
 */
sealed class ListItem {
    abstract val id: Int
    abstract val text: String
    abstract val onClickListener: ItemClickCallback
    abstract val isEnabled: Boolean
    /**
     * Rows are shown in ascending sortingOrder. Ties keep the order in which they were submitted.
     */
    abstract val sortingOrder: Int

    data class Selectable(
        override val id: Int,
        override val text: String,
        override val onClickListener: ItemClickCallback,
        override val sortingOrder: Int,
        val isSelected: Boolean,
        override val isEnabled: Boolean = true
    ) : ListItem()

    data class Checkbox(
        override val id: Int,
        override val text: String,
        override val onClickListener: ItemClickCallback,
        override val sortingOrder: Int,
        val isChecked: Boolean,
        override val isEnabled: Boolean = true
    ) : ListItem()

    data class LinkButton(
        override val id: Int,
        override val text: String,
        override val onClickListener: ItemClickCallback,
        override val sortingOrder: Int,
        override val isEnabled: Boolean = true
    ) : ListItem()

    data class StylizedButton(
        override val id: Int,
        override val text: String,
        override val onClickListener: ItemClickCallback,
        override val sortingOrder: Int,
        val styleImageRes: Int,
        override val isEnabled: Boolean = true
    ) : ListItem()
}
