/*
 * Popup view that, once inflated, looks up its title, its yes/no button row and both buttons. It
 * then sends taps on the popup itself and on each button to a ButtonClickListener tagged with its
 * own code. The yes and no callbacks are kept in fields set through setters. setShowYesNoButtons
 * switches the button row between visible and gone.
 */
package com.ixtenix.talkingfriends.view.puzzle.popup.view;

import popup.ButtonClickListener;
import popup.ButtonNoListener;
import popup.ButtonYesListener;
import app.popup.BasePopupView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ixtenix.gingersbirthday.R;

public class PopupGeneralView extends BasePopupView {
	public ButtonNoListener onButtonNoPressed;
	public ButtonYesListener onButtonYesPressed;
	public View yesNoButtons;
	public TextView noButton;
	public TextView yesButton;
	public int YESValue;
	public int NOValue;

	public PopupGeneralView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Both result values start at -1, and nothing in this class changes them.
		YESValue = -1;
		NOValue = -1;
	}
	
	public ButtonNoListener getOnButtonNoPressed() {
		return onButtonNoPressed;
	}
	
	public ButtonYesListener getOnButtonYesPressed() {
		return onButtonYesPressed;
	}
	
	@Override
	public final void onFinishInflate() {
		super.onFinishInflate();
		
		// popupText comes from BasePopupView; these lookups need the inflated children, so they
		// run here and not in the constructor.
		popupText = (TextView) findViewById(R.id.popup_title);
		yesNoButtons = findViewById(R.id.popup_yes_no_buttons);
		noButton = (TextView) findViewById(R.id.popup_no_button);
		yesButton = (TextView) findViewById(R.id.popup_yes_button);

		// Each listener gets this popup and its own code: 2 for taps on the popup itself, 0 for
		// the no button, 1 for the yes button.
		setOnClickListener(new ButtonClickListener(this, 2));
		noButton.setOnClickListener(new ButtonClickListener(this, 0));
		yesButton.setOnClickListener(new ButtonClickListener(this, 1));
	}

	public void setOnButtonNoPressed(ButtonNoListener onButtonNoPressed) {
		this.onButtonNoPressed = onButtonNoPressed;
	}

	public void setOnButtonYesPressed(ButtonYesListener onButtonYesPressed) {
		this.onButtonYesPressed = onButtonYesPressed;
	}
	
	public void setShowYesNoButtons(boolean value) {
		if (value) {
			yesNoButtons.setVisibility(View.VISIBLE);
		} else {
			// GONE rather than INVISIBLE, so the hidden row takes no layout space.
			yesNoButtons.setVisibility(View.GONE);
		}
	}

}
