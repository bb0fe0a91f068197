/*
 * Item tile that, on its first inflation outside the layout editor, resolves its icon, loading bar
 * and buttons line, and gives the buttons line null collaborators. It also converts its background
 * to a bitmap-backed drawable and makes the whole tile touchable. Activation toggles both the tile
 * and its buttons line.
 */
package com.ixtenix.talkingfriends.gui.view.wardrobe.view;

import view.pressfeedback.Deactivatable;

import app.billing4.AnalyticsLogger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtenix.gingersbirthday.R;

import app.state.RoundedDrawable;

import app.wardrobe.model.WardrobeItem;

import app.ui.handlers.TouchActionListener;

/**
 * Wardrobe item tile with an icon, a loading bar and a buttons line. onActivate and onDeactivate
 * use buttonsLineView, which is assigned in onFinishInflate when not in edit mode.
 */
public class WardrobeItemView extends RelativeLayout
implements Deactivatable
{
    public static final int DEFAULT_VALUE = 0;
    /**
     * Limits the onFinishInflate setup to a single run.
     */
    public boolean initialized = false;
    public ImageView iconView;
    public ProgressBar loadingBar;
    public WardrobeItemButtonsLineView buttonsLineView;

    public WardrobeItemView(Context context, AttributeSet attrs) {
         super(context, attrs);
    }

    /**
     * Stops and hides the loading bar before showing the bitmap through a RoundedDrawable built
     * with this view's resources.
     */
    private void setIcon(Bitmap bitmap) {
        loadingBar.clearAnimation();
        loadingBar.setVisibility(View.GONE);

        Drawable roundedDrawable = new RoundedDrawable(getResources(), bitmap);

        iconView.setImageDrawable(roundedDrawable);
    }

    public WardrobeItem getWardrobeItem() {
        return null;
    }

    public WardrobeItemButtonsLineView getButtonsLineView() {
        return buttonsLineView;
    }

    @Override
    public void onActivate() {
        // setEnabled on a ViewGroup does not pass down to its children, so the buttons line is
        // enabled explicitly.
        setEnabled(true);
        buttonsLineView.setEnabled(true);
    }

    @Override
    public void onDeactivate() {
        setEnabled(false);
        buttonsLineView.setEnabled(false);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        boolean isTabletLayout = getResources().getBoolean(R.bool.is_tablet_layout);

        if (!isInEditMode() && !initialized) {
            initialized = true;

            iconView = (ImageView) findViewById(R.id.wardrobe_item_icon);
            loadingBar = (ProgressBar) findViewById(R.id.wardrobe_loading_bar);
            TextView itemLabelView = (TextView) findViewById(R.id.wardrobe_item_label);

            buttonsLineView =
                    (WardrobeItemButtonsLineView) findViewById(R.id.buttons_line_view);

            // Only when the layout contains the buttons line does it get a null event bus and
            // state machine.
            if (buttonsLineView != null) {
                buttonsLineView.setEventBus(null);
                buttonsLineView.setStateManager(null);
            }

            ImageView backgroundImageView = (ImageView) findViewById(R.id.wardrobe_item_background);

            // The current background is handed to AnalyticsLogger.drawableToBitmap, and the
            // resulting bitmap, wrapped in a BitmapDrawable with this view's resources, replaces
            // it.
            Bitmap backgroundBitmap = AnalyticsLogger.drawableToBitmap(getBackground());

            setBackgroundDrawable(new BitmapDrawable(getResources(), backgroundBitmap));

            // The listener is on the tile itself and is given this view and code 1.
            setOnTouchListener(new TouchActionListener(this, 1));
        }
    }
}
