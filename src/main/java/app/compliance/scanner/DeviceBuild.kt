package app.compliance.scanner

/** The device's maker and model name as android.os.Build reports them. */
data class DeviceBuild(val manufacturer: String, val deviceModel: String)
