/*
 * Dismisses the dialog whenever one of its buttons is clicked; the index of the clicked button is
 * ignored, and action 0 and every other action both end in dismiss.
 */
package app.puzzle.dialog;

import android.content.DialogInterface;

import com.ixtenix.talkingfriends.view.puzzle.progress.view.ProgressPuzzleView;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
	public final int action;

	public DialogDismissListener(int action) {
		this.action = action;
	}

	@Override
	public final void onClick(DialogInterface dialog, int n) {
		switch (this.action) {
			case 0:
				dialog.dismiss();
				return;
			default:
				int i = ProgressPuzzleView.DEFAULT_ZERO;
				dialog.dismiss();
		}
	}
}
