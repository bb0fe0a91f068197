/*
 * Keeps a weak reference to a banner container and starts the provider's banners inside it on the
 * main dispatcher. addBanner stores the container and callbacks, and startBanners() later replays
 * them through attachBanner; show attaches with no-op callbacks. attachBanner finds the
 * container's single FrameLayout child, gives sizeUpdate a flow of layout sizes, and then asks the
 * subclass to start banners. The size flow comes from layoutChangesFlow, whose listener measures
 * views through getBoundingBox. Both hide and stopBanners() route to the subclass's
 * stopBanners(provider).
 */
package app.banner4

import i9.AdProvider
import dorsatia.AdProviderCallback
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.compliance.scanner.EnvironmentInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

internal abstract class BannerHostBase(
    private val scope: CoroutineScope,
    private val mainDispatcher: CoroutineDispatcher,
    internal val banner: AdProvider?,
    private val environmentInfo: EnvironmentInfo
) : BannerAds {

    /**
     * Weak, so the host does not keep the view alive; container reads null before addBanner or
     * show, and after the view is collected.
     */
    private var containerRef: WeakReference<ViewGroup>? = null

    val container
        get() = containerRef?.get()

    abstract fun startBanners(
        provider: AdProvider?,
        layout: FrameLayout,
        callback: AdProviderCallback?
    ): Unit?

    abstract fun stopBanners(provider: AdProvider?): Unit?

    override fun show(container: ViewGroup) = attachBanner(container, {}, {})

    override fun hide() {
        stopBanners(banner)
    }

    /** The callbacks that addBanner took, for startBanners. */
    private var onSize: (Flow<Pair<Int, Int>>?) -> Any? = {}
    private var onClick: () -> Any? = {}

    override fun addBanner(container: ViewGroup, onSize: (Flow<Pair<Int, Int>>?) -> Any?, onClick: () -> Any?) {
        containerRef = WeakReference(container)
        this.onSize = onSize
        this.onClick = onClick
    }

    /**
     * Returns silently when no container is stored; the stored callbacks are wrapped so their
     * results are dropped.
     */
    override fun startBanners() {
        val container = container ?: return
        attachBanner(container, { onSize(it) }, { onClick() })
    }

    override fun stopBanners() = hide()



    /**
     * Banners start only when the container has exactly one child and that child is a FrameLayout.
     * For example, a container with two children still gets a size flow but no banner.
     */
    fun attachBanner(
        container: ViewGroup,
        sizeUpdate: (Flow<Pair<Int, Int>>?) -> Unit,
        onClick: () -> Unit
    ) {

        scope.launch(mainDispatcher) {
            // A different container replaces the stored reference, so later startBanners() calls
            // target it.
            if (this@BannerHostBase.container != container)
                containerRef = WeakReference(container)

            val bannerLayout: FrameLayout? = container
                .run { if (childCount == 1) getChildAt(0) else null }
                .let { if (it is FrameLayout) it else null }

            // sizeUpdate gets null only if the weak reference has already been cleared.
            sizeUpdate(this@BannerHostBase.container?.let { layoutChangesFlow(it) })

            if (banner != null && bannerLayout != null)
                startBanners(banner, bannerLayout, AdProviderCallback(onClick, 1))
        }
    }

    /**
     * Left and top come from getLocationOnScreen, and right is left plus the width. For example, a
     * view at (0, 1800) with width 0 and height 150 on a 1080-wide screen gives Rect(0, 1800,
     * 1080, 1950).
     */
    internal fun getBoundingBox(
        view: View
    ): Rect = view.run {
        IntArray(2) /*0-x, 1-y*/
            .apply(::getLocationOnScreen)
            .run {
                Rect(
                    get(0),
                    get(1),
                    get(0) + run {
                        // Falls back to the screen width while the view is not measured yet
                        view.width.let {
                            if (it != 0) it else environmentInfo.let { neverStoreLongRiskyReference ->
                                neverStoreLongRiskyReference.deviceInfo.getScreenInfo().width
                            }
                        }
                    },
                    get(1) + view.height
                )
            }
    }


    /**
     * Cold flow: the listener is added when collection starts and removed by awaitClose when the
     * collector cancels.
     */
    internal fun layoutChangesFlow(
        view: View
    ): Flow<Pair<Int, Int>> = callbackFlow {

        val listener = BannerLayoutListener(this@BannerHostBase, this)
        view.addOnLayoutChangeListener(listener)

        awaitClose {
            view.removeOnLayoutChangeListener(listener)
        }

    }

}
