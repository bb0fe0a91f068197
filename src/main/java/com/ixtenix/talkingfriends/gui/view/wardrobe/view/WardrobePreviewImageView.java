package com.ixtenix.talkingfriends.gui.view.wardrobe.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view whose setText accepts any text, including null, and leaves the view unchanged.
 */
public class WardrobePreviewImageView extends ImageView {

	public WardrobePreviewImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The created typeface is not used.
		Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD);
	}

	public void setText(String text) {
		// Text is not displayed.
	}
}
