package app.banner3

import app.banner2.SafeArea
import kotlinx.coroutines.flow.FlowCollector

/** Gives each safe area of the screen to the banner as its margins. */
class SafeAreaCollector(private val controller: BannerController) : FlowCollector<SafeArea> {
    override suspend fun emit(value: SafeArea) = controller.applyMargins(value)
}
