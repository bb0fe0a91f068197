/*
 * RelativeLayout page created from XML through the two-argument constructor. It exposes accessors
 * typed for an add-on item, its buttons line, an info text view and a preview drawable, and
 * registers for activation switching as a Deactivatable.
 */
package com.ixtenix.talkingfriends.gui.view.wardrobe.view;

import view.pressfeedback.Deactivatable;

import app.wardrobe.model.WardrobeAddOnItem;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class WardrobeAddOnPreviewPageView extends RelativeLayout
implements Deactivatable
{

    /**
     * The two-argument form is the one the layout inflater calls.
     */
    public WardrobeAddOnPreviewPageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WardrobeAddOnItem getWardrobeAddOnItem() {
		return null;
	}

	public WardrobeItemButtonsLineView getButtonsLineView() {
		return null;
	}

	public TextView getItemInfoTextView() {
		return null;
	}

	public BitmapDrawable getPreviewDrawable() {
        return null;
	}

	private void setImage(final BitmapDrawable image) {
		throw new NullPointerException();
	}

	@Override
	public void onDeactivate() {
		throw new NullPointerException();
	}

	@Override
	public void onActivate() {
		throw new NullPointerException();
	}

}
