package app.splash2

import android.media.MediaPlayer
import kotlinx.coroutines.coroutineScope

/** Creates the splash audio player (CreatePlayerCoroutine's body, run in this scope). */
internal suspend fun SplashActivityBase.createPlayerCoroutine(activity: SplashActivityBase) {
    coroutineScope { CreatePlayerCoroutine(activity, null).invoke(this, null) }
}

/** Releases this player and clears the activity's player field (ReleasePlayerCoroutine's body). */
internal suspend fun releasePlayerCoroutine(player: MediaPlayer, activity: SplashActivityBase) {
    coroutineScope { ReleasePlayerCoroutine(player, activity, null).invoke(this, null) }
}
