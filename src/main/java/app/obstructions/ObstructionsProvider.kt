package app.obstructions

import app.config.ObstructionArea
import kotlinx.coroutines.flow.Flow

/** Publishes the display's obstruction area as it changes. */
interface ObstructionsProvider {
    val safeAreaFlow: Flow<ObstructionArea>
}
