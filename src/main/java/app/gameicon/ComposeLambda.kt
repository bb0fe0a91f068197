/*
 * Restarts one of three composables during recomposition. The three stored values are cast to the
 * parameter types of GameBanner, GameIconRow or AnimatedActionButton, chosen by
 * currentScreenSource, and the composer passed as p1 is forwarded. If a stored value does not fit
 * the chosen branch, the cast throws ClassCastException.
 */
package app.gameicon

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.melvitia.MelviTiaData
import app.bridge.MultiActionLambda
import app.functional.OneArgFunction
import app.functional.TwoArgFunction
import app.mraid.MraidActionHandler
import ellaro.screen.SwitchAction

/**
 * Recomposition callback; [currentScreenSource] selects which composable is restarted.
 */
class ComposeLambda(
    private val melviTiaData: Any,
    private val arg1: Any,
    private val bannerMap: Any,
    private val index: Int,
    private val currentScreenSource: Int
) : TwoArgFunction {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        p2 as Int

        // Any value other than 0 or 1 picks AnimatedActionButton. Every branch sets the lowest bit
        // of index, so 4 becomes 5 and 5 stays 5.
        when (currentScreenSource) {
            0 -> GameBanner(
                melviTiaData as MelviTiaData,
                arg1 as MraidActionHandler,
                bannerMap as MultiActionLambda,
                composer,
                updateChangedFlags(index or 1),
            )
            1 -> GameIconRow(
                melviTiaData as MelviTiaData,
                arg1 as OneArgFunction,
                bannerMap as MultiActionLambda,
                composer,
                updateChangedFlags(index or 1),
            )
            else -> AnimatedActionButton(
                melviTiaData as String,
                arg1 as String,
                bannerMap as SwitchAction,
                composer,
                updateChangedFlags(index or 1),
            )
        }
        return Unit
    }
}
