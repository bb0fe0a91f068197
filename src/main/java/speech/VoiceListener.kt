package speech

/**
 * Talk-back listening settings: listenFrames is how many quiet blocks in a row end a phrase, and
 * listenThreshold the share of those quiet samples kept as the phrase's tail. The object holds the
 * values a new listener starts with (Main.setListenLong writes them); a live listener's settings
 * hold its own copy.
 */
object VoiceListener {
    @JvmField
    var listenFrames = 5

    @JvmField
    var listenThreshold = 0.1

    class Settings {
        @JvmField
        var listenFrames = VoiceListener.listenFrames

        @JvmField
        var listenThreshold = VoiceListener.listenThreshold
    }
}
