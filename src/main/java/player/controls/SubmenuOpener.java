/*
 * Runnable that activates a target ControlsPlugin and, in every mode except 0, also points the
 * PlaybackControlsViewModel hint at a submenu. Mode 0 only activates; mode 1 selects
 * SETTINGS_PLAYBACK_SUBMENU; any other value, negatives included, selects
 * SETTINGS_CAPTIONS_SUBMENU. A null target makes run return without doing anything.
 */
package player.controls;

import ads.viewmodel.ControlsPlugin;
import ads.viewmodel.PlaybackControlsViewModel;

import ui.UiComponent;

public final class SubmenuOpener implements Runnable {
    public final int mode;
    public final ControlsPlugin target;

    public SubmenuOpener(ControlsPlugin view, int option) {
        this.mode = option;
        this.target = view;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                ControlsPlugin view = this.target;
                if (view == null) {
                    return;
                } else {
                    view.setActive(Boolean.TRUE);
                    return;
                }
            }
            case 1: {
                ControlsPlugin view = this.target;
                if (view == null) {
                    return;
                } else {
                    // setActive runs before the cast, so a target that is not a
                    // PlaybackControlsViewModel is activated first and then throws
                    // ClassCastException.
                    view.setActive(Boolean.TRUE);
                    ((PlaybackControlsViewModel) view).hint.setValue(UiComponent.SETTINGS_PLAYBACK_SUBMENU);
                    return;
                }
            }
            default: {
                ControlsPlugin view = this.target;
                if (view == null) {
                    return;
                } else {
                    // The same order applies here: activation first, then the cast and the
                    // captions hint.
                    view.setActive(Boolean.TRUE);
                    ((PlaybackControlsViewModel) view).hint.setValue(UiComponent.SETTINGS_CAPTIONS_SUBMENU);
                    return;
                }
            }
        }
    }
}
