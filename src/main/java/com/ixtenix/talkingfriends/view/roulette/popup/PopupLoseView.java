/*
 * Popup shown when the wheel lands on an empty slice; after inflation it starts hidden, handles
 * clicks and binds its text view.
 */
package com.ixtenix.talkingfriends.view.roulette.popup;

import viewtasks.ViewTask;

import app.popup.BasePopupView;

import app.listeners.ClickHandler;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class PopupLoseView extends BasePopupView {


    public PopupLoseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        setOnClickListener(new ClickHandler(this, 7));

        // Starts invisible, so it is not seen when first added to the roulette view.
        setVisibility(INVISIBLE);

        popupText = (TextView) findViewById(2131428589);

        // Posting defers the task until after the current UI-thread work, so it runs once
        // inflation has finished.
        post(new ViewTask(this, 12));
    }
}
