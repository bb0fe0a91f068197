/*
 * Performs one deferred UI step on a NewsPromoController, chosen by the action code given at
 * construction. Code 0 positions the looping carousel on the current entry, 1 shows the close
 * button, 2 shows the previous and next buttons, and 3 enables them. Any other code sets the
 * controller's actionPending flag.
 */
package news.media;

import java.util.ArrayList;

import app.promo2.PromoCreativeHandler;

import app.news.carousel.CarouselAdapter;

public final class DeferredAction implements Runnable {
    public final int action;
    public final NewsPromoController host;

    public DeferredAction(NewsPromoController host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                {
                    NewsPromoController newsPromoController = this.host;
                    CarouselAdapter carouselAdapter = newsPromoController.adapter;
                    // Needs both the adapter and its items, otherwise nothing happens. The start
                    // page is size * 250, always a multiple of the size; with 4 items it is 1000,
                    // which maps to item 0, so item i sits on page 1000 + i.
                    if (carouselAdapter != null && carouselAdapter.items != null) {
                        // Start from the middle of the looping carousel, at the current entry
                        int i = carouselAdapter.items.size() * 500 / 2;
                        PromoCreativeHandler findHandler = newsPromoController.newsManager.onRequest(newsPromoController.entry);
                        ArrayList arrayList = newsPromoController.adapter.items;
                        // Adds the index of the handler for the controller's entry, but only while
                        // that page stays below the adapter's count. If no item matches, the pager
                        // lands on the middle page itself.
                        for (int i2 = 0; i2 < arrayList.size(); i2++) {
                            if (((PromoCreativeHandler) arrayList.get(i2)).equals(findHandler)) {
                                int target = i + i2;
                                if (target < newsPromoController.adapter.getCount()) {
                                    i = target;
                                    break;
                                }
                            }
                        }
                        // The adapter's static flag marks the jump as programmatic; passing false
                        // to setCurrentItem jumps without a smooth scroll.
                        CarouselAdapter.programmaticScroll = true;
                        newsPromoController.viewPager.setCurrentItem(i, false);
                        return;
                    }
                    return;
                }
            case 1:
                this.host.closeButton.setVisibility(0);
                return;
            case 2:
                {
                    NewsPromoController newsPromoController2 = this.host;
                    newsPromoController2.prevButton.setVisibility(0);
                    newsPromoController2.nextButton.setVisibility(0);
                    return;
                }
            case 3:
                {
                    NewsPromoController newsPromoController3 = this.host;
                    newsPromoController3.prevButton.setEnabled(true);
                    newsPromoController3.nextButton.setEnabled(true);
                    return;
                }
            default:
                this.host.actionPending = true;
                return;
        }
    }
}
