package scene

import androidx.lifecycle.withCreated
import app.ads10.GameActivityBase
import app.dispatch.DispatchHandler

internal class LifecycleWaitCoroutine(
    private val scene: GameActivityBase,
    private val listener: DispatchHandler,
    private val infra: GameActivityBase,
) {
    // Waits until the scene is at least CREATED before observing the config.
    suspend fun run(): Unit {
        // withCreated suspends until at least CREATED and runs the block on the main dispatcher;
        // it throws if the lifecycle is already destroyed.
        scene.withCreated {
            ObserveConfigAction(scene, infra, listener).invoke()
        }
    }
}
