/*
 * Handles actions from the puzzle progress view by acting on the shared Main activity.
 * showPromoVideo looks up a stored promo video URL, optionally shows a non-cancelable spinner
 * while a dispatch task works with the click URL on the network executor, and marks that URL true
 * in the promoVideo preferences. handleStatus stores the puzzle status in the food buy panel
 * before showing banner 3, and closeQueue unlocks either one item or every item still queued.
 */
package app.main;

import ads3.AdPreferences;
import ads3.DispatchExecutors;
import app.task.DispatchTask;
import app.storage.ItemUnlocker;
import app.gameflow.UserProgress;
import app.game.GameState;
import app.ui.ImmersiveDialog;

import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.widget.ProgressBar;

import com.ixtenix.gingersbirthday.Main;
import com.ixtenix.talkingfriends.view.puzzle.progress.ProgressPuzzleActionListener;
import com.ixtenix.talkingfriends.view.puzzle.progress.model.ProgressPuzzleStatus;

import java.util.LinkedList;

public final class PuzzleProgressListener
    implements ProgressPuzzleActionListener {

    public final Main main;

    public void showPromoVideo(boolean flag) {

        Main main1 = main;
        SharedPreferences sharedpreferences = AdPreferences.getLegacyPreferences(main1.getApplicationContext());
        String s = sharedpreferences.getString("promoVideoUrl", null);
        // Without a stored promo URL the method does nothing, including the preference write
        // below.
        if (s != null) {
            if (flag) {
                // The click URL is preferred; when it is absent the video URL itself is parsed,
                // and the empty default only matters if the preference changed between the two
                // reads.
                Uri uri = Uri.parse(sharedpreferences.getString("promoVideoClickUrl", sharedpreferences.getString("promoVideoUrl", "")));
                ImmersiveDialog dialog = new ImmersiveDialog(main1);
                ColorDrawable background = new ColorDrawable(0);
                dialog.getWindow().setBackgroundDrawable(background);
                ProgressBar progressBar = new ProgressBar(main1, null, android.R.attr.progressBarStyleLarge);
                // requestWindowFeature must run before setContentView; feature 1 is
                // Window.FEATURE_NO_TITLE.
                dialog.requestWindowFeature(1);
                dialog.setContentView(progressBar);
                dialog.setCancelable(false);
                dialog.setOwnerActivity(main1);
                try {
                    dialog.show();
                }
                // A spinner that cannot be shown is not fatal
                catch (Exception e) { }
                // The spinner dialog, URI and activity go to a DispatchTask in mode 4 on the
                // network executor, so the URL work leaves the calling thread.
                DispatchExecutors.networkExecutor.execute(new DispatchTask(dialog, 4, uri, main1));
            }
            // The URL is marked whether or not the spinner branch ran.
            main.getSharedPreferences("promoVideo", 0).edit().putBoolean(s, true).apply();
        }
    }

    public void handleStatus(ProgressPuzzleStatus progresspuzzlestatus) {
        main.puzzleManager.setShowInterstitialOnClose(false);
        main.dismissDialogById(478921358);
        // The status has to be stored before the food panel opens for it (dialog 3).
        main.foodBuyPanel.puzzleStatus = progresspuzzlestatus;
        main.showBannerForId(3);
    }

    public void closeQueue(boolean flag) {
        Main main1 = main;
        if (!flag) {
            // With flag false exactly one item is unlocked.
            main1.itemUnlocker.unlockNext();
        } else {
            ItemUnlocker unlocker = main1.itemUnlocker;
            UserProgress progress = (UserProgress) unlocker.progress;
            // Unlock until the progress catches up with the queued items
            for (int count = progress.puzzleProgress; count < ((LinkedList) ((GameState) unlocker.gameState).delegate).size(); count = progress.puzzleProgress) {
                unlocker.unlockNext();
            }
        }
    }

    public PuzzleProgressListener(Main main1) {
        main = main1;
    }
}
