/*
 * RelativeLayout created from XML that exposes a WardrobePreviewImageView accessor and takes
 * activation callbacks through Deactivatable; both callbacks have empty bodies, so activation
 * changes leave it untouched.
 */
package com.ixtenix.talkingfriends.gui.view.wardrobe.view;

import view.pressfeedback.Deactivatable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class WardrobeImageSharingView extends RelativeLayout
implements Deactivatable
{

	public WardrobeImageSharingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WardrobePreviewImageView getWardrobePreviewImageView() {
		return null;
	}

	@Override
	public void onActivate() {

	}

	@Override
	public void onDeactivate() {

	}

}
