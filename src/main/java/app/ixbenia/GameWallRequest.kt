package app.ixbenia

/**
 * The request code the game wall is navigated to with (the same code app.calrivo.CacheResult
 * hands out).
 */
const val GAME_WALL_MANAGER_REQUEST_CODE: Int = 909109009
