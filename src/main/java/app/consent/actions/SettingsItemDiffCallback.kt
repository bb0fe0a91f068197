/*
 * DiffUtil callback for ListItem lists: two rows count as the same item when their itemId values
 * match, and as unchanged when ListItem's equals holds.
 */
package app.consent.actions

import androidx.recyclerview.widget.DiffUtil

object SettingsItemDiffCallback : DiffUtil.ItemCallback<ListItem>() {
    override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        return oldItem.itemId == newItem.itemId
    }
}
