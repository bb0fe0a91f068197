/*
 * Binds ShareTarget items to recycled SharingIconsItemView rows, and sets a row's icon and label
 * only when that row last showed a different target.
 */
package sharing;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.ixtenix.talkingfriends.gui.view.sharinglist.SharingIconsItemView;

/**
 * Adapter that shows {@link ShareTarget} items as {@link SharingIconsItemView}s.
 */
public final class ShareTargetAdapter extends ArrayAdapter {

    /**
     * The resource id goes to ArrayAdapter, but getView inflates its own item layout instead.
     */
    public ShareTargetAdapter(Context context, int resource) { super(context, resource); }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SharingIconsItemView view;
        // A recycled row is reused when the list passes one in; otherwise a new item view is
        // inflated.
        if (convertView == null) {
            view = ((SharingIconsItemView) View.inflate(getContext(), R.layout.SharingIconsItemView, null));
        } else {
            view = ((SharingIconsItemView) convertView);
        }
        ShareTarget item = ((ShareTarget) getItem(position));
        // only rebind when the view shows another item
        if (view.item != item) {
            view.item = item;
            Drawable icon = item.icon;
            if (icon != null) {
                view.setItemIcon(icon);
            } else {
                // A target without an icon still goes through setItemIcon, with 0, so the icon is
                // set on every rebind, just as the label is.
                view.setItemIcon(0);
            }
            view.setItemText(item.label);
        }
        return view;
    }



}
