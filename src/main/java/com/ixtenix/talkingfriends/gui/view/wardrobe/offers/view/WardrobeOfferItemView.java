/*
 * Offer list row whose onMeasure sizes the icon to the drawable area inside the background
 * container's padding before the normal LinearLayout measurement; onFinishInflate must have found
 * both children first.
 */
package com.ixtenix.talkingfriends.gui.view.wardrobe.offers.view;

import view.pressfeedback.Deactivatable;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixtenix.gingersbirthday.R;

public class WardrobeOfferItemView extends LinearLayout implements Deactivatable {

    /**
     * Reused on every measure pass so measuring allocates no new Rect; Drawable.getPadding
     * overwrites it each time.
     */
    public final Rect backgroundPadding = new Rect();
    public ViewGroup backgroundContainer;
    public ImageView iconView;

    public WardrobeOfferItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onActivate() {
        setEnabled(true);
    }

    @Override
    public void onDeactivate() {
        setEnabled(false);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        backgroundContainer = (ViewGroup) findViewById(R.id.wardrobe_offer_item_background);
        iconView = (ImageView) findViewById(R.id.wardrobe_offer_item_image);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final Rect padding = backgroundPadding;
        backgroundContainer.getBackground().getPadding(padding);
        // The visible size is the background's intrinsic size minus its padding; a 200x150
        // background with 10 px padding on each side gives a 180x130 icon.
        int visibleWidth = backgroundContainer.getBackground().getIntrinsicWidth() - padding.left - padding.right;
        int visibleHeight = backgroundContainer.getBackground().getIntrinsicHeight() - padding.top - padding.bottom;

        iconView.getLayoutParams().width = visibleWidth;
        iconView.getLayoutParams().height = visibleHeight;

        // The icon's layout params are changed before super.onMeasure, so this same pass already
        // measures the icon at the new size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
