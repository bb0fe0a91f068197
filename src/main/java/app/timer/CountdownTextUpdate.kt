package app.timer

import java.util.Locale
import kotlinx.coroutines.CoroutineScope

/** Shows the seconds left on the badge's label, two digits like its first "00". */
internal class CountdownTextUpdate(
    private val view: CountdownBadgeView,
    private val seconds: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        view.label.text = String.format(Locale.US, "%02d", seconds)
    }
}
