/*
 * Gives touch feedback by tinting a view while it is pressed and restoring it when the touch is
 * released or cancelled. onPress sets the pressed state and applies the tint; onRelease and
 * onCancel clear the pressed state and remove the tint. This happens on the view alone or, when
 * recursive is set, on every descendant too. Image views get the multiply filter, text views get
 * filtered compound drawables and a darkened text colour with the old colours kept in a tag, and
 * any background gets the filter. clearTint undoes each of these steps.
 */
package view.pressfeedback;

import sync.SavedGameSync;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A {@link GestureTouchListener} which provides visual feedback
 * instantly when the initial touch event has started and removes
 * it again when the touch ends or gets cancelled.
 */
public abstract class TintPressListener extends GestureTouchListener {
    /**
     * Tag key of a colour-drawable background that is
     * restored when the tint is cleared.
     */
    private static final int VIEW_TAG_BACKGROUND = -1001;
    /**
     * Tag key under which the text colours are kept
     * while the tint is applied.
     */
    private static final int VIEW_TAG_TEXT_COLOR = -1000;

    /**
     * A MULTIPLY filter built from tintColor scales each channel by the tint's channel over 255,
     * so 0xff888888 makes each colour channel roughly half as bright.
     */
    public final PorterDuffColorFilter tintFilter;

    public final int tintColor;

    /**
     * When set, the tint is applied to and cleared from a ViewGroup's whole subtree. Only the
     * Object and SavedGameSync constructors set it.
     */
    public boolean recursive = false;
    /**
     * If {@code true}, the view's {@link View#setPressed(boolean)}
     * will be set to {@code true} while tinting is active.
     * If {@code false}, it will not be touched.
     */
    public final boolean keepPressed = true;

    /**
     * Chains to the default 0xff888888 tint and turns recursion on.
     */
    public TintPressListener(Object owner) {
        this();
        recursive = true;
    }

    public TintPressListener(int tintColor) {
        this.tintColor = tintColor;
        tintFilter = new PorterDuffColorFilter(tintColor, PorterDuff.Mode.MULTIPLY);
    }

    public TintPressListener() {
        this(0xff888888);
    }

    /**
     * Uses the lighter 0xffcccccc tint with recursion on.
     */
    public TintPressListener(SavedGameSync sync) {
        this(0xffcccccc);
        recursive = true;
    }

    //
    // GestureTouchListener
    //

    @Override
    public void onRelease(View v, MotionEvent event) {
        v.setPressed(false);
        if (recursive) clearTintRecursive(v);
        else clearTint(v);
    }

    @Override
    public void onPress(View v, MotionEvent event) {
        v.setPressed(true);
        if (recursive) applyTintRecursive(v);
        else applyTint(v);
    }

    @Override
    public void onCancel(View v, MotionEvent event) {
        v.setPressed(false);
        if (recursive) clearTintRecursive(v);
        else clearTint(v);
    }

    //
    // Tinting
    //

    public final void applyTint(View v) {
        if (v instanceof ImageView) {
            ((ImageView) v).setColorFilter(tintFilter);
        } else if (v instanceof TextView) {
            TextView t = (TextView) v;
            for (Drawable d : t.getCompoundDrawables()) {
                if (d != null) {
                    d.setColorFilter(tintFilter);
                }
            }
            // The whole ColorStateList is saved before the change, so clearTint can restore every
            // state colour, not only the default one.
            t.setTag(VIEW_TAG_TEXT_COLOR, t.getTextColors());
            int toChange = t.getTextColors().getDefaultColor();
            // Lowers each channel of the default text colour by the tint channel's distance from
            // 255, clamped at 0. With 0xff888888 the gap is 119 per colour channel and 0 for
            // alpha, so white 0xffffffff becomes 0xff888888 and black stays black.
            int addedAlpha = 255 - Color.alpha(tintColor);
            int addedRed = 255 - Color.red(tintColor);
            int addedGreen = 255 - Color.green(tintColor);
            int addedBlue = 255 - Color.blue(tintColor);

            int newTextColor = Color.argb(
                    Math.max(Color.alpha(toChange) - addedAlpha, 0),
                    Math.max(Color.red(toChange) - addedRed, 0),
                    Math.max(Color.green(toChange) - addedGreen, 0),
                    Math.max(Color.blue(toChange) - addedBlue, 0));

            // A single colour replaces the list, so state-dependent text colours are lost until
            // clearTint restores them.
            t.setTextColor(newTextColor);
        }

        Drawable background = v.getBackground();
        if (background != null) {
            // Runs for every view type, so a ColorDrawable background is filtered too.
            background.setColorFilter(tintFilter);
        }

        // keepPressed is final and true, so this marks every view reached, child views included
        // during recursion, as pressed.
        if (keepPressed) {
            v.setPressed(true);
        }
    }

    public final void applyTintRecursive(View v) {
        // Depth first: children are tinted before their parent.
        if (v instanceof ViewGroup) {
            ViewGroup container = (ViewGroup) v;
            for (int i = 0; i < container.getChildCount(); i++) {
                applyTintRecursive(container.getChildAt(i));
            }
        }
        applyTint(v);
    }

    public final void clearTint(View v) {
        if (v instanceof ImageView) {
            ((ImageView) v).setColorFilter(null);
        } else if (v instanceof TextView) {
            TextView t = (TextView) v;
            for (Drawable d : t.getCompoundDrawables()) {
                if (d != null) {
                    d.clearColorFilter();
                }
            }
            // Null when the tag was never set, for example if applyTint never ran on this view;
            // the text colour is then left as it is.
            ColorStateList colors = (ColorStateList) t.getTag(VIEW_TAG_TEXT_COLOR);
            if (colors != null) {
                t.setTextColor(colors);
            }
        }

        Drawable background = v.getBackground();
        if (background != null) {
            // A ColorDrawable background is replaced by the drawable stored under
            // VIEW_TAG_BACKGROUND when that tag is set; otherwise its filter is cleared.
            if (background instanceof ColorDrawable) {
                if (v.getTag(VIEW_TAG_BACKGROUND) != null) {
                    v.setBackgroundDrawable((ColorDrawable) v.getTag(VIEW_TAG_BACKGROUND));
                } else {
                    background.clearColorFilter();
                    // postInvalidate requests a redraw so the unfiltered background appears, and
                    // it may be called from any thread.
                    v.postInvalidate();
                }
            } else {
                background.clearColorFilter();
                v.postInvalidate();
            }
        }
        // Clears the pressed state on each view reached, which includes the children when
        // recursive is set.
        if (keepPressed) v.setPressed(false);
    }

    public final void clearTintRecursive(View v) {
        if (v instanceof ViewGroup) {
            ViewGroup container = (ViewGroup) v;
            for (int i = 0; i < container.getChildCount(); i++) {
                // Mirrors applyTintRecursive: children are cleared first, then the view itself.
                clearTintRecursive(container.getChildAt(i));
            }
        }
        clearTint(v);
    }
}
