package app.lifecycle2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.withStateAtLeast

/** Suspends until the owner's lifecycle is at least [state]; returns at once when it already is. */
suspend fun LifecycleOwner.awaitState(state: Lifecycle.State) {
    lifecycle.withStateAtLeast(state) {}
}
