package app.news.carousel

import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.viewpager.widget.PagerAdapter
import app.ads10.GameActivityBase
import app.ads8.AdEventHandler
import app.banners.ViewTouchListener
import app.promo2.NewsData
import app.promo2.NewsGridController
import app.promo2.PromoCreativeHandler
import com.google.android.gms.internal.atv_ads_framework.s0_2
import com.ixtenix.gingersbirthday.R
import news.media.NewsItemPresenter
import news.media.NewsPromoController
import news.media.TapGestureListener

/**
 * The news popup's looping carousel: each page shows one creative of the entry (page modulo the
 * item count), bound through its own NewsItemPresenter.
 */
class CarouselAdapter : PagerAdapter() {
    @JvmField var context: GameActivityBase? = null
    @JvmField var items: ArrayList<*> = ArrayList<Any?>()
    @JvmField var handler: AdEventHandler? = null
    @JvmField var entry: s0_2? = null
    @JvmField var host: NewsGridController? = null
    /** The page the pager opens at. */
    @JvmField var position: Int = 0
    @JvmField var listener: NewsPromoController? = null
    @JvmField var compactMode: Boolean = false
    /** The presenter whose panorama pans now; one per carousel. */
    @JvmField var activePresenter: NewsItemPresenter? = null

    /** Set once a page has been shown; until then the popup keeps swiping off. */
    var valid: Boolean = false
        private set

    /** More than one item repeats the items 500 times, so the carousel can loop both ways. */
    /** The item on screen (pages repeat the items), as the pager last set it; the promo news's resume keeps it. */
    var selectedIndex: Int = 0

    override fun getCount(): Int = if (items.size > 1) items.size * 500 else items.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = (obj as NewsItemPresenter).container === view

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val activity = context!!
        val page = LayoutInflater.from(activity).inflate(R.layout.news_carousel_item, container, false) as ViewGroup
        val item = items[position % items.size] as PromoCreativeHandler
        val presenter = NewsItemPresenter(activity, handler, entry, item, host)
        presenter.carousel = this
        presenter.container = page
        presenter.landscape = (entry!!.c_3 as NewsData).landscapeMode
        presenter.imageView = page.findViewById<ImageView>(R.id.newsItemImage)
        presenter.backgroundView = page.findViewById<ImageView>(R.id.newsItemBackground)
        presenter.progressBar = page.findViewById<ProgressBar>(R.id.newsItemProgress)
        presenter.playButton = page.findViewById<AppCompatButton>(R.id.newsItemPlay)
        presenter.gestureDetector = GestureDetector(activity, TapGestureListener(presenter))
        page.setOnTouchListener(ViewTouchListener(presenter, 1))
        container.addView(page)
        item.backgroundRequest?.let { presenter.bindPoster(presenter.imageView, it, true) }
        presenter.setupVideo()
        return presenter
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        val presenter = obj as NewsItemPresenter
        selectedIndex = position % items.size
        if (listener?.currentItem !== presenter) {
            listener?.bindItem(presenter)
            // The page now on screen is its creative's show: its impression, and the advertised app's install link.
            handler?.onShow(entry!!, presenter.item)
        }
        valid = true
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val presenter = obj as NewsItemPresenter
        if (activePresenter === presenter) {
            presenter.stopSensor()
            activePresenter = null
        }
        presenter.release()
        container.removeView(presenter.container)
    }

    companion object {
        /** Whether a carousel is on screen. */
        @JvmField var isActive = false

        /** Set before the pager is moved from code, so the jump is not taken for a swipe. */
        @JvmField var programmaticScroll = false
    }
}
