package views;

/**
 * A panel that the game activity shows over the game screen, one at a time: the food shop, the
 * daily wheel, the puzzles, the sharing list, the options. The activity looks it up by id
 * (findDialogView), shows it when canShow() allows, hands it the banner height and back presses,
 * and hides it again; each subclass does the work in its *Internal methods.
 */
public abstract class BannerAdView {
    private boolean shown;

    public abstract boolean canShowInternal();

    public abstract void showInternal();

    public abstract void hideInternal();

    public abstract void cancelInternal();

    public abstract boolean onBackPressedInternal();

    /** The banner above the game is now this many pixels high. */
    public void onBannerHeightChange(int height) {
    }

    public boolean canShow() {
        return !shown && canShowInternal();
    }

    public void show() {
        if (shown) {
            return;
        }
        shown = true;
        showInternal();
    }

    public void hide() {
        if (!shown) {
            return;
        }
        shown = false;
        hideInternal();
    }

    /** Closes the panel as the user's cancel would; the panel itself decides how. */
    public void cancel() {
        if (shown) {
            cancelInternal();
        }
    }

    /** True when the panel is shown and took the back press. */
    public boolean onBackPressed() {
        return shown && onBackPressedInternal();
    }

    public boolean isShown() {
        return shown;
    }
}
