package app.creatives

/** The string-set fields of an OpenRTB request that configuration can merge into. */
enum class SetNodeType {
    WSEAT,
    BSEAT,
    CUR,
    WLANG,
    BCAT,
    BADV,
    BAPP;

    companion object {
        val W_SEAT = WSEAT
        val B_SEAT = BSEAT
        val W_LANG = WLANG
        val B_CAT = BCAT
        val B_ADV = BADV
        val B_APP = BAPP
    }
}
