/*
 * Popup panel that, after inflation, gathers its eight required child views into a
 * PopupViewBinding, and fails with the missing view's resource name if any is absent. It sets a
 * click handler on itself and touch listeners on the action button and the action image, each
 * given this view. A remote config flag may replace the button text. The state machine, the close
 * action and the listeners are set from outside and kept in fields. Methods that use binding need
 * onFinishInflate to have completed.
 */
package com.ixtenix.talkingfriends.gui;

import ui.state.Action;
import ui.state.StateMachine;

import app.bootstrap.RemoteConfig;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.listeners.ClickHandler;
import app.state.PopupCloseTouchListener;

import com.ixtenix.gingersbirthday.GingersBirthdayApplication;

import databinding.PopupViewBinding;

public class PopupView extends RelativeLayout {
    public StateMachine stateManager;
    public Action uiActionClose;
    public boolean hasAmount;
    public PopupViewBinding binding;
    public SearchView.OnCloseListener closeListener;
    public SearchView.OnCloseListener exitButtonPressListener;

    public PopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Hides the progress bar as INVISIBLE rather than GONE, so it keeps its layout space.
     */
    public final void showIdleState() {
        binding.actionButton.setVisibility(View.VISIBLE);
        binding.messageText.setVisibility(View.VISIBLE);
        binding.progressBar.setVisibility(View.INVISIBLE);
    }

    public StateMachine getStateManager() {
        return this.stateManager;
    }

    public Action getUiActionClose() {
        return this.uiActionClose;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.hasWindowFocus();
        this.hasWindowFocus();
        synchronized(this) {
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        this.setOnClickListener(new ClickHandler(this, 22));
        // Holds the id of the view being looked up, for the error message if it is missing.
        int missingId = 2131427516;
        Button button = (Button) ViewBindings.findChildViewById(this, 2131427516);
        if (button != null) {
            missingId = 2131427929;
            TextView messageText = (TextView) ViewBindings.findChildViewById(this, 2131427929);
            if (messageText != null) {
                missingId = 2131428473;
                TextView amountText = (TextView) ViewBindings.findChildViewById(this, 2131428473);
                if (amountText != null) {
                    missingId = 2131428474;
                    ImageView iconImage = (ImageView) ViewBindings.findChildViewById(this, 2131428474);
                    if (iconImage != null) {
                        missingId = 2131428475;
                        ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(this, 2131428475);
                        if (contentLayout != null) {
                            missingId = 2131428476;
                            ImageView actionImage = (ImageView) ViewBindings.findChildViewById(this, 2131428476);
                            if (actionImage != null) {
                                missingId = 2131428477;
                                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(this, 2131428477);
                                if (progressBar != null) {
                                    missingId = 2131428572;
                                    ImageView rewardIcon = (ImageView) ViewBindings.findChildViewById(this, 2131428572);
                                    if (rewardIcon != null) {
                                        // binding is assigned only once all eight children are
                                        // found.
                                        this.binding = new PopupViewBinding(
                                                this, button, messageText, amountText, iconImage, contentLayout, actionImage, progressBar, rewardIcon);
                                        // When the key is absent the default is true, so the
                                        // button text is replaced.
                                        if(RemoteConfig.prefs.getBoolean("nAALE", true)) {
                                            this.binding.actionButton.setText(this.getResources().getString(2132018365));
                                        }

                                        // The same listener class serves both views, with 0 for
                                        // the button and 1 for the image.
                                        this.binding.actionButton.setOnTouchListener(new PopupCloseTouchListener(this, 0));
                                        this.binding.actionImage.setOnTouchListener(new PopupCloseTouchListener(this, 1));
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The message carries the resource name of that
        // id.
        String resourceName = this.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        synchronized(this) {
        }
    }

    public void setCloseListener(SearchView.OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setHasAmount(boolean hasAmount) {
        this.hasAmount = hasAmount;
    }

    public void setOnExitButtonPressListener(SearchView.OnCloseListener exitButtonPressListener) {
        this.exitButtonPressListener = exitButtonPressListener;
    }

    public void setRewardAmount(String amount) {
        // Any non-null string, including an empty one, counts as having an amount.
        this.setHasAmount(amount != null);
        this.binding.rewardAmountText.setText(amount);
    }

    public void setRewardIcon(int drawableResId) {
        // Uses the application context's resources rather than this view's.
        this.binding.rewardIcon.setImageDrawable(GingersBirthdayApplication.appContext.getResources().getDrawable(drawableResId));
    }

    public void setStateManager(StateMachine stateManager) {
        this.stateManager = stateManager;
    }

    public void setUiActionClose(Action uiActionClose) {
        this.uiActionClose = uiActionClose;
    }
}
