/*
 * Sharing overlay for the progress puzzle screen; hideInternal tears down the inherited share UI
 * and then closes its helper.
 */
package com.ixtenix.talkingfriends.view.puzzle.progress;

import android.view.ViewGroup;

import app.ads10.GameActivityBase;
import base.PlayerUiData;

import sharing.SharingOverlay;
import sharing.ShareActionHandler;

public final class ProgressPuzzleOverlay extends SharingOverlay {

    public final ProgressPuzzleViewHelper helper;

    public ProgressPuzzleOverlay(ProgressPuzzleViewHelper helper, GameActivityBase activity, ViewGroup container) {
        super(activity, container);
        this.helper = helper;
    }

    @Override
    public final void hideInternal() {
        container.removeView(listView);
        closeGalleryIfOpen();
        pendingPermissionResult = null;
        // The share fields and the dialog-listener registration are reset only when the current
        // handler is a ShareActionHandler, followed by a dispatch of nulls.
        if (actionDispatcher.current instanceof ShareActionHandler) {
            title = null;
            text = null;
            fileUri = null;
            mimeType = null;
            shareIntent = null;
            actionDispatcher.dispatch(null, null, null);
            ((PlayerUiData) activity).getDialogController().getListeners().remove(this);
        }
        listView = null;
        // The helper is closed last, after the list view has been detached and cleared.
        helper.close();
    }
}
