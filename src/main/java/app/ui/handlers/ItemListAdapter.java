/*
 * Supplies list rows for one of two host views chosen by kind: a wardrobe buy list inflates or
 * reuses its own row views, while any other kind hands out ready-made views kept by a puzzle
 * view's piece adapter.
 */
package app.ui.handlers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.ixtenix.talkingfriends.gui.view.wardrobe.view.WardrobeBuyGCItemView;
import com.ixtenix.talkingfriends.gui.view.wardrobe.view.WardrobeBuyGCView;
import com.ixtenix.talkingfriends.view.puzzle.drag.view.QuaviVelView;

public final class ItemListAdapter extends ArrayAdapter {

    public final ViewGroup group;
    public final int kind;


    public ItemListAdapter(ViewGroup group, int kind, Context context) {
        super(context, 0);
        this.kind = kind;
        this.group = group;
    }

    @Override
    public final View getView(int position, View old, ViewGroup parent) {
        switch (kind) {
            case 0:
                WardrobeBuyGCItemView itemView;
                // A null old view means there is no row to recycle, so a new row is inflated
                // without a parent and its child views are bound before use.
                if (old == null) {
                    itemView = (WardrobeBuyGCItemView) View.inflate(((WardrobeBuyGCView) group).getContext(), 2131624354, null);
                    itemView.bindViews(null);
                } else {
                    itemView = (WardrobeBuyGCItemView) old;
                }
                if (getItem(position) == null) {
                    itemView.getClass();
                    throw null;
                }
                break;
            default:
                // The piece adapter's items are themselves views, so the position indexes straight
                // into them and old is ignored.
                return (View) ((QuaviVelView) group).pieceAdapter.getItem(position);
        }
        throw new ClassCastException();
    }

}
