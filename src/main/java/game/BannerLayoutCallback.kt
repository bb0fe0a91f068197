package game

import kotlinx.coroutines.flow.Flow

/**
 * The size callback Main hands to the banner host when it attaches the banner (kind 0). Main
 * reads the banner's height from its BannerController when it needs it, so the size changes
 * the host offers are not collected.
 */
class BannerLayoutCallback(private val kind: Int) : (Flow<Pair<Int, Int>>?) -> Unit {
    override fun invoke(sizeChanges: Flow<Pair<Int, Int>>?) {
    }
}
