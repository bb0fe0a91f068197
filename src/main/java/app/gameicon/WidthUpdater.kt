/*
 * Size-change callback that converts the measured pixel width to dp, subtracts padding and stores
 * the result. For example, 1080 px at density 3 with padding 16 gives 344 dp.
 */
package app.gameicon

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.functional.OneArgFunction

class WidthUpdater(
    private val density: Density, private val padding: Float, private val availableWidth: MutableState<Dp>
) : OneArgFunction {
    override fun invoke(p1: Any?): Any? {
        val it = p1 as IntSize

        availableWidth.value = with(density) { it.width.toDp() } - padding.dp
        return Unit
    }
}
