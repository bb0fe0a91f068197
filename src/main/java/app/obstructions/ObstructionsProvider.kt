package app.obstructions

import app.banner2.SafeArea
import kotlinx.coroutines.flow.Flow

/** Publishes the display's safe area as it changes. */
interface ObstructionsProvider {
    val safeAreaFlow: Flow<SafeArea>
}
