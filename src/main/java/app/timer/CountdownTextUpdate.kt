package app.timer

import kotlinx.coroutines.CoroutineScope

/** Shows the seconds left on the countdown badge; run on the main thread. */
class CountdownTextUpdate(private val view: CountdownBadgeView, private val seconds: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        view.label.text = seconds.toString()
    }
}
