/*
 * Binds an image row. The constructor checks for the image, icon and text child views and throws
 * with the missing view's resource name. bind only sets the label and dims the image for disabled
 * items; the image content itself is left unchanged.
 */
package app.consent.actions;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import databinding.ImageItemBinding;

public final class ImageRowHolder extends ItemViewHolder {

    public final ImageItemBinding binding;

    public ImageRowHolder(View view, ItemAdapter adapter) {
        super(view, adapter);
        // i starts at the image view's id and moves to each next id just before its lookup, so the
        // message below reports the first absent view.
        int i = 2131428383;
        ImageView image = ViewBindings.findChildViewById(view, 2131428383);
        if (image != null) {
            i = R.id.item_icon;
            if (ViewBindings.findChildViewById(view, R.id.item_icon) != null) {
                i = R.id.item_text;
                TextView text = ViewBindings.findChildViewById(view, R.id.item_text);
                if (text != null) {
                    binding = new ImageItemBinding((FrameLayout) view, image, text);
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
        ImageItemBinding b = binding;
        ItemViewHolder.bindText(b.text, item);
        ItemViewHolder.applyDisabledFilter(b.image, item.isEnabled());
    }
}
