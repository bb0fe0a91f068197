/*
 * Slice with no prize; the action handler shows the lose popup when the wheel stops on it.
 */
package com.ixtenix.talkingfriends.view.roulette.slice;

import app.roulette.view.BaseSliceView;

import android.content.Context;
import android.util.AttributeSet;

public class RouletteSliceEmpty extends BaseSliceView {

    public RouletteSliceEmpty(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
