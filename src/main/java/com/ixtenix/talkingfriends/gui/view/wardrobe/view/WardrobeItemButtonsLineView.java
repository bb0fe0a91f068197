/*
 * Row of wardrobe item controls: price, install, update, equip, unequip, recycle and share
 * buttons, an on/off toggle made of background images plus on and off views, and a purchase
 * progress bar. onFinishInflate resolves every child, prepares the progress bar, hides the
 * controls through resetButtons and attaches touch and click listeners that receive this view. The
 * event bus and state machine are plain fields set from outside, and onEvent closes the stored
 * dialog for its one handled event id. showOnOffButtonOnly and onOffState together decide which
 * toggle images are visible.
 */
package com.ixtenix.talkingfriends.gui.view.wardrobe.view;

import app.ui.handlers.WardrobeButtonTouchListener;
import app.ui.handlers.ButtonActionTouchListener;
import app.ui.handlers.LongPressTouchListener;

import ui.state.StateMachine;

import view.pressfeedback.Deactivatable;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.listeners.ClickHandler;

import com.ixtenix.gingersbirthday.R;
import com.ixtenix.talkingfriends.gui.O7ProgressBar;

import events.EventListener2;
import events.EventRegistry;

public class WardrobeItemButtonsLineView extends RelativeLayout
implements Deactivatable, EventListener2
{
    public static final int DEFAULT_VALUE = 0;
    public ImageView onButtonImage;
    public ImageView offButtonImage;
    public View primaryButton;
    public View secondaryButton;
    public View installButton;
    public View updateButton;
    public View equipButton;
    public View unequipButton;
    public View recycleButton;
    public TextView priceView;
    public ImageView offButtonView;
    public ImageView onButtonView;
    public O7ProgressBar progressBar;
    /**
     * Both flags start true; setShowOnOffButtonOnly reads onOffState to decide the on image's
     * visibility.
     */
    public boolean showOnOffButtonOnly = true;
    public boolean onOffState = true;
    public EventRegistry eventBus;
    public StateMachine stateManager;
    public View shareButton;
    /**
     * Dialog that onEvent cancels and clears; null when none is stored.
     */
    public AlertDialog dialog;


    public WardrobeItemButtonsLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEventBus(EventRegistry eventBus) {
        this.eventBus = eventBus;
    }

    public void setStateManager(StateMachine stateManager) {
        this.stateManager = stateManager;
    }

    /**
     * True hides both background images with INVISIBLE, so they keep their space. False shows the
     * off image, and shows the on image only while onOffState is true; false with onOffState false
     * leaves just the off image visible.
     */
    public void setShowOnOffButtonOnly(boolean value) {
        showOnOffButtonOnly = value;

        if (showOnOffButtonOnly) {
            onButtonImage.setVisibility(View.INVISIBLE);
            offButtonImage.setVisibility(View.INVISIBLE);
        } else {
            offButtonImage.setVisibility(View.VISIBLE);
            if (onOffState) {
                onButtonImage.setVisibility(View.VISIBLE);
            } else {
                onButtonImage.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * True hides the price text with GONE and false shows it; nothing else changes.
     */
    public void setShowPriceOnly(boolean value) {
        if (value) {
            priceView.setVisibility(View.GONE);
        } else {
            priceView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Exactly one of the on and off views is visible afterwards, and GONE lets the visible one
     * take the other's space.
     */
    private void setButtonOn(boolean value) {
        if (value) {
            offButtonView.setVisibility(View.GONE);
            onButtonView.setVisibility(View.VISIBLE);
        } else {
            offButtonView.setVisibility(View.VISIBLE);
            onButtonView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the primary, secondary, install, update, equip, recycle and share buttons, both toggle
     * background images and the progress bar, so callers can then show only the controls that
     * apply.
     */
    public void resetButtons() {
        primaryButton.setVisibility(View.GONE);
        secondaryButton.setVisibility(View.GONE);
        installButton.setVisibility(View.GONE);
        updateButton.setVisibility(View.GONE);
        equipButton.setVisibility(View.GONE);
        recycleButton.setVisibility(View.GONE);
        onButtonImage.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        offButtonImage.setVisibility(View.GONE);

        progressBar.setVisibility(View.GONE);
        // Clearing the image and the fill, overlay and mask bitmaps drops the bar's references to
        // them until they are set again.
        progressBar.progressImage.setImageDrawable(null);
        progressBar.fillBitmap = null;
        progressBar.overlayBitmap = null;
        progressBar.maskBitmap = null;
    }

    @Override
    public void onActivate() {
        setEnabled(true);
    }

    @Override
    public void onDeactivate() {
        setEnabled(false);
    }

    @Override
    public void onEvent(int id, Object value) {
        // Event -7 cancels the stored dialog if there is one and nulls the field, so a repeated
        // event finds nothing to cancel; any other id throws IllegalStateException with the id in
        // its message.
        switch (id) {
            case -7: {
                if (dialog != null) {
                    dialog.cancel();
                    dialog = null;
                }
            } break;
            default: {
                throw new IllegalStateException("Unknown eventId=" + id);
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Every field used by resetButtons and the setters is assigned here, so none of them may
        // run before inflation finishes.
        primaryButton = findViewById(R.id.wardrobe_left_button_area);
        secondaryButton = findViewById(R.id.wardrobe_left_button_secondary);
        TextView labelView = (TextView) findViewById(R.id.wardrobe_buttons_label);
        priceView = (TextView) findViewById(R.id.wardrobe_price_button);
        installButton = findViewById(R.id.wardrobe_install_button);
        updateButton = findViewById(R.id.wardrobe_update_button);
        equipButton = findViewById(R.id.wardrobe_equip_button);
        unequipButton = findViewById(R.id.wardrobe_unequip_button);
        recycleButton = findViewById(R.id.wardrobe_recycle_button);
        onButtonImage = (ImageView) findViewById(R.id.wardrobe_on_off_on_background_button);
        offButtonImage = (ImageView) findViewById(R.id.wardrobe_on_off_off_background_button);
        shareButton = findViewById(R.id.wardrobe_share_button);

        onButtonView = (ImageView) findViewById(R.id.wardrobe_on_button);
        offButtonView = (ImageView) findViewById(R.id.wardrobe_off_button);

        progressBar = (O7ProgressBar) findViewById(R.id.purchase_progress_bar);


        // Editor preview: the flags are forced so the toggle shows, everything is hidden, then
        // install and recycle are shown along with both toggle images.
        if (isInEditMode()) {
            onOffState = true;
            showOnOffButtonOnly = false;

            resetButtons();

            installButton.setVisibility(View.VISIBLE);
            recycleButton.setVisibility(View.VISIBLE);

            // Follows the false branch of setShowOnOffButtonOnly; with onOffState true the on
            // image is shown as well.
            if (showOnOffButtonOnly == false) {
                offButtonImage.setVisibility(View.VISIBLE);

                if (onOffState) {
                    onButtonImage.setVisibility(View.VISIBLE);
                } else {
                    onButtonImage.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            // The bar gets its resources and drawable ids before redrawProgress. The resetButtons call
            // right after hides it and clears its bitmaps, so the row starts with the bar hidden.
            progressBar.resources = getResources();
            progressBar.backgroundResId = R.drawable.wardrobe_o7_progress_background;
            progressBar.fillResId = R.drawable.wardrobe_o7_progress_progress;
            progressBar.maskResId = R.drawable.wardrobe_o7_progress_mask;
            progressBar.progressImage.setVisibility(View.VISIBLE);
            progressBar.progressBar.setVisibility(View.GONE);

            progressBar.redrawProgress();

            resetButtons();
        }

        // The primary button takes a click listener while the others take touch listeners; each
        // touch listener gets this view and a distinct integer code.
        primaryButton.setOnClickListener(new ClickHandler(this, 1));

        secondaryButton.setOnTouchListener(
                new WardrobeButtonTouchListener(this, 0));

        installButton.setOnTouchListener(new ButtonActionTouchListener(this));

        updateButton.setOnTouchListener(
                new WardrobeButtonTouchListener(this, 1));

        unequipButton.setOnTouchListener(
                new WardrobeButtonTouchListener(this, 2));

        // These toggle images are wired only when the layout supplied them.
        if (onButtonImage != null) {
            LongPressTouchListener longPressTouchListener = new LongPressTouchListener(this);
            onButtonImage.setOnTouchListener(longPressTouchListener);
        }

        // The on and off views use the three-argument listener form with false.
        onButtonView.setOnTouchListener(
                new WardrobeButtonTouchListener(this, 3, false));

        offButtonView.setOnTouchListener(
                new WardrobeButtonTouchListener(this, 4, false));

        if (offButtonImage != null) {
            offButtonImage.setOnTouchListener(
                    new WardrobeButtonTouchListener(this, 5, false));
        }
    }
}
