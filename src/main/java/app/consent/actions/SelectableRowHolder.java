/*
 * Binds a selectable row. The constructor needs the icon and text child views. bind marks the
 * whole row as selected only for SelectableItem entries whose selected flag is set, then fills the
 * label.
 */
package app.consent.actions;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import databinding.SelectableItemBinding;

public final class SelectableRowHolder extends ItemViewHolder {

    public final SelectableItemBinding binding;

    public SelectableRowHolder(View view, ItemAdapter adapter) {
        super(view, adapter);
        // Only the text view is kept in the binding; the icon lookup just confirms it exists, and
        // i names whichever view is missing.
        int i = R.id.item_icon;
        if (ViewBindings.findChildViewById(view, R.id.item_icon) != null) {
            i = R.id.item_text;
            TextView text = ViewBindings.findChildViewById(view, R.id.item_text);
            if (text != null) {
                binding = new SelectableItemBinding((FrameLayout) view, text);
                return;
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: " + view.getResources().getResourceName(i));
    }

    @Override
    public void bind(ListItem item, boolean showIcons) {
        super.bind(item, showIcons);
        SelectableItemBinding b = binding;
        View root = b.root;
        ListItem.SelectableItem selectable = item instanceof ListItem.SelectableItem
                ? (ListItem.SelectableItem) item : null;
        // Items that are not selectable pass false, which clears any selected state left by an
        // earlier bind.
        root.setSelected(selectable != null && selectable.selected);
        ItemViewHolder.bindText(b.text, item);
    }
}
