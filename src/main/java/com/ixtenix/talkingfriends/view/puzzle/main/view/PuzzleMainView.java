/*
 * A ViewFlipper that can be used from layout XML only, since it offers just the inflation
 * constructor.
 */
package com.ixtenix.talkingfriends.view.puzzle.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

public class PuzzleMainView extends ViewFlipper {
	
	public PuzzleMainView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
