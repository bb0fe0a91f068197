/*
 * RelativeLayout that lays out its children as usual, but catches and discards a
 * NullPointerException thrown during that pass. Pre-IME key dispatch is synchronized on the
 * instance.
 */
package com.ixtenix.talkingfriends.gui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import app.state.LayoutCallback;

public class O7RelativeLayout extends RelativeLayout {
    public O7RelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final synchronized boolean dispatchKeyEventPreIme(KeyEvent event) {
        return super.dispatchKeyEventPreIme(event);
    }

    public LayoutCallback getOnLayoutCallback() {
        return null;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // An exception stops the child pass where it happened, and the method returns normally.
        try {
            super.onLayout(changed, left, top, right, bottom);
        }
        catch(NullPointerException ignored) {
        }
    }

    public void setOnLayoutCallback(LayoutCallback callback) {
    }
}
