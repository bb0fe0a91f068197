/*
 * Tracks open dialogs by id and restores game state when one closes. onDialogDismissed refreshes
 * the banner and checks the id against a fixed set of known ids. It resumes the game only for ids
 * -8 and -10, then drops the id from pendingDialogs and refreshes the banner again. A cancel goes
 * through the same path.
 */
package app.ads10;

import app.ads.AdEnums;
import app.main.PuzzleProgressListener;
import app.player.event.PlayerEventListener;

import com.ixtenix.gingersbirthday.Main;

import java.util.HashMap;

public final class DialogManager {
    public final Main main;
    public final PuzzleProgressListener notifications;
    public final PlayerEventListener tracker;
    public final HashMap pendingDialogs = new HashMap();
    public boolean isPromo = true;
    public boolean pausesGame = true;
    public boolean dismissing = false;

    public DialogManager(Main main) {
        this.main = main;
        this.notifications = new PuzzleProgressListener(main);
        this.tracker = new PlayerEventListener(main);
    }

    /**
     * A dialog closed by back (cancel) instead of a button: the same restore as a dismiss.
     */
    public final void onDialogCancelled(int i) {
        onDialogDismissed(i);
    }

    public final void onDialogDismissed(int i) {
        // Reset first, so a flag left over from an earlier dismiss cannot resume the game for an
        // id that does not ask for it.
        this.dismissing = false;
        Main main = this.main;
        main.bannerController.refresh();
        // Any id outside the listed cases throws IllegalStateException after the first banner
        // refresh. The exception comes before pendingDialogs is touched, so the map keeps that
        // entry.
        switch (i) {
            case -230:
            case -56:
            case -50:
            case -31:
            case -30:
                break;
            case -57:
                break;
            case -55:
                break;
            default:
                switch (i) {
                    case -22:
                    case -16:
                    case -15:
                    case -14:
                        break;
                    default:
                        switch (i) {
                            case -12:
                            case -11:
                            case -9:
                                break;
                            case -10:
                            case -8:
                                this.dismissing = true;
                                break;
                            default:
                                throw new IllegalStateException(AdEnums.concatInt(i, "Unknown dialog ID = "));
                        }
                }
        }
        // Only -8 and -10 set the flag. For example, id -9 just refreshes and is removed without
        // resuming. Before resuming a paused game, isSceneStopped is cleared.
        if (this.dismissing) {
            if (main.isPaused) {
                main.isSceneStopped = false;
            }
            main.resumeGame();
        }
        // The id is removed after any resume, and the second banner refresh then sees the updated
        // map.
        this.pendingDialogs.remove(Integer.valueOf(i));
        main.bannerController.refresh();
    }
}
