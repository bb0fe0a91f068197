/*
 * A framed alert dialog body with a title, a message, an optional icon and up to four buttons, all
 * found in the inflated layout by onFinishInflate. Every button starts hidden. Callers set the
 * button listeners first and then call attachListener, which shows only the buttons that have a
 * listener and gives each one a touch handler. dismiss clears all listeners and the dialog
 * reference, so the view must be set up again before the next attachListener.
 */
package com.ixtenix.talkingfriends.gui.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.billing4.AnalyticsLogger;
import app.dialog3.BaseDialog;
import app.dialog3.DialogButtonClickListener;
import dialog.DialogCloseListener;
import dialog.DialogNegativeListener;
import dialog.DialogNeutralListener;
import dialog.DialogPositiveListener;
import app.dialog3.DialogViewContainer;

public class AlertDialogView extends FrameLayout implements DialogViewContainer {
    public ConstraintLayout backgroundLayout;
    public ImageView buttonClose;
    public TextView buttonNegative;
    public TextView buttonNeutral;
    public TextView buttonPositive;
    /**
     * Set by attachListener and cleared by dismiss, so it is null whenever no dialog is attached.
     */
    public BaseDialog dialogListener;
    public ImageView iconView;
    /**
     * True from the end of attachListener until dismiss runs.
     */
    public boolean listenersAttached;
    public DialogCloseListener onCloseButtonListener;
    public DialogNegativeListener onNegativeButtonListener;
    public DialogNeutralListener onNeutralButtonListener;
    public DialogPositiveListener onPositiveButtonListener;
    public TextView titleView;
    public TextView messageView;
    /**
     * The right-hand compound drawable the title had in the layout. It is saved in onFinishInflate
     * before setTitle clears all compound drawables.
     */
    public Drawable titleDrawable;

    public AlertDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.listenersAttached = false;
    }

    public ImageView getButtonClose() {
        return this.buttonClose;
    }

    public TextView getButtonNegative() {
        return this.buttonNegative;
    }

    public TextView getButtonNeutral() {
        return this.buttonNeutral;
    }

    public TextView getButtonPositive() {
        return this.buttonPositive;
    }

    public TextView getMessageView() {
        return this.messageView;
    }

    public DialogCloseListener getOnCloseButtonListener() {
        return this.onCloseButtonListener;
    }

    public DialogNegativeListener getOnNegativeButtonListener() {
        return this.onNegativeButtonListener;
    }

    public DialogNeutralListener getOnNeutralButtonListener() {
        return this.onNeutralButtonListener;
    }

    public DialogPositiveListener getOnPositiveButtonListener() {
        return this.onPositiveButtonListener;
    }

    public TextView getTitleView() {
        return this.titleView;
    }

    @Override // android.view.View
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Each lookup assumes the layout holds this id with this view type. A missing id leaves
        // the field null, and the visibility calls below would then throw.
        this.backgroundLayout = (ConstraintLayout) findViewById(R.id.alertDialogBackgroundLayout);
        this.titleView = (TextView) findViewById(R.id.alertDialogHeader);
        this.messageView = (TextView) findViewById(R.id.alertDialogMessage);
        this.iconView = (ImageView) findViewById(R.id.alertDialogIcon);
        this.buttonPositive = (TextView) findViewById(R.id.alertDialogButtonPositive);
        this.buttonNeutral = (TextView) findViewById(R.id.alertDialogButtonNeutral);
        this.buttonNegative = (TextView) findViewById(R.id.alertDialogButtonNegative);
        this.buttonClose = (ImageView) findViewById(R.id.alertDialogButtonClose);
        // Visibility 8 is View.GONE. No button or close icon shows until attachListener finds a
        // listener for it.
        this.buttonPositive.setVisibility(8);
        this.buttonNeutral.setVisibility(8);
        this.buttonNegative.setVisibility(8);
        this.buttonClose.setVisibility(8);
        TextView textView = this.titleView;
        // Index 2 of getCompoundDrawables is the right drawable. It has to be read here, before
        // the setTitle call below clears it.
        this.titleDrawable = textView.getCompoundDrawables()[2];
        // In the layout editor, sample text and the neutral and close buttons are shown for
        // preview. At run time the title and message start hidden until they are set.
        if (isInEditMode()) {
            setTitle("My test title");
            setMessage("My test message that spans over two rows at least!");
            this.buttonNeutral.setVisibility(0);
            this.buttonClose.setVisibility(0);
            return;
        }
        setTitle(null);
        setMessage(null);
    }

    public void setButtonNeutralColor(String htmlColor) {
        // A string that Color.parseColor cannot read is caught and ignored, so the button keeps
        // its previous text color.
        try {
            this.buttonNeutral.setTextColor(Color.parseColor(htmlColor));
        } catch (Exception e) {
        }
    }

    public void setButtonNeutralText(String text) {
        if (text != null) {
            // Null text leaves the button unchanged. Other text is uppercased using the default
            // locale.
            this.buttonNeutral.setText(text.toUpperCase());
            // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height, so the neutral button spans
            // its row once it has text.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            this.buttonNeutral.setLayoutParams(layoutParams);
        }
    }

    public void setDialogBackground(@DrawableRes int resourceId) {
        this.backgroundLayout.setBackgroundResource(resourceId);
    }

    public void setIcon(int resourceId) {
        showIcon(resourceId);
    }

    public void setMessage(int messageId) {
        setMessage(getResources().getText(messageId));
    }

    public void setMessageTextSize(float textSize) {
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size is in raw pixels and is not scaled
        // like sp.
        this.messageView.setTextSize(0, textSize);
    }

    public void setOnCloseButtonListener(DialogCloseListener onCloseButtonListener) {
        this.onCloseButtonListener = onCloseButtonListener;
    }

    public void setOnNegativeButtonListener(DialogNegativeListener onNegativeButtonListener) {
        this.onNegativeButtonListener = onNegativeButtonListener;
    }

    public void setOnNeutralButtonListener(DialogNeutralListener onNeutralButtonListener) {
        this.onNeutralButtonListener = onNeutralButtonListener;
    }

    public void setOnPositiveButtonListener(DialogPositiveListener onPositiveButtonListener) {
        this.onPositiveButtonListener = onPositiveButtonListener;
    }

    public void setTitle(int titleId) {
        setTitle(getResources().getText(titleId));
    }

    public void setTitleTypeface(Typeface typeface) {
        this.titleView.setTypeface(typeface);
    }

    /**
     * Must run after the button listeners are set. Only buttons whose listener is non-null at this
     * moment become visible and touchable, and a listener set later shows no button until the next
     * call.
     */
    public final void attachListener(BaseDialog listener) {
        this.dialogListener = listener;
        if (this.onPositiveButtonListener != null) {
            // The current background is drawn into a bitmap, and that bitmap is set back as a new
            // BitmapDrawable before the touch handler is attached.
            Drawable drawable = this.buttonPositive.getBackground();
            Bitmap bitmap = AnalyticsLogger.toBitmap(drawable);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
            this.buttonPositive.setBackground(bitmapDrawable);
            // The second argument tells the shared touch handler which button it serves: 0
            // positive, 1 neutral, 2 negative. The close button below uses the one-argument form.
            this.buttonPositive.setOnTouchListener(new DialogButtonClickListener(this, 0));
            this.buttonPositive.setVisibility(0);
        }
        if (this.onNeutralButtonListener != null) {
            Drawable drawable2 = this.buttonNeutral.getBackground();
            Bitmap bitmap2 = AnalyticsLogger.toBitmap(drawable2);
            BitmapDrawable bitmapDrawable2 = new BitmapDrawable(getResources(), bitmap2);
            this.buttonNeutral.setBackground(bitmapDrawable2);
            this.buttonNeutral.setOnTouchListener(new DialogButtonClickListener(this, 1));
            this.buttonNeutral.setVisibility(0);
        }
        if (this.onNegativeButtonListener != null) {
            Drawable drawable3 = this.buttonNegative.getBackground();
            Bitmap bitmap3 = AnalyticsLogger.toBitmap(drawable3);
            BitmapDrawable bitmapDrawable3 = new BitmapDrawable(getResources(), bitmap3);
            this.buttonNegative.setBackground(bitmapDrawable3);
            this.buttonNegative.setOnTouchListener(new DialogButtonClickListener(this, 2));
            this.buttonNegative.setVisibility(0);
        }
        if (this.onCloseButtonListener != null) {
            this.buttonClose.setOnTouchListener(new DialogButtonClickListener(this));
            this.buttonClose.setVisibility(0);
        }
        this.listenersAttached = true;
    }

    public final void showIcon(int resourceId) {
        // A resource id of 0 means no icon, so the icon view is hidden and nothing is decoded.
        if (resourceId == 0) {
            this.iconView.setVisibility(8);
            return;
        }
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only the image size is read into outHeight and no pixels
        // are loaded.
        bitmapOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), resourceId, bitmapOptions);
        // The padding above and below is half the icon height when density is above 1.0, and a
        // quarter otherwise. For example, an outHeight of 80 gives 40 at density 2.0 and 20 at
        // density 1.0.
        int padding = getResources().getDisplayMetrics().density > 1.0f ? bitmapOptions.outHeight / 2 : bitmapOptions.outHeight / 4;
        this.iconView.setImageDrawable(getResources().getDrawable(resourceId));
        this.iconView.setPadding(0, padding, 0, padding);
        this.iconView.setVisibility(0);
    }

    @Override // app.dialog3.DialogViewContainer
    public final void cancel() {
    }

    @Override // app.dialog3.DialogViewContainer
    public final void dismiss() {
        // Because every listener and the dialog reference are dropped, a later attachListener
        // shows only the buttons whose listeners were set again.
        this.onPositiveButtonListener = null;
        this.onNeutralButtonListener = null;
        this.onNegativeButtonListener = null;
        this.onCloseButtonListener = null;
        this.dialogListener = null;
        this.listenersAttached = false;
    }

    @Override // app.dialog3.DialogViewContainer
    public View getDialogView() {
        // This view is itself the container's dialog view.
        return this;
    }

    public void setMessage(CharSequence message) {
        this.messageView.setText(message);
        // Null hides the message. An empty string still leaves it visible.
        if (message != null) {
            this.messageView.setVisibility(0);
        } else {
            this.messageView.setVisibility(8);
        }
    }

    public void setTitle(CharSequence title) {
        this.titleView.setText(title);
        // Each call clears all four compound drawables, including the right one kept in
        // titleDrawable.
        this.titleView.setCompoundDrawables(null, null, null, null);
        // Null hides the title. Any non-null text, even empty text, shows it.
        if (title != null) {
            this.titleView.setVisibility(0);
        } else {
            this.titleView.setVisibility(8);
        }
    }
}
