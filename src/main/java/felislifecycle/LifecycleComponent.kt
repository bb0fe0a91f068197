package felislifecycle

import androidx.lifecycle.Lifecycle

/** A Felis component that gives the lifecycle the ad facade follows (the app process's). */
interface LifecycleComponent {
    fun lifecycle(): Lifecycle
}
