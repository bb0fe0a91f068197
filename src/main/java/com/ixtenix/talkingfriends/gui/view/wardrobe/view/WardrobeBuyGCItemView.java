/*
 * Row in the gold-coin purchase list. bindViews, which acts at most once, resolves the row's
 * children, keeps the caption view and installs a TouchActionListener on the row; only after that
 * can the caption setters be used.
 */
package com.ixtenix.talkingfriends.gui.view.wardrobe.view;

import app.ui.handlers.TouchActionListener;

import ui.state.StateMachine;

import view.pressfeedback.Deactivatable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtenix.gingersbirthday.R;

public class WardrobeBuyGCItemView extends RelativeLayout
implements Deactivatable
{

	public static final int DEFAULT_VALUE = 0;
	public TextView captionView;
	/**
	 * Guards bindViews so repeated calls do nothing and only one touch listener is ever installed.
	 */
	public boolean initialized = false;

	public WardrobeBuyGCItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void bindViews(final StateMachine stateManager) {
		if (initialized) {
			return;
		}
		initialized = true;

        ImageView defaultIconView = (ImageView) findViewById(R.id.wardrobe_offers_item_left_icon);
        TextView titleView = (TextView) findViewById(R.id.wardrobe_offers_item_title_text);
        TextView detailView = (TextView) findViewById(R.id.wardrobe_offers_item_detail_text);
        ImageView goldcoinsImageView = (ImageView) findViewById(R.id.wardrobe_offers_item_goldcoins_image);
        captionView = (TextView) findViewById(R.id.wardrobe_offers_item_caption_text);

		// The listener is attached to the whole row rather than to one of its children.
		setOnTouchListener(new TouchActionListener(this, 0));
	}

	/**
	 * captionView is null until bindViews runs, so both caption setters need bindViews first.
	 */
	public void setCaptionText(String text) {
		captionView.setText(text);
	}

	public void setCaptionVisible(boolean value) {
		// GONE rather than INVISIBLE, so a hidden caption takes no layout space.
		captionView.setVisibility(value ? View.VISIBLE : View.GONE);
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

		// Outside the layout editor, binding waits for an explicit bindViews call; the editor
		// binds here with no state machine so the preview has its children resolved.
		if (isInEditMode()) {
			bindViews(null);
		}
	}

}
