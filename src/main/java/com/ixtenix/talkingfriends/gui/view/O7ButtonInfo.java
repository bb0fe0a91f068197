/*
 * A plain ImageView subclass that adds no behavior and is built with the constructor used by XML
 * inflation.
 */
package com.ixtenix.talkingfriends.gui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class O7ButtonInfo extends ImageView {
    public O7ButtonInfo(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
}
