package app.session2

import Uc.K0_2
import app.config.ConfigBase

/**
 * Hands each collected value to TrackingFlowCollector and suspends for as long as collection runs.
 */
suspend fun collectConfig(config: K0_2<Boolean>) {
    config.collect(TrackingFlowCollector.INSTANCE)
}
