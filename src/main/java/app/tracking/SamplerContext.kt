package app.tracking

import kotlin.coroutines.CoroutineContext

/** Runs the tracker's [PlaybackSampler] body on [context] and gives its Pair(duration, position). */
internal suspend fun withContext(context: CoroutineContext, sampler: PlaybackSampler): Pair<*, *> =
    kotlinx.coroutines.withContext(context) { sampler.invoke(this, null) as Pair<*, *> }
