/*
 * Builds the MRAID exposure-change script, reporting 100 when visible and 0 otherwise, plus the
 * screen size in dp.
 */
package app.mraid

class ExposureChangeCommand(val visible: Boolean, val metrics: ScreenSizeCalculator) : ScriptCommand() {

    override fun toScript(): String = """
            mraid.fireExposureChangeEvent(${ if (visible) 100 else 0
},0,0,${metrics.widthDp},${metrics.heightDp}, null)
        """.trimIndent()

}
