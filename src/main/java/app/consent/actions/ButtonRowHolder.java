/*
 * Binds a button-style list row: the constructor looks up the three required child views and
 * builds the binding, throwing if any is absent. bind fills the label, dims the button image for
 * disabled items and shows a fixed image only for checked checkbox items.
 */
package app.consent.actions;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import databinding.ButtonItemBinding;

public final class ButtonRowHolder extends ItemViewHolder {

    public final ButtonItemBinding binding;

    public ButtonRowHolder(View view, ItemAdapter adapter) {
        super(view, adapter);
        // i always holds the id being looked up, so the exception can name the first view that is
        // missing.
        int i = 2131428389;
        ImageButton button = ViewBindings.findChildViewById(view, 2131428389);
        if (button != null) {
            i = R.id.item_icon;
            // The icon is only checked for presence and is not kept in the binding.
            if (ViewBindings.findChildViewById(view, R.id.item_icon) != null) {
                i = R.id.item_text;
                TextView text = ViewBindings.findChildViewById(view, R.id.item_text);
                if (text != null) {
                    binding = new ButtonItemBinding((FrameLayout) view, button, text);
                    return;
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: " + view.getResources().getResourceName(i));
    }

    @Override
    public void bind(ListItem item, boolean showIcons) {
        super.bind(item, showIcons);
        ButtonItemBinding b = binding;
        ItemViewHolder.bindText(b.text, item);
        ImageView iconView = b.button;
        ItemViewHolder.applyDisabledFilter(iconView, item.isEnabled());
        ListItem.CheckboxItem checkbox = item instanceof ListItem.CheckboxItem
                ? (ListItem.CheckboxItem) item : null;
        // The image is set on every bind, transparent unless the item is a checked checkbox, so it
        // never keeps an image set by an earlier bind.
        iconView.setImageResource(
                checkbox != null && checkbox.checked
                        ? 2131230901
                        : android.R.color.transparent);
    }
}
