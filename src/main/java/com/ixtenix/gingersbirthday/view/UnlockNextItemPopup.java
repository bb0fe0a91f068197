/*
 * Popup view that, once inflated, looks up its content, text and icon views, installs a click
 * handler, starts invisible and posts a deferred task to the application's handler.
 */
package com.ixtenix.gingersbirthday.view;

import app.listeners.ClickHandler;

import app.packages.TaskRunnable;

import app.popup.BasePopupView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.ixtenix.gingersbirthday.GingersBirthdayApplication;
import com.ixtenix.gingersbirthday.R;

public class UnlockNextItemPopup extends BasePopupView {

    public final float UNLOCK_THRESHOLD = 0.15f;

    public ImageView iconView;
    public View contentView;

    public UnlockNextItemPopup(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        contentView = findViewById(R.id.contentView);
        popupText = findViewById(R.id.textView);
        iconView = findViewById(R.id.iconView);
        // The click handler and the posted task are both built from this view and an integer
        // selector.
        setOnClickListener(new ClickHandler(this, 7));
        // INVISIBLE rather than GONE, so the popup still takes its layout space.
        setVisibility(View.INVISIBLE);
        // The posted task runs later on the handler's thread, after onFinishInflate has returned.
        GingersBirthdayApplication.appContext.handler.post(new TaskRunnable(this, 24));
    }

}
