/*
 * Handles taps on the control bar, with the mode fixed at construction choosing the action. Mode 0
 * flips the countdown state of the component registered under PLAYLIST and shows or hides its
 * overlay to match. It then cancels any pending auto-hide and closes the settings menu if it is
 * open. Every other mode toggles the settings menu. Both paths reach player state only through the
 * PlayerViewModel2 held in the control bar's b field.
 */
package app.ui.bind;

import android.view.View;

import com.jwplayer.ui.views.ControlbarView;
import player.controls.ComponentRegistry;
import player.controls.MenuBridge;
import ui.UiComponent;
import ads.viewmodel.NextUpViewModel2;
import ads.viewmodel.PlayerViewModel2;

public final class ControlbarClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: 0 runs the countdown toggle and any other value runs the
     * settings-menu toggle.
     */
    public final int mode;
    public final ControlbarView controlbar;

    public ControlbarClickListener(ControlbarView controlbarView, int i) {
        this.mode = i;
        this.controlbar = controlbarView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ControlbarView controlbarView = this.controlbar;
                PlayerViewModel2 playerViewModel2 = controlbarView.b;
                // The PLAYLIST entry of the component registry is cast to NextUpViewModel2. If
                // nothing is registered there, only the countdown step is skipped; the auto-hide
                // and menu steps below still run.
                NextUpViewModel2 nextUpViewModel2 = (NextUpViewModel2) ((ComponentRegistry) playerViewModel2.sourceLoader.target).components.get(UiComponent.PLAYLIST);
                if (nextUpViewModel2 != null) {
                    Boolean countdown = (Boolean) nextUpViewModel2.countdownActive.getValue();
                    if (countdown != null) {
                        boolean isCountdown = countdown.booleanValue();
                        // The new active state is the inverse of the current countdown. For
                        // example, a countdown of true makes the component inactive and hides its
                        // overlay. A null countdown leaves both untouched.
                        nextUpViewModel2.setActive(!isCountdown);
                        if (isCountdown) {
                            nextUpViewModel2.hideOverlay("interaction");
                        } else {
                            nextUpViewModel2.showOverlay("interaction", "interaction");
                        }
                    }
                }
                // Removing the scheduled hide keeps the controls from disappearing right after
                // this tap.
                Runnable runnable = playerViewModel2.uiDelegate.pendingHide;
                if (runnable != null) {
                    playerViewModel2.uiDelegate.handler.removeCallbacks(runnable);
                }
                MenuBridge menuBridge = playerViewModel2.qualityCache;
                if (menuBridge.isSettingsMenuOpen()) {
                    menuBridge.showSettings(false);
                    break;
                }
                break;
            default:
                // Any other mode toggles the settings menu: an open menu is closed and a closed
                // one is opened.
                MenuBridge menuBridge2 = this.controlbar.b.qualityCache;
                if (menuBridge2.isSettingsMenuOpen()) {
                    if (menuBridge2.isSettingsMenuOpen()) {
                        menuBridge2.showSettings(false);
                        break;
                    }
                } else {
                    menuBridge2.showSettings(true);
                    break;
                }
                break;
        }
    }
}
