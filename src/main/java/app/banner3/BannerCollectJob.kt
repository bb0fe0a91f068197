/*
 * Suspends while collecting the activity's safe-area flow, passing every emitted value to a
 * SafeAreaCollector built for this controller.
 */
package app.banner3

import app.banner2.ObstructionController

class BannerCollectJob(
    val controller: BannerController,
) {

    suspend fun run() {
        val activity = controller.activity
        val lifecycleHelper = activity.lifecycleHelper as ObstructionController
        val flow = lifecycleHelper.safeAreaFlow
        flow.collect(SafeAreaCollector(controller))
    }
}
