package orientation

/** Told when the device is turned to another orientation. */
interface OrientationCallback {
    fun onOrientationChanged(orientation: DeviceOrientation)
}
