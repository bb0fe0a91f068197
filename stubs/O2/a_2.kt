// Stand-in for Huawei AGConnect (not served): hex text to bytes.
package O2

object a_2 {
    @JvmStatic
    fun a(hex: String?): ByteArray {
        require(hex != null && hex.length % 2 == 0) { "no even-length hex text" }
        return ByteArray(hex.length / 2) { hex.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
    }
}
