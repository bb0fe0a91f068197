package app.creative

/**
 * A creative's length and volume as measurement reports them: the player's duration in
 * milliseconds becomes seconds, so 30500 gives 30.5.
 */
class CreativeMetadataContext(durationMillis: Long, val volume: Float) {
    val duration: Float = durationMillis / 1000f
}
