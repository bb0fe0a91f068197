/*
 * Slice carrying a plain integer prize, 0 by default; the action handler shows it on the win popup
 * as "+value " with the currency icon.
 */
package com.ixtenix.talkingfriends.view.roulette.slice;

import app.roulette.view.BaseSliceView;

import android.content.Context;
import android.util.AttributeSet;

public class RouletteValueSlice extends BaseSliceView {

    public int value;

    public RouletteValueSlice(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
