package orientation

/** The screen orientation under the name that the safe-area functions use. */
typealias Orientation = DeviceOrientation
