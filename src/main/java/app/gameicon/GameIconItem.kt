/*
 * Renders one welcome-screen icon as an AnimatedActionButton. It shows iconUrl, uses appId as the
 * content description, and wraps onIconClicked with that icon in a SwitchAction for clicks.
 */
package app.gameicon

import androidx.compose.runtime.Composer
import app.config.WelcomeScreenIcon
import app.functional.OneArgFunction
import app.functional.ThreeArgFunction
import ellaro.screen.SwitchAction

class GameIconItem(
    private val onIconClicked: OneArgFunction
) : ThreeArgFunction {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val gameIcon = p1 as WelcomeScreenIcon
        val composer = p2 as Composer
        (p3 as Number).toInt()

        AnimatedActionButton(
            imageUrl = gameIcon.iconUrl,
            contentDescription = gameIcon.appId,
            onClick = SwitchAction(9, onIconClicked, gameIcon),
            composer,
            0
        )
        return Unit
    }
}
