/*
 * Popup for a winning slice that shows either an amount with an icon or a custom prize image
 * composed into a framed bitmap. Its child views are looked up after inflation, the handler then
 * sets colours and content, and detaching from the window clears their drawables and drops the
 * references. showAmountText and showIconBitmap are alternatives: each one hides the view the
 * other uses.
 */
package com.ixtenix.talkingfriends.view.roulette.popup;

import app.animation.DispatchRunnable;

import app.listeners.ClickHandler;

import app.popup.BasePopupView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class PopupWinView extends BasePopupView {

    public View frame;

    public TextView amountText;

    public ImageView iconView;

    public PopupWinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // After detaching, frame, amountText and iconView are null, so setters and show methods
        // must not be called on a detached popup; the handler inflates a new one for each result.
        amountText.setCompoundDrawables(null, null, null, null);
        amountText.setBackgroundResource(0);
        frame.setBackgroundResource(0);
        iconView.setBackgroundResource(0);

        frame = null;
        amountText = null;
        iconView = null;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        frame = findViewById(2131428592);

        popupText = (TextView) findViewById(2131428593);

        // In the layout editor the method stops here, so the popup stays visible with no click
        // handling, and iconView and amountText are not looked up.
        if (isInEditMode()) {
            return;
        }

        setOnClickListener(new ClickHandler(this, 7));

        setVisibility(INVISIBLE);

        post(new DispatchRunnable(this, 16));

        iconView = findViewById(2131428591);

        amountText = findViewById(2131428590);
    }

    public void setPopupCurrencyTextColor(int textColor) {
        // -1 means no colour, so the amount text keeps its layout colour; because opaque white is
        // -1 as an int, white cannot be set through this method.
        if (textColor != -1) {
            amountText.setTextColor(textColor);
        }
    }

    public void setPopupCurrencyValue(int value) {
        // Sets only the number text; unlike showAmountText, it changes neither the icon nor
        // visibility.
        amountText.setText(String.valueOf(value));
    }

    public final void showAmountText(int amountTextIconRID, String text) {

        amountText.setText(String.valueOf(text));
        amountText.setVisibility(View.VISIBLE);
        // The icon goes to the right of the text; a resource ID of 0 leaves no drawable there.
        amountText.setCompoundDrawablesWithIntrinsicBounds(0, 0, amountTextIconRID, 0);
        iconView.setVisibility(View.GONE);
    }

    public final void showIconBitmap(Bitmap customIconBitmap) {

        ImageView iv = iconView;

        // decodeResource returns an immutable bitmap, so it is copied as mutable ARGB_8888 so that
        // the Canvas can draw on it.
        Bitmap mutableBitmap = BitmapFactory.decodeResource(getResources(), 2131231512).copy(Bitmap.Config.ARGB_8888, true);
        Canvas frameCanvas = new Canvas(mutableBitmap);

        Paint paint = new Paint();
        // SRC_IN keeps icon pixels only where the frame bitmap already has alpha, using the
        // frame's alpha for the result.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        paint.setFilterBitmap(true);

        Matrix matrix = new Matrix();
        // Stretches the icon to the frame size on each axis separately: a 200x200 frame and a
        // 100x50 icon give scales 2.0 and 4.0, so the aspect ratio is not kept.
        matrix.setScale((float) mutableBitmap.getWidth() / (float) customIconBitmap.getWidth(), (float) mutableBitmap.getHeight() / (float) customIconBitmap.getHeight());

        // Clip the custom icon to the shape of the frame image
        frameCanvas.drawBitmap(customIconBitmap, matrix, paint);

        // A second image is drawn unscaled at the origin over the clipped icon with default
        // blending.
        Bitmap framePart = BitmapFactory.decodeResource(getResources(), 2131231511);
        frameCanvas.drawBitmap(framePart, 0, 0, null);

        iv.setImageBitmap(mutableBitmap);

        amountText.setVisibility(View.GONE);
        iconView.setVisibility(View.VISIBLE);
    }

}
