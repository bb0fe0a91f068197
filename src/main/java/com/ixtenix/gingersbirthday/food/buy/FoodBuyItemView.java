/*
 * A row of the food shop list. setup binds the icon, title, price, caption and badge child views
 * once and attaches a press listener driven by the given StateMachine. Activation simply enables
 * or disables the row.
 */
package com.ixtenix.gingersbirthday.food.buy;

import app.ui.handlers.ButtonActionTouchListener;

import app.food.FoodBuyItem;

import ui.state.StateMachine;

import view.pressfeedback.Deactivatable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class FoodBuyItemView extends RelativeLayout implements Deactivatable {

    public FoodBuyItem buyItem;

    public ImageView iconView;

    public TextView titleView;

    public TextView priceView;

    public TextView captionView;

    public ImageView badgeView;
    public boolean initialized = false;

    public FoodBuyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the first call has any effect, so a later call with a different StateMachine is
     * ignored. The caption setters below need setup to have run first, because captionView is null
     * until then.
     */
    public final void setup(StateMachine stateMachine) {
        if (initialized) return;
        initialized = true;

        iconView = (ImageView) findViewById(2131427878);
        titleView = (TextView) findViewById(2131427881);
        priceView = (TextView) findViewById(2131427879);
        captionView = (TextView) findViewById(2131427877);
        badgeView = (ImageView) findViewById(2131427880);
        // Any touch feedback and actions for this row go through this listener.
        setOnTouchListener(new ButtonActionTouchListener(2, this, stateMachine));
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        // setup normally runs when a caller passes a StateMachine. In the layout editor no caller
        // does, so setup runs here with null so that the child views are still found.
        if (isInEditMode()) {
            setup(null);
        }
    }

    public void setCaptionText(String text) {
        captionView.setText(text);
    }

    public void setCaptionVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the caption gives up its space in the layout.
        captionView.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public final void onActivate() {
        setEnabled(true);
    }

    @Override
    public final void onDeactivate() {
        setEnabled(false);
    }
}
