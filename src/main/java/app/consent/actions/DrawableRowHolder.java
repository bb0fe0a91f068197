/*
 * Binds a row that has a thumbnail image. The constructor verifies the icon, text and thumbnail
 * child views before building the binding. bind sets the label, loads a StylizedButtonItem's style
 * drawable into the thumbnail and greys the thumbnail out when the item is disabled.
 */
package app.consent.actions;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.viewbinding.ViewBindings;

import databinding.DrawableItemBinding;

public final class DrawableRowHolder extends ItemViewHolder {

    public final DrawableItemBinding binding;

    public DrawableRowHolder(View view, ItemAdapter adapter) {
        super(view, adapter);
        // i follows each lookup in turn, so the error names the first missing id; the icon is
        // checked but not stored.
        int i = R.id.item_icon;
        if (ViewBindings.findChildViewById(view, R.id.item_icon) != null) {
            i = R.id.item_text;
            TextView text = ViewBindings.findChildViewById(view, R.id.item_text);
            if (text != null) {
                i = R.id.item_thumbnail;
                ImageView thumbnail = ViewBindings.findChildViewById(view, R.id.item_thumbnail);
                if (thumbnail != null) {
                    binding = new DrawableItemBinding((FrameLayout) view, thumbnail, text);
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
        DrawableItemBinding b = binding;
        ItemViewHolder.bindText(b.text, item);
        ListItem.StylizedButtonItem styled = item instanceof ListItem.StylizedButtonItem
                ? (ListItem.StylizedButtonItem) item : null;
        // Any other item kind gets a null drawable, which clears whatever image the thumbnail held
        // before.
        Drawable drawable = styled != null
                ? ResourcesCompat.getDrawable(
                        b.root.getContext().getResources(), styled.styleImageRes, null)
                : null;
        ImageView thumb = b.image;
        thumb.setImageDrawable(drawable);
        // The disabled filter runs for every item kind, including rows whose thumbnail was just
        // cleared.
        ItemViewHolder.applyDisabledFilter(thumb, item.isEnabled());
    }
}
