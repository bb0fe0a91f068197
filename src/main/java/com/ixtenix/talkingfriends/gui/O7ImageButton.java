/*
 * Text view used as a button whose measured size is capped by its background's intrinsic size. A
 * helper sets its text and a left compound drawable bounded by the background. In the layout
 * editor it shows a long sample text.
 */
package com.ixtenix.talkingfriends.gui;

import app.billing4.AnalyticsLogger;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class O7ImageButton extends TextView {

    public O7ImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setTextAndDrawable(int textResId, int drawableResId) {
        // A resource id of zero or below leaves the current text, or below the current drawable,
        // unchanged.
        if (textResId > 0) {
            this.setText(textResId);
        }

        if (drawableResId > 0) {
            Drawable drawable = this.getResources().getDrawable(drawableResId);
            drawable.setBounds(AnalyticsLogger.getBounds(this.getBackground()));
            this.setCompoundDrawables(drawable, null, null, null);
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        if (this.isInEditMode()) {
            this.setText("A very long string not for single line button");
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Needs a non-null background. The width is capped at the smaller of the background's
        // intrinsic width and the parent's offered size. The height is capped at the intrinsic
        // height whatever the parent offers.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(Math.min(this.getBackground().getIntrinsicWidth(), View.MeasureSpec.getSize(widthMeasureSpec)), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(this.getBackground().getIntrinsicHeight(), View.MeasureSpec.AT_MOST));
    }
}
