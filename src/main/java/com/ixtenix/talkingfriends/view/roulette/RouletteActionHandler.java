/*
 * Reacts to roulette state-machine actions: it logs when the wheel starts, passes the stopped
 * slice to the helper's spin-stopped listener, builds and shows a win or lose popup for the chosen
 * slice, and closes the roulette on back or close. The slice arrives as the data argument. The
 * popup is attached to the RouletteView taken from viewHelper, whose config supplies colours,
 * backgrounds, sounds and the currency icon. After either popup is shown, a task is posted on the
 * roulette view to run five seconds later.
 */
package com.ixtenix.talkingfriends.view.roulette;

import app.billing4.AnalyticsLogger;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import app.lifecycle2.TaskRunnable;

import app.popup.BasePopupView;
import app.roulette.view.BaseSliceView;
import app.roulette.view.RouletteCustomIconSlice;
import ui.state.Action;
import ui.state.State2;

import com.ixtenix.gingersbirthday.GingersBirthdayApplication;
import com.ixtenix.talkingfriends.view.roulette.popup.PopupLoseView;
import com.ixtenix.talkingfriends.view.roulette.popup.PopupWinView;
import com.ixtenix.talkingfriends.view.roulette.slice.RouletteSliceCurrency;
import com.ixtenix.talkingfriends.view.roulette.slice.RouletteSliceEmpty;
import com.ixtenix.talkingfriends.view.roulette.slice.RouletteValueSlice;
import com.ixtenix.talkingfriends.view.roulette.view.RouletteView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Objects;

public final class RouletteActionHandler extends State2 {

    /**
     * Must be assigned before ROULETTE_STOPPED, SHOW_POPUP, BACK or CLOSE is handled, because
     * those cases dereference it without a null check.
     */
    public RouletteViewHelper viewHelper;

    @Override
    public final void handleAction(Action action, State2 previousState, Object data) {

        // The cast means action must be a RouletteAction; any other Action type throws
        // ClassCastException before any case runs.
        switch ((RouletteAction) action) {
            case START:

                com.ixtenix.gingersbirthday.Main.logEvent("rouletteWheel", null, null);
                break;

            case ROULETTE_STOPPED:

                // data is expected to be the slice the wheel stopped on; the listener is optional,
                // so without one the stop has no effect here.
                BaseSliceView selectedBaseSliceView = (BaseSliceView) data;

                if (viewHelper.getOnSpinStopped() != null) {
                    viewHelper.getOnSpinStopped().onSpinStopped(selectedBaseSliceView);
                }
                break;

            case SHOW_POPUP:

                selectedBaseSliceView = (BaseSliceView) data;

                // Empty slices count as a loss; every other accepted slice type leads to the win
                // popup.
                if (selectedBaseSliceView instanceof RouletteSliceEmpty) {
                    RouletteView rouletteView = viewHelper.getRouletteView();

                    // A fresh lose popup is inflated on each call and stored on the view,
                    // replacing any earlier reference; the -1, -1 layout params are MATCH_PARENT,
                    // so it covers the whole roulette view.
                    rouletteView.losePopupView = (PopupLoseView) View.inflate(rouletteView.getContext(), 2131624298, null);
                    rouletteView.losePopupView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
                    rouletteView.losePopupView.setPopupTextColor(rouletteView.config.popupTextColor);

                    BasePopupView losePopup = rouletteView.losePopupView;
                    int loseBackgroundRID = rouletteView.config.losePopupBackgroundRID;
                    losePopup.popupText.setBackgroundResource(loseBackgroundRID);

                    rouletteView.losePopupView.setStateManager(rouletteView.stateManager);
                    // CLOSE is registered as the popup's close action, and this handler answers
                    // CLOSE by closing through viewHelper.
                    rouletteView.losePopupView.setUiActionClose(RouletteAction.CLOSE);
                    rouletteView.losePopupView.setPlaySoundOnShowView(rouletteView.config.losePopupSound);
                    rouletteView.losePopupView.setAnimateWindowOnShowView(2130772033);
                    rouletteView.losePopupView.setPopupText(2132018291);

                    // The popup is added before showPopup, so it is already in the view hierarchy
                    // when shown.
                    rouletteView.addView(rouletteView.losePopupView);
                    rouletteView.losePopupView.showPopup();
                } else {
                    RouletteView rouletteView = viewHelper.getRouletteView();

                    boolean isCurrencySlice = selectedBaseSliceView instanceof RouletteSliceCurrency;
                    // Only currency, custom-icon and value slices are accepted; anything else
                    // throws before a win popup is inflated, so nothing is added to the view.
                    if (!isCurrencySlice && !(selectedBaseSliceView instanceof RouletteCustomIconSlice) && !(selectedBaseSliceView instanceof RouletteValueSlice)) {
                        throw new IllegalStateException("Incorrect slice instance: " + selectedBaseSliceView);
                    }

                    rouletteView.winPopupView = (PopupWinView) View.inflate(rouletteView.getContext(), 2131624299, null);
                    rouletteView.winPopupView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));

                    PopupWinView winPopup = rouletteView.winPopupView;
                    int winBackgroundRID = rouletteView.config.winPopupBackgroundRID;
                    // Unlike the lose popup, the win background goes on the frame view rather than
                    // on the text.
                    winPopup.frame.setBackgroundResource(winBackgroundRID);

                    rouletteView.winPopupView.setStateManager(rouletteView.stateManager);
                    rouletteView.winPopupView.setUiActionClose(RouletteAction.CLOSE);
                    rouletteView.winPopupView.setPlaySoundOnShowView(rouletteView.config.winPopupSound);
                    rouletteView.winPopupView.setAnimateWindowOnShowView(2130772034);
                    rouletteView.winPopupView.setPopupText(2132018292);
                    // Both calls pass the same config colour; setPopupCurrencyTextColor skips -1,
                    // leaving the amount text in its layout colour.
                    rouletteView.winPopupView.setPopupCurrencyTextColor(rouletteView.config.popupTextColor);
                    rouletteView.winPopupView.setPopupTextColor(rouletteView.config.popupTextColor);

                    if (isCurrencySlice) {
                        RouletteSliceCurrency currencySlice = (RouletteSliceCurrency) selectedBaseSliceView;
                        currencySlice.getSliceValue();
                        PopupWinView currencyPopup = rouletteView.winPopupView;
                        // For a sliceValue of 50 the text is "+50 ", shown with the config
                        // currency icon to its right.
                        String amount = "+" + currencySlice.getSliceValue() + " ";
                        currencyPopup.showAmountText(rouletteView.config.currencyIconRID, amount);
                    } else if (selectedBaseSliceView instanceof RouletteCustomIconSlice) {
                        RouletteCustomIconSlice customIconSlice = (RouletteCustomIconSlice) selectedBaseSliceView;
                        Objects.toString(customIconSlice.getIconId());
                        try {
                            // If the icon URL is malformed, the error is only printed and the
                            // popup is still shown, with no custom bitmap set.
                            Bitmap iconBitmap = AnalyticsLogger.loadImage(rouletteView.getContext(), new URL(customIconSlice.getIconUrl()));
                            rouletteView.winPopupView.showIconBitmap(iconBitmap);
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                    } else if (selectedBaseSliceView instanceof RouletteValueSlice) {
                        RouletteValueSlice valueSlice = (RouletteValueSlice) selectedBaseSliceView;
                        valueSlice.getValue();
                        PopupWinView valuePopup = rouletteView.winPopupView;
                        // Value slices use the same "+N " format and the same currency icon as
                        // currency slices.
                        String amount = "+" + valueSlice.getValue() + " ";
                        valuePopup.showAmountText(rouletteView.config.currencyIconRID, amount);
                    }

                    rouletteView.addView(rouletteView.winPopupView);
                    rouletteView.winPopupView.showPopup();
                }

                RouletteView rouletteView = viewHelper.getRouletteView();

                // Reached for both win and lose; posts a task on the roulette view to run after
                // 5000 ms.
                viewHelper.getRouletteView().postDelayed(new TaskRunnable(2, this, rouletteView), 5000L);
                break;

            case BACK:
            // Back and close share one path, so either one dismisses the roulette through
            // viewHelper.close().
            case CLOSE:

                viewHelper.close();
                break;

            default:
                unexpectedAction(action, previousState);
                throw null;
        }
    }
}
