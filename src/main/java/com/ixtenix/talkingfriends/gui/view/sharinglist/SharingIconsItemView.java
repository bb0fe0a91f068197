/*
 * One cell of the sharing grid, made of an icon and a label. Both are found after inflation and
 * filled through the setters from resource ids, strings or drawables.
 */
package com.ixtenix.talkingfriends.gui.view.sharinglist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import sharing.ShareTarget;

public class SharingIconsItemView extends LinearLayout {
    /**
     * The share target this cell stands for. No code in this class reads or writes it.
     */
    public ShareTarget item;
    public ImageView itemIcon;
    public TextView itemText;

    public SharingIconsItemView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // The setters dereference these two fields, so they must not be called before inflation
        // finishes.
        this.itemText = (TextView) findViewById(R.id.sharingIconsItemText);
        this.itemIcon = (ImageView) findViewById(R.id.sharingIconsItemIcon);
    }

    public void setItemIcon(final int resourceId) {
        this.itemIcon.setImageResource(resourceId);
    }

    public void setItemText(final String text) {
        this.itemText.setText(text);
    }

    public void setItemIcon(final Drawable drawable) {
        this.itemIcon.setImageDrawable(drawable);
    }

    public void setItemText(final int stringId) {
        this.itemText.setText(stringId);
    }
}
