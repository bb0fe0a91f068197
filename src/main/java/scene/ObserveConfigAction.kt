/*
 * Observes SceneLauncher.config's stateFlow with the scene as owner. The observer is an
 * AvailabilityObserver built from infra, the config, the listener, and SceneLauncher's factory and
 * scope. Each invoke registers a new observer.
 */
package scene

import app.ads10.GameActivityBase
import app.dispatch.DispatchHandler
import app.fragment.AvailabilityObserver

internal class ObserveConfigAction(
    private val scene: GameActivityBase,
    private val infra: GameActivityBase,
    private val listener: DispatchHandler,
) : () -> Unit {
    override operator fun invoke() {
        SceneLauncher.config
            .stateFlow
            .observe(
                scene,
                AvailabilityObserver(
                    infra,
                    SceneLauncher.config,
                    listener,
                    SceneLauncher.factory,
                    SceneLauncher.scope,
                ),
            )
    }
}
