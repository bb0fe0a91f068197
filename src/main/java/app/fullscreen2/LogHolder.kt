package app.fullscreen2

/**
 * The result codes that a renderer sends through its [EventSender], read back by
 * [PlacementResolver.resolveFrom]: placementId and integration carry the error code and message
 * of the event being resolved. The constants stand in the order of app.mraid.StateSwitchMap's ordinals.
 */
enum class LogHolder(val id: Int) {
    LOADED(0),
    LOAD_ERROR(7),
    LOAD_FAILED(1),
    SHOW_ERROR(3),
    SHOWN(2),
    CLICKED(4),
    CLOSED(6),
    REWARDED(5),
    EXPAND(8);

    var placementId: String? = null
    var integration: String? = null

    val errorCode: String? get() = placementId
    val errorMessage: String? get() = integration

    companion object {
        fun resolveOption(id: Int, errorCode: String?, errorMessage: String?): LogHolder? =
            PlacementResolver.resolveFrom(id, errorCode, errorMessage)
    }
}
