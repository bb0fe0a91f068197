// Stand-in for Huawei AGConnect (not served): what a config key is derived from.
package O2

class d_2(
    val salt: String?,
    val iv: String?,
    val iterations: String?,
    val keySize: String?,
    val algorithm: String,
    val rounds: Int,
)
