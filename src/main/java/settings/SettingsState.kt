package settings

/** The monitor's settings: whether it runs and whether the next update restarts it on a new source. */
class SettingsState {
    @JvmField
    val config = Config()

    class Config {
        @JvmField
        var enabled: Boolean = false

        @JvmField
        var restartMonitor: Boolean = false

        fun reset() {
            enabled = false
            restartMonitor = false
        }
    }

    companion object {
        /** The first value turns the monitor on (non-zero) or off, the second asks for a restart. */
        @JvmStatic
        fun update(state: SettingsState, values: ShortArray) {
            state.config.enabled = values.getOrElse(0) { 0 }.toInt() != 0
            state.config.restartMonitor = values.getOrElse(1) { 0 }.toInt() != 0
        }
    }
}
