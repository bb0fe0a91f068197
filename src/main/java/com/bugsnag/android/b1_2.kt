package com.bugsnag.android

/**
 * One stack frame as a JSON error report gives it: method (b), file (c), line (d), whether it is
 * the app's own code (e), source lines (f), column (g), frame, symbol and load addresses (h, i, j),
 * code identifier (k), whether it is the program counter (l) and the frame's error type (m).
 */
class b1_2 {
    @JvmField var b: String? = null
    @JvmField var c: String? = null
    @JvmField var d: Long? = null
    @JvmField var e: Boolean? = null
    @JvmField var f: Map<String, String?>? = null
    @JvmField var g: Number? = null
    @JvmField var h: Long? = null
    @JvmField var i: Long? = null
    @JvmField var j: Long? = null
    @JvmField var k: String? = null
    @JvmField var l: Boolean? = null
    @JvmField var m: ErrorType? = null
}
