/*
 * Image view that reports each visibility change to its hosting context, which must be an AdState.
 * Only visibility 0 (View.VISIBLE) reports true.
 */
package com.ixtenix.talkingfriends.gui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.state.AdState;

public class BackgroundImageView extends AppCompatImageView {
    public BackgroundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Throws ClassCastException if the context is not an AdState.
        AdState adState = (AdState) this.getContext();
        boolean visible = visibility == 0 ? true : false;
        adState.setVisible(visible);
    }
}
