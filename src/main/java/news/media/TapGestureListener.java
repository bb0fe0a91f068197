/*
 * Handles confirmed single taps on a news item. With a destination controller, it reports a click
 * with that controller's activity, pauses a visible video whose cached file is ready, and marks
 * the presenter as tapped. The tap is consumed either way.
 */
package news.media;

import app.promo2.NewsGridController;

import app.cache2.ImageCacheEntry;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final NewsItemPresenter presenter;

    public TapGestureListener(NewsItemPresenter newsItemPresenter) {
        this.presenter = newsItemPresenter;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        NewsItemPresenter newsItemPresenter = this.presenter;
        NewsGridController newsGridController = newsItemPresenter.destination;
        if (newsGridController != null) {
            newsItemPresenter.tracker.handleClick(newsItemPresenter.session, newsItemPresenter.item, newsGridController.activity, true);
            if (newsItemPresenter.videoView != null) {
                ImageCacheEntry imageCacheEntry = newsItemPresenter.item.videoRequest;
                // Visibility 0 is VISIBLE, so a video hidden after playback ended is left alone.
                if (imageCacheEntry != null && imageCacheEntry.isReady() && newsItemPresenter.videoView.getVisibility() == 0) {
                    newsItemPresenter.videoView.setPlayWhenReady(false);
                }
            }
            newsItemPresenter.singleTapped = true;
        }
        return true;
    }
}
