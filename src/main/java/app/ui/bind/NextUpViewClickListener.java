/*
 * Handles taps on a NextUpView by mode. Mode 0 deactivates the view model and marks it disabled.
 * Any other mode reports an item click, starts the item at currentIndex and then deactivates the
 * view model. Which list supplies that item, and how it is started, depends on
 * usingPrimaryPlaylist and on whether playlistItems is empty.
 */
package app.ui.bind;

import android.view.View;

import com.jwplayer.pub.api.media.playlists.PlaylistItem;
import com.jwplayer.ui.views.NextUpView;
import ads.viewmodel.NextUpViewModel;

public final class NextUpViewClickListener implements View.OnClickListener {
    public final NextUpView nextUpView;
    public final int mode;

    public NextUpViewClickListener(NextUpView nextUpView, int i) {
        this.mode = i;
        this.nextUpView = nextUpView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        NextUpView nextUpView = this.nextUpView;
        switch (this.mode) {
            case 0:
                NextUpViewModel nextUpViewModel = nextUpView.g;
                nextUpViewModel.setActive(false);
                // Setting isDisabled separates this close from the deactivation after a selection,
                // which leaves isDisabled unchanged.
                nextUpViewModel.isDisabled = true;
                break;
            default:
                NextUpViewModel nextUpViewModel2 = nextUpView.g;
                // The primary list is used only when it is flagged and non-empty; otherwise the
                // item comes from fallbackPlaylist. In both cases currentIndex must be within the
                // list being read, for example index 2 needs at least three items.
                if (nextUpViewModel2.usingPrimaryPlaylist && nextUpViewModel2.playlistItems.size() > 0) {
                    PlaylistItem playlistItem = (PlaylistItem) nextUpViewModel2.playlistItems.get(nextUpViewModel2.currentIndex);
                    nextUpViewModel2.analytics.sendItemClick("nextup", nextUpViewModel2.currentIndex, nextUpViewModel2.getVisibleItems(), playlistItem, nextUpViewModel2.isSeeking);
                    // Primary items are loaded through adController with currentIndex and
                    // remaining. Fallback items are instead selected by index through adConfig.c.
                    nextUpViewModel2.adController.loadPlaylistItem(playlistItem, nextUpViewModel2.currentIndex, nextUpViewModel2.remaining);
                } else {
                    PlaylistItem playlistItem2 = (PlaylistItem) nextUpViewModel2.fallbackPlaylist.get(nextUpViewModel2.currentIndex);
                    nextUpViewModel2.analytics.sendItemClick("nextup", nextUpViewModel2.currentIndex, nextUpViewModel2.getVisibleItems(), playlistItem2, nextUpViewModel2.isSeeking);
                    nextUpViewModel2.adConfig.c(nextUpViewModel2.currentIndex);
                }
                nextUpViewModel2.setActive(false);
                break;
        }
    }
}
