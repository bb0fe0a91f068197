package app.display

import android.app.Activity
import android.view.Display
import app.json.io.XmlElementReader
import app.lifecycle2.DisplaySize
import orientation.DeviceOrientation

/** The activity's display, as XmlElementReader.getDisplayCompat finds it. */
val Activity.displayCompat: Display
    get() = with(XmlElementReader) { getDisplayCompat() }

/** The display's real size, navigation bar included. */
val Display.realSize: DisplaySize
    get() = with(XmlElementReader) { getRealSize() }

/** The orientation the activity's display shows now. */
val Activity.currentOrientation: DeviceOrientation
    get() = with(XmlElementReader) { getCurrentOrientation() }
