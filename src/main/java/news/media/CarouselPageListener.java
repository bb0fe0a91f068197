/*
 * Keeps the carousel's dot indicators in step with the pager by checking the dot for the selected
 * page; scroll callbacks do nothing.
 */
package news.media;

import android.widget.RadioButton;

import androidx.viewpager.widget.ViewPager;

public final class CarouselPageListener implements ViewPager.OnPageChangeListener {
    public final NewsPromoController host;

    public CarouselPageListener(NewsPromoController newsPromoController) {
        this.host = newsPromoController;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public final void onPageSelected(int i) {
        NewsPromoController newsPromoController = this.host;
        // Pages repeat the item list, so the page index is reduced modulo the item count; with 4
        // items, page 1002 maps to dot 2. An empty list makes the modulo throw
        // ArithmeticException.
        int size = i % newsPromoController.adapter.items.size();
        RadioButton[] radioButtonArr = newsPromoController.dots;
        if (size < radioButtonArr.length) {
            radioButtonArr[size].setChecked(true);
        }
    }
}
