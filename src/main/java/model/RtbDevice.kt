package model

/**
 * The bid request's device object (OpenRTB names). Null ids are left out; the screen size class
 * and the session key go in its ext.
 */
class RtbDevice(
    advertisingId: String?,
    hardwareVersion: String,
    width: Int,
    height: Int,
    ppi: Int,
    deviceType: Int,
    connectionType: Int,
    language: String,
    dnt: Int,
    lmt: Int,
    userAgent: String,
    screenSizeType: Int,
    sessionKey: String?,
    osVersion: String,
    model: String,
    make: String,
    pixelRatio: Float
) : LinkedHashMap<String, Any>() {
    init {
        advertisingId?.let { put("ifa", it) }
        put("hwv", hardwareVersion)
        put("w", width)
        put("h", height)
        put("ppi", ppi)
        put("devicetype", deviceType)
        put("connectiontype", connectionType)
        put("language", language)
        put("dnt", dnt)
        put("lmt", lmt)
        put("ua", userAgent)
        put("os", "android")
        put("osv", osVersion)
        put("model", model)
        put("make", make)
        put("pxratio", pixelRatio)
        put("ext", LinkedHashMap<String, Any>().apply {
            put("screensize", screenSizeType)
            sessionKey?.let { put("truvidkey", it) }
        })
    }
}
