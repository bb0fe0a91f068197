package news.media;

import android.os.Handler;
import android.widget.ImageView;

import app.cache2.ImageCacheEntry;

/**
 * Polls the entry every 500 ms on the given handler and binds the poster once the entry is done.
 * Polling goes on for as long as the entry stays not done.
 */
public final class RetryPlayRunnable implements Runnable {
    public final Handler handler;
    public final ImageCacheEntry item;
    public final ImageView imageView;
    public final NewsItemPresenter presenter;
    public final boolean shouldPlay;

    public RetryPlayRunnable(NewsItemPresenter context, ImageCacheEntry item, Handler handler, ImageView imageView, boolean z) {
        this.presenter = context;
        this.item = item;
        this.handler = handler;
        this.imageView = imageView;
        this.shouldPlay = z;
    }

    @Override
    public final void run() {
        if (!this.item.done) {
            // Post the next iteration if the item is not ready yet
            this.handler.postDelayed(this, 500L);
        } else {
            // The item is ready, bind it to the image view
            this.presenter.bindPoster(this.imageView, this.item, this.shouldPlay);
        }
    }
}
